package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.commandp.CommandException;
import com.teldelor.util.ui.web.controller.session.CompositeCommand;
import com.teldelor.util.ui.web.controller.session.NoCommandHandlerException;
import com.teldelor.util.ui.web.controller.session.Router;
import com.teldelor.util.ui.web.controller.session.SessionCommand;

/**
 * A session that hands the inner command of a composite command back to the command processor,
 * with itself as the handling session.
 */
public class PresentationRoutingSession
    extends PresentationSession implements Router
{
    public PresentationRoutingSession(PresentationSession parent)
    {
        super(parent);
    }
    public void doInitialize()
    {
        // Nothing is needed to be done. 
    }
    /**
     * Routes the nested command of the composite command through
     * the presentation command processor with this session.
     */
    public void routeCommand(CompositeCommand compositeCommand)
        throws CommandException, NoCommandHandlerException
    {
        // extract the nested command
        SessionCommand command = compositeCommand.getNestedCommand();
        // Route it through the pressentation command processor
        getPresentationCommandProcessor().processCommand(command, this);
    }
}
