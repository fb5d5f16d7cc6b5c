/*
 * Sessions implement this so an executing CompositeCommand can route itself onward.
 */
package com.teldelor.util.ui.web.controller.session;

import com.teldelor.util.commandp.CommandException;

public interface Router {

public void routeCommand(CompositeCommand command)
	throws CommandException, NoCommandHandlerException;
	
}
