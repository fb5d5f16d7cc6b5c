package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.commandp.Command;
import com.teldelor.util.commandp.CommandException;
import com.teldelor.util.exception.BaseException;
import com.teldelor.util.exception.GeneralSystemException;
import com.teldelor.util.ui.web.controller.session.NoCommandHandlerException;
import com.teldelor.util.ui.web.controller.session.SessionCommand;
import com.teldelor.util.ui.web.controller.session.SessionCommandProcessor;

/**
 * Routes commands through the root session and turns every Throwable from a page into navigation
 * to an error page.
 */
public class PresentationCommandProcessor
    extends SessionCommandProcessor
{
    /**
     * Environment Associated with Presentation Command Processor
     */
    private Environment environment = null;
    /**
     * RootSession Associated with Presentation Command Processor
     */
    private RootSession rootSession = null;

    /**
     * The constructor establishes the environment and root session
     * Note: These should be the references to the one environment and
     *       your own Root Session;
     * 
     * @param environment
     * @param root
     */
    public PresentationCommandProcessor(Environment environment,
                                         RootSession root) {
                                         	
		// Neither argument is checked. Both must be non-null before commands or exceptions are
		// processed.
		this.setEnvironment(environment);
		this.setRootSession(root);
	}

    /**
     * Return a reference to the Environment for this Command Processor
     * 
     * @return Environment
     */
    public Environment getEnvironment() {
        return this.environment;
    }
    /**
     * Return a reference to the root session for this Command Processor
     */
    public RootSession getRootSession() {
        return this.rootSession;
    }
    /**
     * This method handles a BaseException as an action that should be
     * presented to the user.  It does this by obtaining the appropriate
     * error report page from the error page registry.  It then sets
     * the exception and navigates to the error page.
     *
     * This method can be overridden for setting the parameters of the error
     * report page, or performing session updates.
     */
    public void handleBaseException(BaseException baseException) {
        // The returned page must implement ErrorReportingPage, or the cast throws
        // ClassCastException. Navigation goes by description, so the page must be in the active
        // page registry. Fallback pages were activated by getActivePageForException.
        Environment environment = this.getEnvironment();
        ActivePageRegistry activePageRegistry =
            (ActivePageRegistry) environment.getActivePageRegistry();
        ErrorPageRegistry errorPageRegistry =
            environment.getWebSite().getErrorPageRegistry();
        // Get the active page from the registry
        Page errorReportingPage = errorPageRegistry.getActivePageForException(
            baseException,
            environment);
        // Set the error on the base page
        ((ErrorReportingPage) errorReportingPage).setException(baseException);
        // Navigate to the error page
        activePageRegistry.navigateToPage(
            errorReportingPage.getMyPageDescription());
    }
    /**
     * Hander for throwables that do not inherit from the BaseException
     * Class. Reports them as a non recoverable GeneralSystemException.
     *
     * Override this method to customize the behaviour.
     */
    protected void handleUnxepectedException(Throwable t)
    {
        // Code -1 and not recoverable. Unless a page is registered for GeneralSystemException or
        // one of its superclasses, the user gets the non-recoverable error and exit pages.
        GeneralSystemException general = new GeneralSystemException(-1, false);
        this.handleBaseException(general);
    }
    /**
     * Overrides and uses the SessionCommnadProcessor.processCommand method
     * with "this.getRootSession()";  In other words, the rootSession is
     * used to process commands.
     *
     * @param command com.teldelor.util.commandp.Command
     */
    public com.teldelor.util.commandp.Command processCommand(
        com.teldelor.util.commandp.Command command) 
        throws CommandException
    {
        // Only SessionCommand instances are accepted. Any other Command throws ClassCastException
        // here.
        return this.processCommand(
            (SessionCommand) command,
            this.getRootSession());
    }
    /**
     * The method processes a Session Command for the session.
     *
     * @param command SessionCommand
     * @param session PresentationSession
     * @return com.teldelor.util.commandp.Command
     */
    public com.teldelor.util.commandp.Command processCommand(
        SessionCommand command,
        PresentationSession session)
        throws com.teldelor.util.commandp.CommandException
    {
        // NoCommandHandlerException is wrapped, so callers only ever see CommandException.
        com.teldelor.util.commandp.Command returnedCommand = null;
        try
        {
            // Pass the client into the broker for processing
            returnedCommand = super.processCommand((SessionCommand) command, session);
        }
        catch (NoCommandHandlerException nche)
        {
            // Convert it into a Command Exception
            throw new com.teldelor.util.commandp.CommandException(nche);
        }

        return returnedCommand;
    }
    /**
     * Processes exceptions at the WebSiteController Level
     *
     * This is a public method... it should not, under normal circumstances be
     * overridden because it will cause havoc  Only entry points into the code
     * should be allowed to throw errors
     *
     */
    public final void processException(Throwable t)
    {
        // Rethrowing dispatches on type. CommandException is caught before BaseException because
        // it is a subclass. Nested exceptions are unwrapped recursively down to the innermost one,
        // and the wrapper's own code and pages are dropped. Anything thrown by the handlers
        // themselves is not caught here.
        try
        {
            throw t;
        }
        catch (CommandException commandException)
        {
            // If there is a nested exception, then process it
            if (commandException.getNestedException() != null)
                processException(commandException.getNestedException());
            else
                // Handle the command exception
                this.handleBaseException(commandException);
        }
        catch (BaseException baseException)
        {
            this.handleBaseException(baseException);
        }
        catch (Throwable e)
        {
            this.handleUnxepectedException(e);
        }
    }
    /**
    * Sets the environment for this command processor
    */
    public void setEnvironment(Environment newValue)
    {
        this.environment = newValue;
    }

    /**
     * Sets the root session
     * @param newValue com.teldelor.util.ui.web.controller.presentation.RootSession
     */
    public void setRootSession(RootSession newValue)
    {
        this.rootSession = newValue;
    }
}
