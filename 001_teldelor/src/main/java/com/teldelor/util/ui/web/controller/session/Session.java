package com.teldelor.util.ui.web.controller.session;

import com.teldelor.util.commandp.Command;
import com.teldelor.util.commandp.CommandException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is a Session object. It's the basic building block for the entire
 * session tree.
 */
public abstract class Session {
	private final static int INITIAL_CHILD_COLLECTION_SIZE = 5;
	private Session parent = null;
	private Vector children = null;
	private SessionCommandList commandList = null;

	public Session() {
		super();
		// Both constructors go through initialize. Calling it again later drops the existing
		// children and command list.
		initialize();
	}
	/**
	 * Constructor with one parent.
	 * @param parent com.teldelor.util.ui.web.controller.session.Session
	 */
	public Session(Session parent) {
		super();
		initialize();
		if (parent != null) {
				// Registering with the parent also sets this session's parent link. A null parent
				// makes this session a root.
				parent.addChildSession(this);
		}
	}

public void addChildSession(Session session) {
	children.addElement(session);
	if (session != null) {
			session.setParent(this);
	}
}

public void childSessionDone(Session child) {
	// This is an identity check: a session passed as its own child is rejected.
	if (child == this) {
			throw (new IllegalArgumentException(this
				+ " attempted to call childSessionDone(Session child) on itself; with self as the child. This is not allowed."));
	} else {
			removeChildSession(child);
	}
}

/**
 * Passes the command to each child in turn until one of them handles it.
 */
public Command forwardCommand(SessionCommand command)
	throws NoCommandHandlerException, CommandException {

	Command returnedCommand = null;
	boolean commandHandled = false;
	// Children are tried in insertion order. The first one that handles the command ends the loop,
	// and later children are skipped. With no children, NoCommandHandlerException is thrown.
	Enumeration e = getChildren();
	while (e.hasMoreElements()) {
		try {
			returnedCommand =
				( (SessionCommandProcessor) getSessionCommandProcessor()).processCommand(
					command,
					(Session) e.nextElement());
			commandHandled = true;
			break; //get out; the command was handled
		} catch (NoCommandHandlerException e1) {
			//eat it; we continue
			continue;
		}
	}
	if (!commandHandled) {
		throw (new NoCommandHandlerException(command));
	}
	return returnedCommand;
}

public Enumeration getChildren() {
	return children.elements();
}

public SessionCommandList getCommandList() {
	return commandList;
}

public Session getParent() {
	return parent;
}
public Session getRootSession() {
	Session root = null;
	// Walks parent links upward. A session with no parent is its own root.
	if (getParent() == null) {
		root = this;
	} else {
			root = getParent().getRootSession();
	}
	return root;
}

/**
 * The base returns null, so subclasses that forward commands override this to supply the
 * processor.
 */
protected SessionCommandProcessor getSessionCommandProcessor() {
	return null;
}

/**
 * Executes the command if this session's command list contains its class.
 */
public void handleCommand(SessionCommand command)
	throws CommandException, NoCommandHandlerException {

	//have we the command in our list? If yes, we'll attempt to process
	//otherwise we throw a NoCommandHandlerException which
	//the ancestor of this session will either eat up or re-throw
 	try {

		// The match is on the exact runtime class of the command, not on subclasses.
		if (!getCommandList().contains(command.getClass())) {
			throw (new NoCommandHandlerException(command));
		}
		// The session is set before execute so that doExecute can reach it through getSession.
		command.setSession(this);
		command.execute();
	} catch (RemoteException remoteException) {
		throw new CommandException(remoteException);
	}
}

public void initialize() {
	children = new Vector(INITIAL_CHILD_COLLECTION_SIZE);
	commandList = new DefaultSessionCommandList();
}

public void removeChildren() {
	// The size is read once because each call removes the current head. With 3 children, three
	// calls each remove element 0.
	int iSize = children.size();
	for (int i = 0; i < iSize; i++) {
		childSessionDone((Session) children.firstElement());
	}
}

//we allow this method to be public for the client so if it
//wants to shoot itself in a foot, it can.. smart safe framework
public void removeChildSession(Session session) {
	children.removeElement(session);
	if (session != null) {
		// The removed child's parent link is cleared, so it becomes the root of its own subtree.
		session.setParent(null);
	}
}

public void setChildren(Vector newValue) {
	this.children = newValue;
}

public void setCommandList(SessionCommandList newValue) {
	commandList = newValue;
}

public void setParent(Session newValue) {
	this.parent = newValue;
}
}
