/*
 * Maps exception classes to error page descriptions and picks the page that reports a given
 * BaseException. getActivePageForException first looks for a registered description, searching up
 * the exception's superclass chain, and uses the matching page only if it is already active.
 * Otherwise it builds a recoverable or non-recoverable error page, activates it and returns it.
 * The public factory methods can be overridden to supply other page types.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.exception.BaseException;
import com.teldelor.util.exception.ErrorMessageDictionary;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

import java.util.Hashtable;

public class ErrorPageRegistry
{
    /**
     * Only the starting capacity; the Hashtable grows as more exception classes are registered.
     */
    private static final int INITIAL_REGISTRY_SIZE = 5;
    
    /**
     * Keys are exception Class objects and values are PageDescription objects; the lookup code
     * casts values back on read.
     */
    protected Hashtable registry = null;
    
    public ErrorPageRegistry()
    {
        registry = new Hashtable(INITIAL_REGISTRY_SIZE);
    }
    /**
     * Removing a class that was never registered leaves the table unchanged.
     */
    public void deRegisterException(Class exceptionClass)
    {
        registry.remove(exceptionClass);
    }
    /**
     * Returns an active page for the exception, creating and activating a default error page when
     * none is registered or the registered one is not active.
     */
    public Page getActivePageForException(BaseException exception,
            Environment environment)
    {
        ActivePageRegistry activePageRegistry = environment.getActivePageRegistry();
        PresentationSession root = environment.getPresentationCommandProcessor().getRootSession();
        Page errorReportingPage=null;
        
        // First try to get the specific registered error page
        PageDescription errorReportingPageDesc =
            getRegisteredPageDescriptionForException(exception.getClass());
        // A registered description counts only if the active page registry currently holds a page
        // for it; a null page falls through to the default pages.
        if (errorReportingPageDesc != null)
        {
            errorReportingPage = activePageRegistry.getPage(errorReportingPageDesc);
        }
        
        // Check if we got the specific error page
        if (errorReportingPageDesc == null || errorReportingPage == null)
        {
            // For a recoverable error, the new page's next page is the description of the page
            // that was current when the error was raised.
            if (exception.isRecoverable())
            {
                Page newPreviousPage = activePageRegistry.getCurrentPage();
                
                errorReportingPage = getNewRecoverableErrorPage(
                    root,
                    newPreviousPage.getMyPageDescription(),
                    retrieveMessageForBaseException(exception, environment));
            }
            else
            {
                
                // The exit page is activated first, so it is already registered under its
                // description when the error page is given that description as its next page.
                Page exitPage = getNewNonRecoverableErrorExitPage(root);
                exitPage.activate();
                
                errorReportingPage = getNewNonRecoverableErrorPage(
                    root,
                    exitPage.getMyPageDescription(),
                    retrieveMessageForBaseException(exception, environment));
            }
            // Activating registers the new error page under its own description, which
            // handleBaseException then uses to navigate to it.
            errorReportingPage.activate();
        }
        return errorReportingPage;
    }
    public Page getNewNonRecoverableErrorExitPage(
        PresentationSession parentSession)
    {
        return new NonRecoverableErrorExitPage(parentSession);
    }
    public Page getNewNonRecoverableErrorPage(
        PresentationSession parentSession,
        PageDescription nextPage,
        String defaultMessage)
    {
        return new NonRecoverableErrorPage(
            parentSession,
            nextPage,
            defaultMessage);
    }
    public Page getNewRecoverableErrorPage(
        PresentationSession parentSession,
        PageDescription nextPage,
        String defaultMessage)
    {
        return new RecoverableErrorPage(
            parentSession,
            nextPage,
            defaultMessage);
    }
    /**
     * Walks up the class chain until a class has an entry, so an exact match wins over a
     * superclass. For example, an entry for BaseException covers every subclass that has none of
     * its own. Object's superclass is null, which ends the search.
     */
    public PageDescription getRegisteredPageDescriptionForException(Class exceptionClass)
    {
        PageDescription theRegisteredPage = (PageDescription)
            registry.get(exceptionClass);
        if (theRegisteredPage == null)
        {
            // We haven't found a page register for this specific exception
            
            // Try the super class
            Class exceptionSuperClass = exceptionClass.getSuperclass();
            if (exceptionSuperClass == null)
            {
                // We've tried all supperclass and haven't found a registered page
                return null;
            }
            // Try the superclass
            return getRegisteredPageDescriptionForException(
                exceptionSuperClass);
        }
        // we've found the error page for the exception or a superclass of it
        return theRegisteredPage;
    }
    /**
     * Hashtable.put replaces any earlier page for the same class and throws NullPointerException
     * on a null key or value.
     */
    public void registerException(
        Class exceptionClass,
        PageDescription pageDescription)
    {
        registry.put(exceptionClass, pageDescription);
    }
    /**
     * The exception resolves its own message against the error message dictionary of the
     * environment's current web site.
     */
    public String retrieveMessageForBaseException(
        BaseException baseException,
        Environment environment)
    {
        ErrorMessageDictionary currentErrorMessageDictionary = 
            environment.getWebSite().getErrorMessageDictionary();
        return baseException.getCodeMessage(
			currentErrorMessageDictionary);
    }
}
