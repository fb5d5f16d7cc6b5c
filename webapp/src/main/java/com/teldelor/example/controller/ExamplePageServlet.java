/*
 * Ties the page servlet to the same facade prefix constant and the same single ExampleWebSite
 * instance that the start and action servlets return.
 */
package com.teldelor.example.controller;

import com.teldelor.util.ui.web.controller.presentation.WebSite;
import com.teldelor.util.ui.web.controller.servlet.PageServlet;

import javax.servlet.http.HttpServletRequest;

/**
 * Shows a page of the controller example (/controller/page?Page=<Name>).
 */
public class ExamplePageServlet extends PageServlet {

  /**
   * This is the same constant that ExampleStartPageServlet and ExampleActionServlet return.
   */
  public String getApplicationFacadePrefix() {
    return ExampleWebSite.APPLICATION_FACADE_PREFIX;
  }

  public WebSite getWebSite(HttpServletRequest request) {
    return ExampleWebSite.getInstance();
  }

}
