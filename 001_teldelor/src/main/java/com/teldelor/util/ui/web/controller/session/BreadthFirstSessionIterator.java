package com.teldelor.util.ui.web.controller.session;

import java.util.Enumeration;

public class BreadthFirstSessionIterator extends SessionIterator {

/**
 * BreadthFirstSessionIterator constructor comment.
 * @param s com.teldelor.util.ui.web.controller.session.Session
 */
public BreadthFirstSessionIterator(Session s) {
	super(s);
}

/**
 * Takes the oldest queued session and queues its children behind the rest.
 */
public Session nextElement() {
	// The stack is read from the front and grown at the end, so it works as a queue. Each level of
	// the tree is visited before the level below it.
	Session sessionObject = (Session) getSessionList().firstElement();
	getSessionList().removeElement(sessionObject);
	Enumeration e = sessionObject.getChildren();
	while (e.hasMoreElements()) {
			getSessionList().addElement(e.nextElement());
	}
	currentSessionObject = sessionObject;
	return sessionObject;
}
}
