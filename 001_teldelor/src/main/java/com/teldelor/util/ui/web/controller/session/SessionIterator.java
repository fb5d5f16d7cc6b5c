package com.teldelor.util.ui.web.controller.session;

import java.util.Stack;

/**
 * A base session tree iterator
 */
 
public abstract class SessionIterator {
	protected Stack sessionList = null;
	protected Session rootSession = null;
	protected Session currentSessionObject = null;

/**
 * SessionIterator constructor comment.
 */
public SessionIterator(Session s) {
	super();
	rootSession = s;
	sessionList = new Stack();
	initialize();
}

/**
 * Returns the element last returned by nextElement
 */
public Session currentElement() {
	// This is null until nextElement is called after a reset.
	return currentSessionObject;
}
/**
 * Restarts the iteration and returns the 0th element
 */
public Session firstElement() {
	// After the reset only the root is queued, so both subclasses return the root here.
	initialize();
	return nextElement();
}

protected Stack getSessionList() {
	return sessionList;
}

public boolean hasMoreElements() {
	return !getSessionList().isEmpty();
}

protected void initialize() {
	getSessionList().removeAllElements();
	// Only the root starts in the list; nextElement adds children as it goes.
	getSessionList().addElement(rootSession);
	currentSessionObject = null;
}

public abstract Session nextElement() ;
}
