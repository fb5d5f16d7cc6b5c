package com.teldelor.util.ui.web.controller.session;

import java.util.Enumeration;

public class DepthFirstSessionIterator extends SessionIterator {

	/**
	 * DepthFirstSessionIterator constructor comment.
	 * @param s com.teldelor.util.ui.web.controller.session.Session
	 */
	public DepthFirstSessionIterator(Session s) {
		super(s);
	}
	
	/**
	 * Pops the next session and pushes its children on top of the stack.
	 */
	public Session nextElement() {
		// Children are pushed in order, so the last child is popped first. Siblings come out in
		// reverse of their insertion order.
		Session sessionObject = (Session) getSessionList().pop();
		Enumeration e = sessionObject.getChildren();
		while (e.hasMoreElements()) {
			getSessionList().push(e.nextElement());
		}
		currentSessionObject = sessionObject;
		return sessionObject;
	}

}
