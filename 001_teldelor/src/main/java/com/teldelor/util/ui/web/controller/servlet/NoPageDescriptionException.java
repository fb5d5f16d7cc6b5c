/*
 * System exception that ActionServlet.getPageDescription throws when the requested page is not the
 * facade's current page. ActionServlet.service catches it and redirects to the current page.
 */
package com.teldelor.util.ui.web.controller.servlet;

import com.teldelor.util.exception.GeneralSystemException;

/**
 * NoPageDescriptionException occurs each time there is no page defined.
 *
 */

public class NoPageDescriptionException extends GeneralSystemException {

   public NoPageDescriptionException() {
      super();
   }

   public NoPageDescriptionException(int code) {
      super(code);
   }

   public NoPageDescriptionException(int code, boolean recoverable) {
      super(code, recoverable);
   }

}
