/*
 * Keeps client sessions in a Hashtable keyed by ClientSessionKey and leaves login and logout to
 * subclasses, with addSession and removeSession as protected helpers. Both constructors call
 * initialize, which installs a fresh table. getSession stamps the access time on each successful
 * lookup, and getKey scans every entry to find the key of a session.
 */
package com.teldelor.util.bossessionmgmt;

import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.authentication.ModifiableAuthenticationSubject;
import com.teldelor.util.exception.BaseException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class SessionAdminstratorImpl implements SessionAdministrator {
	final static String mlcopyright = "Copyright 2000 Example Holdings Corp";

	protected boolean allowDuplicates = false;
	protected Hashtable sessions = null;
public SessionAdminstratorImpl(){
	super();
	initialize();
}
public SessionAdminstratorImpl(boolean duplicate) {
	super();
	allowDuplicates = duplicate;
	initialize();
}


protected void addSession(ClientSessionKey key, ClientSession session) throws DuplicateSessionException {
	if (!allowDuplicates) {
		// The check goes through getSession, so a rejected add still refreshes the existing
		// session's access time; with duplicates allowed, put replaces whatever session the key
		// held.
		if (getSession(key) != null)
			throw new DuplicateSessionException();
	}
	
	getSessions().put(key, session);
}

public ClientSessionKey getKey(ClientSession session){
	ClientSessionKey key = null;
	Enumeration keys = getSessions().keys();
	// Linear search comparing with session.equals; when several keys map to equal sessions, the
	// one enumerated first is returned.
	while (keys.hasMoreElements()) {
		key = (ClientSessionKey) keys.nextElement();
		if (session.equals(getSessions().get(key)))
			return key;
	}
	// no key maps to the given session
	return null;
}

public ClientSession getSession(ClientSessionKey key){
  	ClientSession session =  (ClientSession) getSessions().get(key);
	if (session != null)
		session.setLastAccessedTime(new Date());
	return session;
}


protected Hashtable getSessions(){return sessions;}
protected void initialize(){
	setSessions(new Hashtable());
}

public abstract ModifiableAuthenticationSubject loginSession(AuthenticationSubject subject)throws BaseException;

public abstract void logoutSession(ClientSessionKey key) throws BaseException;

protected ClientSession removeSession(ClientSessionKey key) { return (ClientSession) getSessions().remove(key); }

protected void setSessions(java.util.Hashtable newValue) {sessions = newValue;}
}
