package com.teldelor.util.ui.web.controller.session;

import com.teldelor.util.commandp.CommandException;

/**
 * This is the base class implementation for all commands that will pass
 * around the session tree.
 */

public abstract class DefaultSessionCommand implements SessionCommand {
	private Session session = null;

	/**
	 * doExecute is the real implementation for the programmer.
	 */
	public abstract void doExecute() throws Throwable;

	/**
	 * Every failure, checked or unchecked and including Errors, reaches the caller wrapped in a
	 * CommandException.
	 */
	public void execute() throws CommandException {
		try {
			doExecute();
			// The session reference is cleared only after a successful run. If doExecute throws,
			// it stays set.
			setSession(null);
		} catch (Exception e) {
			throw new CommandException(e);
		} catch (Throwable t) {
			throw new CommandException(t);
		}
	}

	public Session getSession() {
		return session;
	}

	/**
	 * default session iterator is depth first, although this can obviously
	 * be overridden by sub-classes.
	 */
	public SessionIterator getSessionIterator(Session session) {
		return new DepthFirstSessionIterator(session);
	}

	public void setSession(Session aSession) {
		session = aSession;
	}

	/**
	 * We do nothing by default
	 */
	public void undo() {
		//nothing
	}

}
