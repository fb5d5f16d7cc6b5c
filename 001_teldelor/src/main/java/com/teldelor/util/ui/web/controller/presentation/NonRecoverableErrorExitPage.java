/*
 * Final page used after a non-recoverable error. ErrorPageRegistry creates and activates it first,
 * then passes its description to the error page as that page's next page. It ignores every action
 * and prepares no view data.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.ActionEvent;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

public class NonRecoverableErrorExitPage extends Page
{
    public NonRecoverableErrorExitPage()
    {
        super();
    }
    public NonRecoverableErrorExitPage(PresentationSession parent)
    {
        super(parent);
    }
    /**
     * @see com.teldelor.util.ui.web.controller.presentation.Page#doActionPerformed(com.teldelor.util.ui.web.controller.servlet.ActionEvent)
     */
    public void doActionPerformed(ActionEvent actionEvent)
    {
        // Do nothing
        return;
    }
    /**
     * @see com.teldelor.util.ui.web.controller.presentation.Page#getMyPageDescription()
     */
    public PageDescription getMyPageDescription()
    {
        // The description comes from the parent's web site, so a parent must be set before
        // activate, deActivate or getID call this.
        return getParent().getWebSite().getNonRecoverableErrorExitPage();
    }
    /**
     * @see com.teldelor.util.ui.web.controller.presentation.Page#prepareViewData()
     */
    public void prepareViewData()
    {
    }

}
