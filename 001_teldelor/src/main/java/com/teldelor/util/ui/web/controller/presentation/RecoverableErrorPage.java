/*
 * ErrorPage variant whose page description is looked up from the parent session's WebSite rather
 * than fixed. After the base OK handling it marks itself done.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.ActionEvent;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

/**
 * Extends ErrorPage to provide recovery for an error.
 */
public class RecoverableErrorPage extends ErrorPage {

   public RecoverableErrorPage() {
      super();
   }

   public RecoverableErrorPage(PresentationSession parent, PageDescription activeTargetPage, String dialogMessage) {
      super(parent, activeTargetPage, dialogMessage);
   }

   public PageDescription getMyPageDescription() {
      // Requires a parent session; the description is read again on every call.
      return getParent().getWebSite().getRecoverableErrorPage();
   }

   public void onOKClick(ActionEvent event) throws Throwable {
      super.onOKClick(event);
      // Runs after the base OK handling, so that handling completes before this page reports
      // itself done.
      this.IAmDone();

   }

}
