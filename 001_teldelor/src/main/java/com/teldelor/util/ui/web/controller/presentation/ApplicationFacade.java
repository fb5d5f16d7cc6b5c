/*
 * Entry point for the servlet layer. It receives action and page-request events and routes them to
 * pages held in the active page registry of the Environment it creates on construction. Most
 * getters delegate through that Environment to its page registry, view bean registry, web site or
 * command processor. A page request is first resolved to a displayable page, following surrogate
 * pages and navigation exceptions, and only then is the page prepared or navigated to.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.ActionEvent;
import com.teldelor.util.ui.web.controller.servlet.ActionEventListener;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;
import com.teldelor.util.ui.web.controller.servlet.PageRequestEvent;
import com.teldelor.util.ui.web.controller.servlet.PageRequestEventListener;
import com.teldelor.util.ui.web.controller.servlet.ServletEvent;

import java.util.Enumeration;

public class ApplicationFacade implements ActionEventListener, PageRequestEventListener {
    /**
     * Starts as an empty string rather than null until a prefix is supplied.
     */
    private String applicationFacadePrefix = new String();
    private Environment environment = null;

public ApplicationFacade() {
    super();

    // generate the Environment
    Environment environment = getNewEnvironment();
    setEnvironment(environment);

}

public ApplicationFacade(String prefix) {
    // Runs the no-argument constructor first, so the Environment exists before the prefix is
    // stored.
    this();
    setApplicationFacadePrefix(prefix);
}

public void actionPerformed(ActionEvent actionEvent) throws java.lang.Throwable {
    // The page is looked up by the event's page description in the active page registry, and the
    // event is handed to that page.
    Page page = getPage(actionEvent.getPageDescription());
    page.actionPerformed(actionEvent);
}


public ActivePageRegistry getActivePageRegistry() {
    return getEnvironment().getActivePageRegistry();
}

public String getApplicationFacadePrefix() {
    return applicationFacadePrefix;
}

/**
 * These child-page accessors read through the current page's current child page; pageHasChildPage
 * reports whether one is set.
 */
public PageDescription getChildPageDescription() {
    return (getCurrentPage().getCurrentChildPage().getMyPageDescription());
}

public String getChildPageFileName() {
    return (getCurrentPage().getCurrentChildPage().getMyPageDescription().getFullRedirectPageName() );
}

public int getChildPageHeight() {
    return (getCurrentPage().getCurrentChildPage().getPageHeight() );
}

public String getChildPageName() {
    return (getCurrentPage().getCurrentChildPage().getPageName() );
}

public int getChildPageWidth() {
    return (getCurrentPage().getCurrentChildPage().getPageWidth() );
}

/**
 * The current page is the one held by the root session's current session, as reported by the
 * registry.
 */
public Page getCurrentPage() {
    return getActivePageRegistry().getCurrentPage();
}

public PageDescription getCurrentPageDescription() {
    return getCurrentPage().getMyPageDescription();
}

/**
 * The protector lives in the Environment, so its remembered prior request spans every event this
 * facade handles.
 */
public DoubleClickProtector getDoubleClickProtector() {
    return getEnvironment().getDoubleClickProtector();
}

public Environment getEnvironment() {
    return environment;
}

public PageDescription getInvalidSessionPageDescription() {
    return getEnvironment().getWebSite().getInvalidSessionPage();
}

public Environment getNewEnvironment() {
    return new Environment();
}

public Page getPage(PageDescription key) {
    return getActivePageRegistry().getPage(key);
}

