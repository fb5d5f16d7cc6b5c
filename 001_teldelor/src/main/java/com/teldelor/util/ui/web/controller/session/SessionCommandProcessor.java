package com.teldelor.util.ui.web.controller.session;

import com.teldelor.util.commandp.Command;
import com.teldelor.util.commandp.CommandException;
import com.teldelor.util.commandp.CommandProcessor;

/**
 * Commands have to be fed into a session commandProcessor, which will pass
 * them along the session tree
 */

public abstract class SessionCommandProcessor implements CommandProcessor {
public Command processCommand(SessionCommand command, Session initialSession) throws CommandException, NoCommandHandlerException {

	// The command's own iterator sets the visit order. The first session whose list holds the
	// command's class executes it, and a CommandException from that run is not caught.
	SessionIterator iterator = command.getSessionIterator(initialSession);
	Session session;
	boolean commandHandled = false;
	while (iterator.hasMoreElements()) {
		session = iterator.nextElement();
		try {
			session.handleCommand(command);
			commandHandled = true;
			//found handler, get out
			break;
		} catch (NoCommandHandlerException e) {
			//not handled, keep looping
			continue;
		}
	}
	if (!commandHandled) {
		throw (new NoCommandHandlerException(command));
	}
	// The same command instance is returned, carrying any state set while it executed.
	return command;
}
}
