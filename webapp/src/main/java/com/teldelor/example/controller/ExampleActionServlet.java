package com.teldelor.example.controller;

import com.teldelor.util.ui.web.controller.presentation.WebSite;
import com.teldelor.util.ui.web.controller.servlet.ActionServlet;

import javax.servlet.http.HttpServletRequest;

/**
 * Receives the actions posted by the controller example's pages (/controller/action, Page=<Name>
 * and the button pressed) and sends the browser on to the page that follows.
 */
public class ExampleActionServlet extends ActionServlet {

  /**
   * Returns the same prefix as the start and page servlets, so all three work with the one example
   * facade.
   */
  public String getApplicationFacadePrefix() {
    return ExampleWebSite.APPLICATION_FACADE_PREFIX;
  }

  /**
   * The request is ignored; there is only the one web site.
   */
  public WebSite getWebSite(HttpServletRequest request) {
    return ExampleWebSite.getInstance();
  }

}
