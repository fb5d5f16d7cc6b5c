package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.commandp.CommandException;
import com.teldelor.util.ui.web.controller.servlet.ActionEvent;
import com.teldelor.util.ui.web.controller.servlet.ActionEventListener;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;
import com.teldelor.util.ui.web.controller.servlet.PageRequestEvent;
import com.teldelor.util.ui.web.controller.servlet.PageRequestEventListener;
import com.teldelor.util.ui.web.controller.session.SessionCommand;
import com.teldelor.util.ui.web.view.JSPViewBean;

/**
 * All jsp controlled GUI page objects inherit from Page. <p>
 *
 * Note:
 * 3rd party developers can override <ul>
 *
 * <li> preparePageForViewing() to add default page preperation functionality</li>
 * <li> actionPerformed() to add default action handling activities </li>
 * <li>pageRequested() to provide custom handling of page requests</li>
 * <li>prepareViewData() to repare the beans displayed by jsp pages</li></ul>
 *
 * Throwables raised by doActionPerformed() are caught in actionPerformed()
 * and passed to the presentation command processor. <p>
 *
 * All implementing subclasses are required to include getMyPageDescription()
 * which represents the page definition in the context of the web site
 * model. <p>
 *
 * The parent PresentationSession, available through getParent(), gives
 * access to the registries and command processing of the user session.
 */