/** Checks to see whether the pageDescription can currently be navigated to and if so returns the pageDescription; otherwise, returns the pageDescription of the page other than the one requested that the Virtual Domain thinks user should be allowed to navigate to*/
public PageDescription getProperPageForRequestedPage (PageDescription pageDescription) throws Throwable{
            // A null request resolves to the description of the current page.
            if (pageDescription == null) {
                return getCurrentPageDescription() ;
            }
            try {
                     // If the requested page cannot be shown, its surrogate, computed against the
                     // root session, is resolved recursively. A chain of surrogates is followed
                     // until one is displayable or one has no surrogate, in which case the current
                     // page is used.
                     if (getActivePageRegistry().isDisplayable(pageDescription))
                        return pageDescription;
                     else {
                        //get the surrogate page for the parameter page descriptor
                        PageDescription surrogatePage = pageDescription.getSurrogatePage(getRootSession());
                             if (surrogatePage != null)
                                 return getProperPageForRequestedPage(surrogatePage);
                             else
                                return getCurrentPageDescription() ;
                     }


            } catch (NavigationException navException){
                // A NavigationException raised while resolving restarts the resolution at the
                // exception's destination page, which goes through the same rules.
                return getProperPageForRequestedPage(navException.getDestinationPage());
                }
}

public Enumeration getRequestBeanNames() {
    return getViewBeanRegistry().getRequestBeanNames();
}

public Enumeration getRequestBeans() {
    return getViewBeanRegistry().getRequestBeans();
}

public PresentationSession getRootSession() {
    return getActivePageRegistry().getRootSession();
}

public Enumeration getSessionBeanNames() {
    return getViewBeanRegistry().getSessionBeanNames();
}

public Enumeration getSessionBeans() {
    return getViewBeanRegistry().getSessionBeans();
}

public ViewBeanRegistry getViewBeanRegistry() {
    return getEnvironment().getViewBeanRegistry();
}

public WebSite getWebSite() {
    return getEnvironment().getWebSite();
}

public boolean isApplicationComplete() {
    return getEnvironment().isApplicationComplete();
}

public void navigateToPage(PageDescription pageDescription) {
    getActivePageRegistry().navigateToPage(pageDescription);
}

public boolean pageHasChildPage() {
    return getCurrentPage().getCurrentChildPage() != null;
}

public void pageRequested(PageRequestEvent pageRequestEvent) throws java.lang.Throwable {
    PageDescription requestedPageDescription = pageRequestEvent.getPageDescription();
    PageDescription properPageDescription = getProperPageForRequestedPage(requestedPageDescription);
        // This is a reference comparison, so the page is prepared only when the requested
        // description itself was chosen. When a surrogate or the current page was substituted,
        // this method does nothing further.
        if (properPageDescription == requestedPageDescription){
            Page properPage = getPage(properPageDescription);
            try{
                    // prePresentationEdit runs before pageRequested. If either throws a
                    // NavigationException, the destination is resolved and navigated to instead.
                    properPage.prePresentationEdit();
                    properPage.pageRequested(pageRequestEvent);
            } catch (NavigationException navException){
                    navigateToPage(getProperPageForRequestedPage(navException.getDestinationPage()));
                }
            }
}
/**
 * Resolves the page and navigates to it in one step. Any failure is passed to the command
 * processor, and the description of the current page is returned instead of the exception
 * propagating.
 */
public PageDescription prepareProperPageForRequestedPage(PageDescription pageDescription) {
            PageDescription properPageDescription = null;
            try {
                properPageDescription = getProperPageForRequestedPage(pageDescription);
                navigateToPage(properPageDescription);
            } catch (Throwable t) {
                getEnvironment().getPresentationCommandProcessor().processException(t);
                properPageDescription = getCurrentPageDescription() ;
            }
            return (properPageDescription);

}
public void removeAllRequestBeans() {
    getViewBeanRegistry().removeAllRequestBeans();
}

public void removeAllSessionBeans() {
    getViewBeanRegistry().removeAllSessionBeans();
}

public void resetCurrentPageChildPage() {
    // Clearing the child page makes pageHasChildPage answer false.
    getCurrentPage().setCurrentChildPage(null);
}

public void setApplicationFacadePrefix(String prefix) {
    applicationFacadePrefix = prefix;
}


public void setCurrentEvent(ServletEvent event) {
    // The event is stored on the Environment, where it can be read back through getCurrentEvent.
    getEnvironment().setCurrentEvent(event);
}


public void setEnvironment(Environment newValue) {
    environment = newValue;
}


public void setWebSite(WebSite newValue) {
    // The web site is held by the Environment, and getWebSite and getInvalidSessionPageDescription
    // read it from there.
    getEnvironment().setWebSite(newValue);
}

}  //ApplicationFacade
