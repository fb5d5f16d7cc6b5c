/*
 * Creates the controller example's facade from the prefix it is given. Like the page and action
 * servlets, it returns the shared prefix constant and the one ExampleWebSite, whatever the
 * request.
 */
package com.teldelor.example.controller;

import com.teldelor.util.ui.web.controller.presentation.ApplicationFacade;
import com.teldelor.util.ui.web.controller.presentation.WebSite;
import com.teldelor.util.ui.web.controller.servlet.StartPageServlet;

import javax.servlet.http.HttpServletRequest;

/**
 * Starts the controller example for a user (/controller/start?Page=Greeting).
 */
public class ExampleStartPageServlet extends StartPageServlet {

  /**
   * Each call makes a new ExampleControllerFacade holding the given prefix, and its root session
   * starts on the Greeting page.
   */
  public ApplicationFacade createApplicationFacade(String applicationFacadePrefix) {
    return new ExampleControllerFacade(applicationFacadePrefix);
  }

  public String getApplicationFacadePrefix() {
    return ExampleWebSite.APPLICATION_FACADE_PREFIX;
  }

  /**
   * The request is not read, so every request gets the same instance.
   */
  public WebSite getWebSite(HttpServletRequest request) {
    return ExampleWebSite.getInstance();
  }

}
