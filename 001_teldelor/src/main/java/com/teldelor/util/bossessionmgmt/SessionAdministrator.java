/*
 * Contract for keeping client sessions by key: look up a session or its key, log a subject in and
 * get back a modifiable subject, and log a session out by its key.
 */
package com.teldelor.util.bossessionmgmt;

import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.authentication.ModifiableAuthenticationSubject;
import com.teldelor.util.exception.BaseException;

public interface SessionAdministrator {
	final static String mlcopyright = "Copyright 2000 Example Holdings Corp";

	/**
	 * Named true and false values for whether a second session may be added under a key already in
	 * use.
	 */
	public final static boolean ALLOW_DUPLICATE = true;
	public final static boolean NOT_ALLOW_DUPLICATE = false;

	public abstract ClientSessionKey getKey(ClientSession session);

	public abstract ClientSession getSession(ClientSessionKey id);

	public ModifiableAuthenticationSubject loginSession(AuthenticationSubject subject)throws BaseException;

	public abstract void logoutSession(ClientSessionKey sessionKey) throws BaseException;
}
