package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.commandp.CommandException;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

/**
 * PresentationCommandException manages exception reporting by defining
 * which page presents the error (errorReportingPage) and which page
 * is navigated to after the error page is acknowledged (nextPage).
 */
public class PresentationCommandException extends CommandException
{
    /**
    * Changes the behaviour of the error page when it is activated
    */
    private boolean errorReportingPageMustBeAcknowledged = true;
    /**
    * Page description for the errorReportingPage - which page
    * should present the error
    */
    private PageDescription errorReportingPage = null;
    /**
    * The page to navigate to after the error report page is acknowledged
    */
    private PageDescription nextPage = null;
    /**
     * PresentationCommandException constructor. This is the default
     * PresentationCommandException - it does not instantiate any error
     * handling attributes.
     */
    public PresentationCommandException()
    {
        // Do-nothing
        super();
    }
    /**
    * PresentationCommandException constructor. Once constructed, the
    * exception is ready to go.
    *
    * @param errorCode   the error code
    * @param errorReportingPage Page to present the error
    * @param nextPage    PageDescription of destination page after acknowledging
    * @param recoverableStatus   Determines whether the error was recoverable or not
    *
    */
    public PresentationCommandException(
        int            errorCode,
        PageDescription errorReportingPage,
        PageDescription nextPage,
        boolean        recoverableStatus
    )
    {
        // The code, the recoverable flag and both pages are set after super(), so the values set
        // here are the ones kept.
        super();
        // Code = the error code
        this.setCode(errorCode);
        // Sets the recoverable status of the error
        setRecoverable(recoverableStatus);
        // Set the parameters
        setErrorReportingPage(errorReportingPage);
        setNextPage(nextPage);
    }
    /**
    * Creates the exception with the given pages and a nested exception.
    *
    * @param errorCode   the error code
    * @param errorReportingPage Page to present the error
    * @param nextPage    PageDescription of destination page after acknowledging
    * @param recoverableStatus   Determines whether the error was recoverable or not
    * @param exception   the exception being rethrown
    */
    public PresentationCommandException(
        int            errorCode,
        PageDescription errorReportingPage,
        PageDescription nextPage,
        boolean        recoverableStatus,
        Exception       exception
    )
    {
        // Chains through the four-argument form, so every field it sets is set here too before the
        // nested exception is attached.
        this(errorCode, errorReportingPage, nextPage, recoverableStatus);
        setNestedException(exception);
    }
    /**
    * Creates the exception with the given pages, a nested exception and
    * the acknowledgement requirement of the error reporting page.
    *
    * @param errorCode   the error code
    * @param errorReportingPage Page to present the error
    * @param nextPage    PageDescription of destination page after acknowledging
    * @param recoverableStatus   Determines whether the error was recoverable or not
    * @param exception   the exception being rethrown
    * @param acknowledgementStatus whether the error reporting page must be acknowledged
    */
    public PresentationCommandException(
        int   errorCode,
        PageDescription errorReportingPage,
        PageDescription nextPage,
        boolean recoverableStatus,
        Exception exception,
        boolean acknowledgementStatus
    )
    {
        // Only this constructor can turn the acknowledgement requirement off.
        this(errorCode, errorReportingPage, nextPage, recoverableStatus, exception);
        setErrorReportingPageMustBeAcknowledged(acknowledgementStatus);
    }
    /**
    * Creates a PresentationCommandException that points to
    * the exception referenced by the anException parameter.
    *
    */
    public PresentationCommandException(Exception anException)
    {
        // Wrapping leaves both pages null and the acknowledgement flag true. processException then
        // handles the wrapped exception in place of this one.
        super(anException);
    }
    /**
    * Gets the page that presents the error
    *
    * @return PageDescription - error reporting page
    */
    public PageDescription getErrorReportingPage()
    {
        return this.errorReportingPage;
    }

    /**
    * Gets whether the error reporting page must be acknowledged.
    *
    * @return boolean - true if the page must be acknowledged, false otherwise
    */
    public boolean getErrorReportingPageMustBeAcknowledged()
    {
        return errorReportingPageMustBeAcknowledged;
    }

    /**
    * Always returns null.
    *
    * @return String
    */
    public String getMessage()
    {
		// Overrides Throwable, so any message given to a superclass is hidden. User-facing text is
		// taken from the code through the error message dictionary.
		return null;
    }

    /**
    * Gets the next page the model will move to after the error page is acknowledged
    *
    * @return PageDescription - next page to move to
    */
    public PageDescription getNextPage()
    {
        return this.nextPage;
    }

    /**
    * Sets the page that this exception will "pop" onto
    *
    * @param newValue PageDescription - the page to move to initially
    */
    public void setErrorReportingPage(PageDescription newValue)
    {
        this.errorReportingPage = newValue;
    }

    /**
    * Sets whether or not the error reporting page must be acknowledged
    *
    * @param newValue boolean
    */
    public void setErrorReportingPageMustBeAcknowledged(boolean newValue)
    {
        this.errorReportingPageMustBeAcknowledged = newValue;
    }

    /**
    * Sets the next page this exception will move to after the user acknowledges
    * the error page.
    *
    * @param newValue PageDescription - the page to move to after the user
    *                                   acknowledges the initial page.
    */
    public void setNextPage(PageDescription newValue)
    {
        this.nextPage = newValue;
    }
}
