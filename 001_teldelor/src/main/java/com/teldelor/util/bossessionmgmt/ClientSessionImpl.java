/*
 * Base session that leaves onLogin and onLogout to subclasses and holds only the last-access time
 * in a field that subclasses can reach.
 */
package com.teldelor.util.bossessionmgmt;

import com.teldelor.util.exception.BaseException;

import java.util.Date;

public abstract class ClientSessionImpl implements ClientSession {
	final static String mlcopyright = "Copyright 2000 Example Holdings Corp";

	protected Date accessedTime;

	/**
	 * The stamp is set at construction, so getLastAccessedTime never returns null unless someone
	 * sets null later.
	 */
	public ClientSessionImpl(){
		setLastAccessedTime(new Date());
	}

	public Date getLastAccessedTime() {return accessedTime;}
	public abstract void onLogin() throws BaseException;

	public abstract void onLogout() throws BaseException;

	public void setLastAccessedTime(java.util.Date newValue) {accessedTime = newValue; }
}
