/*
 * Contract for a client session that records when it was last accessed and gets login and logout
 * callbacks that may throw BaseException.
 */
package com.teldelor.util.bossessionmgmt;

import com.teldelor.util.exception.BaseException;

import java.util.Date;

public interface ClientSession {
	final static String mlcopyright = "Copyright 2000 Example Holdings Corp";

	abstract Date getLastAccessedTime();

	void onLogin() throws BaseException;

	void onLogout() throws BaseException;

	abstract void setLastAccessedTime(java.util.Date newValue);
}