public abstract class Page
implements
    NavigationBarHolder,
    ActionEventListener,
    PageRequestEventListener,
    JSPViewBean
{
    /**
     * An image submit button sends its name with ".x" and ".y" coordinate suffixes, so checking
     * ".x" detects image button clicks.
     */
    private static final String IMAGE_ELEMENT_SUFFIX = ".x";

    /**
     * Indicates that the page cannot be replaced by other page(s) until it
     * has been acknowledged (i.e. the user has had a chance to see it and click
     * it)
     */
    private boolean mustBeAcknowledged = false;
    /**
     * Indicates that the page has been acknowledged. This is set to true when
     * any user action is received for the referencing page.
     */
    private boolean hasBeenAcknowledged = false;
    /**
    * Handle to the active navigation bar object
    */
    private NavigationBar navigationBar = null;
    /**
     * Handle to Parent Presentation Session
     */
    private PresentationSession parent = null;
    /**
     * Represents Child Pages aware of the object
     */
    private ChildPage currentChildPage = null;

    /**
     * Constructor for Page.
     */
    public Page()
    {
        super();
    }
    /**
     * Constructor for Page.
     */
    public Page(PresentationSession parent)
    {
        // This constructor does not assign the parent field itself. A null parent skips
        // registration, and getParent then returns null until setParent is called.
        super();
        if (parent != null)
        {
            parent.addChildPage(this);
        }
    }

    /**
     * This method is required to implement the ActionEventListener interface.
     * Whenever an action is performed by the client, this method is
     * automatically called.
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        // Acknowledgement is set before the action runs, so it stays true even if the action
        // throws. Every Throwable, including errors, goes to the command processor instead of
        // propagating to the caller.
        try
        {
            // First set the hasBeenAcknowledged value
            setHasBeenAcknowledged(true);
            // Then call the do ActionPerformed which deals with the event
            doActionPerformed(actionEvent);
        }
        catch (Throwable t)
        {
            getPresentationCommandProcessor().processException(t);
        }
    }

    /**
     * Registers this page under its own description. The registry is how ErrorPageRegistry finds
     * registered error pages and how navigation by description resolves.
     */
    public void activate()
    {
        ActivePageRegistry activePageRegistry =
            getParent().getActivePageRegistry();

        activePageRegistry.registerPage(getMyPageDescription(), this);
    }

    public void configureNavigationBar() throws Throwable
    {
    }

    /**
     * This is called to de activate the page when it is done with.
     * It removes the page from the active page registry and clears it
     * as the parent's current page.
     */
    public void deActivate()
    {

        // The parent's current page is cleared only when it is this page. A different current page
        // is left alone.
        ActivePageRegistry activePageRegistry = getParent().getActivePageRegistry();
        activePageRegistry.deRegisterPage(getMyPageDescription());

        if (getParent().getCurrentPage() == this) {
            getParent().setCurrentPage(null);
        }
    }

    /**
     * This method is required to be impelemented by Page objects.
     *
     * This method is called when some action is performed by the client.
     */
    public abstract void doActionPerformed(ActionEvent actionEvent)
    throws Throwable;

    /**
     * Resets acknowledgement, so each new viewing needs a fresh user action before the page counts
     * as acknowledged.
     */
    public void focusGained()
    {
        setHasBeenAcknowledged(false);
    }

    public void focusLost()
    {
    }
    public ChildPage getCurrentChildPage()
    {
        return currentChildPage;
    }
    /**
     * The web site ID and the page name are joined with no separator, for example "shop" + "Cart"
     * gives "shopCart".
     */
    public String getID()
    {
        if (getWebSite() != null)
            return getWebSite().getID() + getMyPageDescription().getPageName();
        else
            return getMyPageDescription().getPageName();
    }

    public abstract PageDescription getMyPageDescription();

    /**
    * To implement NavigationBarHolder interface
    */
    public NavigationBar getNavigationBar()
    {
        return navigationBar;
    }

    public String getPageName()
    {
        return getMyPageDescription().getPageName();
    }

    public PresentationSession getParent()
    {
        return parent;
    }

    /**
     * Return a reference to the PresentationCommandProcessor This is a
     * convenience method for getParent().getPresentationCommandProcessor().
     * 
     * @return PresentationCommandProcessor
     */
    public PresentationCommandProcessor getPresentationCommandProcessor() {
        return getParent().getPresentationCommandProcessor();
    }

    public WebSite getWebSite()
    {
        return getParent().getWebSite();
    }

    public boolean hasBeenAcknowledged()
    {
        return hasBeenAcknowledged;
    }

    /**
     * Called by child pages to inform their parents that their page task
     * has been completed (typically after user interaction).
     */
    public void IAmDone()
    {
        // Unlike deActivate, this does not clear the parent's current page. The rest is left to
        // childPageDone.
        getParent().getActivePageRegistry().deRegisterPage(
            this.getMyPageDescription());
        getParent().childPageDone(this);

    }

    /**
     * Called after property edits. This method can be overridden 
     * in presentation pages that intend to do input edits.
     * 
     */
    public void inputEdit(ActionEvent actionEvent) throws InputEditException
    {
        //The default does nothing.
        //If a page gets input data, it should validate it
        //here before it is moved to the model.
    }
    public boolean isMustBeAcknowledged()
    {
        return mustBeAcknowledged;
    }
    /**
    * Returns true if the pressableElementID button was pressed
    */
    public boolean isPressed(
        String pressableElementID,
        ActionEvent actionEvent)
    {
        // The value does not matter. Any non-null parameter under either name counts as a press.
        if (actionEvent.getParameter(pressableElementID) != null
            // Check the image pressable Element ID
            || actionEvent.getParameter(
                pressableElementID + IMAGE_ELEMENT_SUFFIX) != null)
        {
            // This element ID was pressed
            return true;
        }
        return false;
    }
    /**
    * Sends a request to the parent to navigate to the destination
    * page.
    */
    public void navigateToPage(Page destinationPage)
    {
        getParent().navigateToPage(destinationPage);
    }
    /**
    * Sends a request to the parent to navigate to the destination
    * page.
    */
    public void navigateToPage(PageDescription pageDescription)
    {
        getParent().navigateToPage(pageDescription);
    }
    /**
     * This method requests the target page. It prepares the page (and the
     * current child page, if any) for viewing, marks the page as not yet
     * acknowledged and then navigates to it.
     */
    public void pageRequested(PageRequestEvent pageRequestEvent)
    throws Throwable
    {
        // If the page requires it's model refreshed, then refresh it
        preparePageForViewing();
        // The child page is prepared after the parent page, so it sees the parent's prepared
        // state.
        if (getCurrentChildPage() != null)
            getCurrentChildPage().preparePageForViewing();
        // Call Focus Gained
        focusGained();
        // Set this page as the current page in the navigation registry
        navigateToPage(this);
    }
    /**
    * Refreshes the data if required, configures the navigation bar,
    * prepares the view data and registers the view beans.
    */
    public void preparePageForViewing() throws Throwable
    {
        // 1. Check to see if the model requires refreshing
        if (requiresRefresh())
            getParent().refreshDataFor(this.getMyPageDescription());
        // 2. Configure Navigation Bar.
    	configureNavigationBar();
    	// 3. Do any application specific page data manipulation 
        prepareViewData();
        //4. Register Beans
        registerViewBeans();
    }
    /**
     * Prepare application specific data for viewing.
     */
    public abstract void  prepareViewData()
        throws Throwable;

    /**
     * Subclasses can override this method to do any necessary preprocessing.
     */
    // NOT CALLED FROM BASE
    public void prePresentationEdit()
    throws NavigationException, Throwable
    {
        // The default implementation does nothing.  Developers
        // may override this as required..
    }
    /**
     * Register your view beans in this method. By default this page
     * is registered as the request bean "pageBean".
     */
    public void registerViewBeans()
    {
        ViewBeanRegistry viewBeanRegistry = getParent().getViewBeanRegistry();
        viewBeanRegistry.registerRequestBean("pageBean", this);
    }

    /**
     * With the default of false, refreshDataFor is never called unless a subclass overrides this.
     */
    public boolean requiresRefresh()
    {
        // This is a no-op at the superclass
        return false;
    }

    /**
     * Convenience method to send a presentation command and obtain its result.
     *
     * This is essentially shorthand for <pre>
     * getParent().sendPresentationCommand(command);</pre>
     */
    public SessionCommand sendPresentationCommand(SessionCommand command)
    throws CommandException
    {
        return getParent().sendPresentationCommand(command);
    }

    public void setCurrentChildPage(ChildPage newValue)
    {
        currentChildPage = newValue;
    }
    /**
    * Sets the acknowledgement status of the page (i.e. if any valid action
    * has been performed on it or it has been viewed
    *
    * @see Page#hasBeenAcknowledged
    */
    public void setHasBeenAcknowledged(boolean acknowledgementStatus)
    {
        hasBeenAcknowledged = acknowledgementStatus;
        return;
    }
    /**
    * Sets a marker that determines whether or not to allow the user to navigate
    * away from the page (the MustBeAck flag)
    */
    public void setMustBeAcknowledged(boolean newValue)
    {
        mustBeAcknowledged = newValue;
        return;
    }

    /**
    * To implement NavigationBarHolder interface
    */
    public void setNavigationBar(NavigationBar newValue)
    {
        navigationBar = newValue;
    }
    /**
    * Sets the parent for this page.
    */
    public void setParent(PresentationSession newValue)
    {
        parent = newValue;
        return;
    }
}
