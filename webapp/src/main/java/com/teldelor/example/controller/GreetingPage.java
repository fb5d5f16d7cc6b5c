package com.teldelor.example.controller;

import com.teldelor.util.exception.GeneralApplicationException;
import com.teldelor.util.ui.web.controller.presentation.Page;
import com.teldelor.util.ui.web.controller.presentation.PresentationSession;
import com.teldelor.util.ui.web.controller.servlet.ActionEvent;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

/**
 * The one page of the controller example (greeting.jsp reads it as "pageBean"): its action
 * "GreetButton" greets the name posted; without a name it fails, recoverably.
 */
public class GreetingPage extends Page {

  private String name = null;
  private int greetingCount = 0;

  public GreetingPage(PresentationSession parent) {
    super(parent);
  }

  public void doActionPerformed(ActionEvent actionEvent) throws Throwable {
    if (isPressed("GreetButton", actionEvent)) {
      String s = actionEvent.getParameter("Name");
      // A whitespace-only name counts as missing; the exception leaves the stored name and count
      // unchanged.
      if (s == null || s.trim().length() == 0) {
        throw new GeneralApplicationException(ExampleWebSite.NAME_MISSING, true);
      }
      // The name is stored trimmed, so "  Ada " becomes "Ada". The count rises only on a
      // successful greeting.
      name = s.trim();
      greetingCount++;
    }
  }

  public int getGreetingCount() {
    return greetingCount;
  }

  public PageDescription getMyPageDescription() {
    return ExampleWebSite.getInstance().getGreeting();
  }

  public String getName() {
    return name;
  }

  public void prepareViewData() {
  }

}
