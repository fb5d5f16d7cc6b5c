package com.teldelor.util.ui.web.controller.session;

import com.teldelor.util.commandp.CommandException;

/**
 * This is a command that sessions pass around. Other sessions
 * will handle this and execute. Any session wishing to send a command
 * through the session tree, should use an instance of this class.
 */
public class CompositeCommand extends DefaultSessionCommand {

	private SessionCommand nestedCommand = null;

	public CompositeCommand() {
		super();
	}

	public CompositeCommand(SessionCommand command) {
		setNestedCommand(command);
	}

	/**
	 * The session set on this command before execution must implement Router, or the cast fails. A
	 * missing handler is rethrown as a CommandException.
	 */
	public void doExecute() throws Throwable {
		try {
			((Router) getSession()).routeCommand(this);
		} catch (NoCommandHandlerException noCommandHandler) {
			throw new CommandException(noCommandHandler);
		}
	}

	public SessionCommand getNestedCommand() {
		return nestedCommand;
	}

	public void setNestedCommand(SessionCommand command) {
		nestedCommand = command;
	}

	public void undo() {
		//nothing
	}

}
