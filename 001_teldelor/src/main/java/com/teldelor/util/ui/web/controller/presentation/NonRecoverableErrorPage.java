/*
 * Error page for non-recoverable errors; acknowledging it closes the page and marks the
 * application as complete.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.ActionEvent;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

public class NonRecoverableErrorPage extends ErrorPage
{
    public NonRecoverableErrorPage()
    {
        super();
    }
    public NonRecoverableErrorPage(
        PresentationSession parent,
        PageDescription activeTargetPage,
        String dialogMessage)
    {
        super(parent, activeTargetPage, dialogMessage);
    }
    /**
     * @see com.teldelor.util.ui.web.controller.presentation.Page#getMyPageDescription()
     */
    public PageDescription getMyPageDescription()
    {
        return getParent().getWebSite().getNonRecoverableErrorPage();
    }
    /**
     * Runs the inherited OK handling first. IAmDone then removes this page from the active page
     * registry and reports it done to the parent. Last, the environment's application is flagged
     * as complete.
     */
    public void onOKClick(ActionEvent actionEvent) throws Throwable
    {
        super.onOKClick(actionEvent);

        this.IAmDone();

        getParent().getEnvironment().setApplicationComplete(true);
    }

}
