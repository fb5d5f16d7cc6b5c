package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.ActionEvent;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

/**
 * Superclass for Dialog pages that just have an "OK" button.
 */
public abstract class OKDialogPage 
 extends DialogPage

{
    private static final String OK_BUTTON_ID = "OKButton";
    public OKDialogPage()
    {
        super();
    }
    /**
     * The target page is where onOKClick navigates.
     */
    public OKDialogPage(
        PresentationSession parent,
        PageDescription activeTargetPage,
        String dialogMessage)
    {
        super(parent, activeTargetPage, dialogMessage);
    }
    /**
    * This method gets called when some action is performed by the client.
    * Calls onOKClick() if the OK button was pressed.
    */
    public void doActionPerformed(ActionEvent actionEvent) 
        throws Throwable
    {
        // Matches both a plain OK button and an image button (name.x). Any other action is
        // ignored.
        if (isPressed(getOKButtonID(), actionEvent))
        {
            onOKClick(actionEvent);
        }
    }
    /**
     * Gets the id off the OK button. This is needed to determine which 
     * button the user clicked.
     * 
     * Default id is OKButton
     */
    public String getOKButtonID()
    {
        // Default
        return OK_BUTTON_ID;
    }
    public void onOKClick(ActionEvent actionEvent) throws Throwable
    {
		navigateToPage(getActiveTargetPage());
    }
    /**
    * Prepares the page data for viewing. Does nothing by default.
    */
    public void prepareViewData()
    {
    }
}
