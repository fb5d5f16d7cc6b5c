/*
 * Holds the presentation state of one application and builds its collaborators on construction: a
 * double-click protector, a root session shared by the active page registry and the command
 * processor, and a view bean registry. Subclasses can replace each collaborator by overriding the
 * protected getNew factory methods. The web site, system environment and current event start null
 * and are set only through their setters.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.ServletEvent;

/**
 * An Environment Object represents the Application state and contains
 * references to various elements of the presentation logic.
 *
 */

public class Environment {

    private DoubleClickProtector doubleClickProtector = null;
    private PresentationCommandProcessor presentationCommandProcessor = null;
    private ActivePageRegistry activePageRegistry = null;
    private SystemEnvironment systemEnvironment = null;
    private ServletEvent currentEvent = null;
    private WebSite webSite = null;
    private ViewBeanRegistry viewBeanRegistry = null;
    /**
     * Starts false and is reported by ApplicationFacade.isApplicationComplete.
     */
    private boolean applicationComplete = false;




/**
 * The factory methods are called from this constructor, so an override runs before any fields
 * declared in a subclass are initialised.
 */
public Environment() {
    super();

    setDoubleClickProtector(getNewDoubleClickProtector());
    // One RootSession is created and handed to both the page registry and the command processor,
    // so both work on the same session tree.
    RootSession root = getNewRootSession();
    setActivePageRegistry(getNewActivePageRegistry(root));
    setPresentationCommandProcessor(getNewPresentationCommandProcessor(root));
    setViewBeanRegistry(getNewViewBeanRegistry());
}


public ActivePageRegistry getActivePageRegistry() {
    return activePageRegistry;
}

public ServletEvent getCurrentEvent() {
    return currentEvent;
}

public DoubleClickProtector getDoubleClickProtector() {
    return doubleClickProtector;
}

protected ActivePageRegistry getNewActivePageRegistry(RootSession root) {
    return new ActivePageRegistry(root);
}


protected DoubleClickProtector getNewDoubleClickProtector() {
    return new DoubleClickProtector();
}

protected PresentationCommandProcessor getNewPresentationCommandProcessor(RootSession root) {
    return new PresentationCommandProcessor(this, root);
}



protected RootSession getNewRootSession() {
    // The root session receives this Environment while it is only partly built: at that point the
    // page registry, the command processor and the view bean registry are still null.
    return new RootSession(this);
}

protected ViewBeanRegistry getNewViewBeanRegistry() {
    return new ViewBeanRegistry();
}
public PresentationCommandProcessor getPresentationCommandProcessor() {
    return presentationCommandProcessor;
}
public SystemEnvironment getSystemEnvironment() {
    return systemEnvironment;
}

public ViewBeanRegistry getViewBeanRegistry() {
    return viewBeanRegistry;
}


public WebSite getWebSite() {
    return webSite;
}

public boolean isApplicationComplete() {
    return applicationComplete;
}

public void setActivePageRegistry(ActivePageRegistry newValue) {
    activePageRegistry = newValue;
}

public void setApplicationComplete(boolean newValue) {
    applicationComplete = newValue;
}

public void setCurrentEvent(ServletEvent newValue) {
    currentEvent = newValue;
}

public void setDoubleClickProtector(DoubleClickProtector newValue) {
    doubleClickProtector = newValue;
}

public void setPresentationCommandProcessor(PresentationCommandProcessor newValue) {
    presentationCommandProcessor = newValue;
}





public void setSystemEnvironment(SystemEnvironment newValue) {
    systemEnvironment = newValue;
}

public void setViewBeanRegistry(ViewBeanRegistry newValue) {
    viewBeanRegistry = newValue;
}

public void setWebSite(WebSite newValue) {
    webSite = newValue;
}
}
