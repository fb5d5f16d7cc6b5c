package com.teldelor.util.ui.web.controller.session;

/**
 * A composite command that is passed through the session tree
 * breadth first.
 */
public abstract class RoutingSessionCommand extends CompositeCommand {

/**
 * Overrides the depth-first default so sessions nearest the start are tried first.
 */
public SessionIterator getSessionIterator(Session session) {
	return new BreadthFirstSessionIterator(session);
}
}
