package com.teldelor.example.controller;

import com.teldelor.util.ui.web.controller.presentation.ApplicationFacade;
import com.teldelor.util.ui.web.controller.presentation.Environment;
import com.teldelor.util.ui.web.controller.presentation.RootSession;

/**
 * The controller example's facade, kept in the user's session: its root session starts on the
 * Greeting page.
 */
public class ExampleControllerFacade extends ApplicationFacade {

  public ExampleControllerFacade(String prefix) {
    super(prefix);
  }

  public Environment getNewEnvironment() {
    // Each new root session opens a fresh GreetingPage, so its name and greeting count start
    // empty.
    return new Environment() {
      protected RootSession getNewRootSession() {
        return new RootSession(this) {
          public void start() {
            GreetingPage greeting = new GreetingPage(this);
            // The page is activated before the session navigates to it.
            greeting.activate();
            navigateToPage(greeting);
          }
        };
      }
    };
  }

}
