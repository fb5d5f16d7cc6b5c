package com.teldelor.util.ui.web.controller.session;

import com.teldelor.util.exception.SystemException;

/**
 * This exception is thrown to signal that no command handler was able
 * to handle the executing command.
 */
public class NoCommandHandlerException extends SystemException {
	private SessionCommand command = null;
	
/**
 * NoCommandHandlerException constructor comment.
 * @param aCommand the command that was not handled
 */
public NoCommandHandlerException(SessionCommand aCommand) {
	super();
	// The unhandled command is kept so that whoever catches this can tell which command found no
	// handler.
	setCommand(aCommand);
}

public SessionCommand getCommand() {
	return command;
}

public void setCommand(SessionCommand newValue) {
	command = newValue;
}
}
