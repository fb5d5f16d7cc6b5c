/*
 * Concrete PageDescription that only forwards its arguments to the superclass constructors. The
 * five-argument form also binds a WebSite and an HTML path prefix.
 */
package com.teldelor.util.ui.web.controller.servlet;

import com.teldelor.util.ui.web.controller.presentation.WebSite;

public class DefaultPageDescription extends PageDescription {

   public DefaultPageDescription(String pageName, String key, String redirectPN) {
      super(pageName, key, redirectPN);
   }

   public DefaultPageDescription(
      String fileName,
      String redirectPageName,
      String pageName,
      WebSite webSite,
      String htmlFilePath) {
      super(fileName, redirectPageName, pageName, webSite, htmlFilePath);
   }

}
