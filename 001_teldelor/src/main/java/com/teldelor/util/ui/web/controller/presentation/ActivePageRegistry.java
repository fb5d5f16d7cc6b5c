package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.PageDescription;

import java.util.Hashtable;

/**
 * Maps page descriptions to live pages. The current page is always read through the root session,
 * not stored here.
 */
public class ActivePageRegistry {
    private static final int INITIAL_REGISTRY_SIZE = 10;

    /**
     * Hashtable rejects null keys and null values, so registering or looking up with null throws.
     */
    private Hashtable registry = null;
    private PresentationSession rootSession = null;
    private Page previousPage = null;

    public ActivePageRegistry(PresentationSession root) {
        super();

        setRegistry(new Hashtable(INITIAL_REGISTRY_SIZE));
        setRootSession(root);
    }
    public void deRegisterPage(PageDescription key) {
        getRegistry().remove(key);
    }
    /**
     * Answer the current Page described by the root Session.
     */
    public Page getCurrentPage() {
        // Requires a root session whose current session is set.
        return getRootSession().getCurrentSession().getCurrentPage();
    }


    public Page getPage(PageDescription key) {
        return (Page) getRegistry().get(key);
    }


    public Page getPreviousPage() {
        return previousPage;
    }

    private Hashtable getRegistry() {
        return registry;
    }

    public PresentationSession getRootSession() {
        return rootSession;
    }

    public boolean isActive(PageDescription page) {
        if (getPage(page) == null)
            return false;
        else
            return true;
    }

    /**
     * Answer whether the given PageDescriptor is located in a registered
     * PresentationSession and thus the current Application situation allows
     * navigation to that Page.
     */
    public boolean isDisplayable(PageDescription candidatePageDescription) {
        boolean displayable = false;

        Page currentPage = getCurrentPage();
        //Check if page is active
        if (isActive(candidatePageDescription)) {

            // A candidate that is already the current page stays displayable even while it waits
            // for acknowledgement.
            Page candidatePage = getPage(candidatePageDescription);
            //Check that there are no pages that must be acknowledged before the actual page can be navigated to
            if ((currentPage != null) && currentPage.isMustBeAcknowledged() && !currentPage.hasBeenAcknowledged() && (currentPage != candidatePage))
            displayable = false;
            else
                displayable = true;
        }
        return displayable ;
    }

    public void navigateToPage(PageDescription pageDescription) {
        if (isDisplayable(pageDescription)){
            Page correspondingPage = getPage(pageDescription);

            setPageToCurrent(correspondingPage);
        }else if (getCurrentPage() != null){
            setPageToCurrent(getCurrentPage());
        }
    }



    public void registerPage(PageDescription key, Page value) {
        getRegistry().put(key, value);
    }
    /**
     * Update internal references to the given page as being the current page.
     */
    protected void setPageToCurrent(Page page) {
        Page currentPage = getCurrentPage();

        // With no current page, any remembered previous page is cleared.
        if (currentPage == null) {
             setPreviousPage(null);
        } else if (currentPage != page) {
            setPreviousPage(currentPage);
            currentPage.focusLost();
        }

        // The page must have a parent session, and that session becomes the current one.
        PresentationSession pageParent = page.getParent();

        pageParent.setCurrentPage(page);
        pageParent.setSelfToCurrentSession();
    }



    public void setPreviousPage(Page newValue) {
        previousPage = newValue;
    }

    private void setRegistry(Hashtable newValue) {
        registry = newValue;
    }


    public void setRootSession(PresentationSession newValue) {
        rootSession = newValue;
    }


}
