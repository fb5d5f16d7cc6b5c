/*
 * Abstract page that carries a dialog message and the description of a target page. The
 * three-argument constructor passes the parent session to Page and then stores both values; the
 * no-argument form leaves them null.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.PageDescription;

public abstract class DialogPage extends Page {
    private PageDescription activeTargetPage = null;
    private String dialogMessage = null;



public DialogPage() {
    super();
}

public DialogPage(PresentationSession parent, PageDescription activeTargetPage, String dialogMessage) {
    super(parent);
    setActiveTargetPage(activeTargetPage);
    setDialogMessage(dialogMessage);
}

public PageDescription getActiveTargetPage() {
    return activeTargetPage;
}

public String getDialogMessage() {
    return dialogMessage;
}

public void setActiveTargetPage(PageDescription newValue) {
    activeTargetPage = newValue;
}

public void setDialogMessage(String newValue) {
    dialogMessage = newValue;
}
}
