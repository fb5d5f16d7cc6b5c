package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.ActionEvent;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

/**
 * Extends DialogPage to provide a facility to return to a page (a source page)
 * other than the page that started the dialog.
 */
public abstract class YesNoDialogPage extends DialogPage {

   /**
    * The page to return to on "no", which may differ from the page that opened the dialog.
    */
   private PageDescription activeSourcePage = null;

   public YesNoDialogPage() {
      super();
   }

   public YesNoDialogPage(
      PresentationSession parent,
      PageDescription activeTargetPage,
      PageDescription activeSourcePage,
      String dialogMessage) {

      super(parent, activeTargetPage, dialogMessage);
      this.setActiveSourcePage(activeSourcePage);
   }

   public void doActionPerformed(ActionEvent actionEvent) throws Throwable {

      // Yes is checked first. If neither button is pressed, the event is ignored.
      if (this.isPressed(this.getYesButtonID(), actionEvent)) {
         this.onYesClick(actionEvent);
      } else if (this.isPressed(this.getNoButtonID(), actionEvent)) {
         this.onNoClick(actionEvent);
      }
   }

   public PageDescription getActiveSourcePage() {
      return activeSourcePage;
   }

   public abstract String getNoButtonID();

   public abstract String getYesButtonID();

   /**
    * "No" returns to the source page rather than the target page.
    */
   public void onNoClick(ActionEvent actionEvent) throws Throwable {
      // no button clicked.
      navigateToPage(this.getActiveSourcePage());
   }

   /**
    * "Yes" proceeds to the target page given at construction.
    */
   public void onYesClick(ActionEvent actionEvent) throws Throwable {
      // yes button clicked.
      navigateToPage(this.getActiveTargetPage());
   }

   /**
    * May be overridden to provide a mechanism for transferring data from the
    * session or request context to the retained session JavaBean that can be
    * then referenced in JSP by the ID attrib.
    */
   public void prepareViewData() {
   }

   public void setActiveSourcePage(PageDescription newValue) {
      activeSourcePage = newValue;
   }

}
