package com.teldelor.util.ui.web.controller.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet event that PageServlet creates for each GET request and passes to the
 * ApplicationFacade's pageRequested.
 */
public class PageRequestEvent extends ServletEvent {

   public PageRequestEvent(Object source) {
      super(source);
   }

   public PageRequestEvent(
      HttpServletRequest req,
      HttpServletResponse resp,
      Object source,
      String applicationFacadePrefixName,
      PageDescription pageDescription) {
      super(req, resp, source, applicationFacadePrefixName, pageDescription);
   }
}
