/*
 * Counts and caps two kinds of sessions: user sessions, each held as a dispatcher keyed by its
 * user session id, and login sessions, held per web app as a list of session ids. The register
 * methods reject an entry that would take a count past its cap by throwing, and the deregister
 * methods remove entries. The global cap is clamped to 1..10000, while each web app's cap is 10
 * unless set.
 */
package com.teldelor.util.ui.web.webapp;

import java.util.Hashtable;
import java.util.Vector;

public class WebAppSessionTracker {

	public static final int UPPER_MAX_NO_SESSIONS = 10000;
	public static final int DEFAULT_MAX_NO_SESSIONS = 1000;
	public static final int DEFAULT_WEB_APP_MAX_NO_SESSIONS = 10; // per web app

	/**
	 * Maps each user session id to its dispatcher; the map's size is the current session count.
	 */
	protected Hashtable userSessions = null;

	/**
	 * Web app id to a Vector of login session ids, created on first use.
	 */
	protected Hashtable webAppSessions = null;
	/**
	 * Web app id to its Integer cap; an id with no entry gets the default.
	 */
	protected Hashtable maxNoWebAppSessions = null;

	protected int maxNoSessions = DEFAULT_MAX_NO_SESSIONS;

	public WebAppSessionTracker( int maxNo ) {
		super();
		setMaxNoSessions( maxNo );
		userSessions = new Hashtable();
	}

	public synchronized void deregisterDispatcher( WebAppEventDispatcher dispatcher ) {
		userSessions.remove( dispatcher.getUserSessionId() );
	}

	public synchronized void deregisterWebAppLogin( String webAppId, String sessionId )
			throws MaxNoWebAppSessionsExceededException {
		Vector sessions = getWebAppSessions( webAppId );
		sessions.removeElement( sessionId );
	}

	public int getCurrentNoSessions() {
		return userSessions.size();
	}

	public int getCurrentNoWebAppSessions( String webAppId ) {
		Vector sessions = getWebAppSessions( webAppId );
		return sessions.size();
	}

	public int getMaxNoSessions() {
		return maxNoSessions;
	}

	public int getMaxNoWebAppSessions( String webAppId ) {
		if ( maxNoWebAppSessions == null )
			maxNoWebAppSessions = new Hashtable();
		Integer maxNo = ( Integer ) maxNoWebAppSessions.get( webAppId );
		if ( maxNo == null )
			maxNo = new Integer( DEFAULT_WEB_APP_MAX_NO_SESSIONS );
		return maxNo.intValue();
	}

	public synchronized Hashtable getWebAppSessions() {
		if ( webAppSessions == null )
			webAppSessions = new Hashtable();
		return webAppSessions;
	}

	/**
	 * A lookup for an unknown id stores a new empty Vector, so counting or deregistering also
	 * creates the entry.
	 */
	public synchronized Vector getWebAppSessions( String webAppId ) {
		Vector sessions = ( Vector ) getWebAppSessions().get( webAppId );
		if ( sessions == null ) {
			sessions = new Vector();
			// The field is non-null here because getWebAppSessions() on the line above created it
			// if needed.
			webAppSessions.put( webAppId, sessions );
		}
		return sessions;
	}

	public synchronized void registerDispatcher( WebAppEventDispatcher dispatcher )
			throws MaxNoSessionsExceededException {
		// With a cap of 1000 and 1000 entries, 1001 > 1000 throws; the check adds one even when
		// the id is already present and put would only replace it.
		if ( ( userSessions.size() + 1 ) > maxNoSessions )
			throw new MaxNoSessionsExceededException( maxNoSessions );
		userSessions.put( dispatcher.getUserSessionId(), dispatcher );
	}

	public synchronized void registerWebAppLogin( String webAppId, String sessionId )
			throws MaxNoWebAppSessionsExceededException {
		Vector sessions = getWebAppSessions( webAppId );
		int maxNoWebAppSessions = getMaxNoWebAppSessions( webAppId );
		// The same session id can be added twice and counts twice; removeElement drops only its
		// first copy.
		if ( ( sessions.size() + 1 ) > maxNoWebAppSessions )
			throw new MaxNoWebAppSessionsExceededException( maxNoWebAppSessions );
		sessions.addElement( sessionId );
	}

	/**
	 * Example: 0 becomes 1, 20000 becomes 10000, 500 stays 500.
	 */
	public void setMaxNoSessions( int no ) {
		if ( no < 1 )
			maxNoSessions = 1;
		else if ( no > UPPER_MAX_NO_SESSIONS )
			maxNoSessions = UPPER_MAX_NO_SESSIONS;
		else
			maxNoSessions = no;
	}

	/**
	 * The value is not clamped: with 0, every registerWebAppLogin throws, since size + 1 > 0.
	 */
	public synchronized void setMaxNoWebAppSessions( String webAppId, int maxNo ) {
		if ( maxNoWebAppSessions == null )
			maxNoWebAppSessions = new Hashtable();
		maxNoWebAppSessions.put( webAppId, new Integer( maxNo ) );
	}
}
