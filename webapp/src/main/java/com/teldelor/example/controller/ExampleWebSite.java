/*
 * Holds, as one shared instance, the example's page descriptions, error page registry and error
 * message dictionary. Each description is built by page() from a JSP file name and a page name,
 * and the framework reaches each one through its getter. The constructor runs after the field
 * initialisers, so it can adjust the already built invalid session page and register the message
 * text for NAME_MISSING, the code GreetingPage throws on a blank name. Commands pass through
 * decorateCommand and unDecorateCommand unchanged.
 */
package com.teldelor.example.controller;

import com.teldelor.util.exception.DefaultErrorMessageDictionary;
import com.teldelor.util.exception.ErrorMessageDictionary;
import com.teldelor.util.ui.web.controller.presentation.ErrorPageRegistry;
import com.teldelor.util.ui.web.controller.presentation.WebSite;
import com.teldelor.util.ui.web.controller.servlet.DefaultPageDescription;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;
import com.teldelor.util.ui.web.controller.session.SessionCommand;

/**
 * The web site of the controller example: one page (Greeting) and the pages the framework
 * shows on errors and on an invalid session, all JSPs under /controller/. A page is asked for
 * as <servlet>?Page=<Name>, which calls get<Name>(); page descriptions are compared by
 * identity, so there is one web site.
 */
public class ExampleWebSite implements WebSite {

  public static final String APPLICATION_FACADE_PREFIX = "ExampleControllerFacade";
  /**
   * GreetingPage throws this error code for a blank name, and the constructor maps it to the text
   * the user sees.
   */
  public static final int NAME_MISSING = 1;

  private static final String HTML_FILE_PATH = "/controller/";
  /**
   * Built once when the class loads, and every getWebSite of the servlets returns it.
   */
  private static final ExampleWebSite INSTANCE = new ExampleWebSite();

  private final PageDescription greeting = page("greeting.jsp", "Greeting");
  private final PageDescription invalidSessionPage = page("invalidsession.jsp", "InvalidSessionPage");
  private final PageDescription recoverableErrorPage = page("error.jsp", "RecoverableErrorPage");
  /**
   * Shares error.jsp with the recoverable error page but is its own description, so the two stay
   * distinct objects.
   */
  private final PageDescription nonRecoverableErrorPage = page("error.jsp", "NonRecoverableErrorPage");
  private final PageDescription nonRecoverableErrorExitPage = page("exit.jsp", "NonRecoverableErrorExitPage");
  private final ErrorPageRegistry errorPageRegistry = new ErrorPageRegistry();
  private final DefaultErrorMessageDictionary errorMessageDictionary = new DefaultErrorMessageDictionary();

  private ExampleWebSite() {
    // Only this page drops the valid HTTP session requirement; the other descriptions keep what
    // DefaultPageDescription gives them.
    invalidSessionPage.setRequiresValidHttpSession(false);
    errorMessageDictionary.registerMessageAssociation(NAME_MISSING, "Please enter a name.");
  }

  public static ExampleWebSite getInstance() {
    return INSTANCE;
  }

  private PageDescription page(String fileName, String pageName) {
    // For example, page("greeting.jsp", "Greeting") gives the link "page?Page=Greeting", with
    // /controller/ as its file path and this site as owner.
    return new DefaultPageDescription(fileName, "page?Page=" + pageName, pageName, this, HTML_FILE_PATH);
  }

  /**
   * Returns the command as given, as unDecorateCommand does below, so the two stay in step.
   */
  public SessionCommand decorateCommand(SessionCommand inCommand) {
    return inCommand;
  }

  public ErrorMessageDictionary getErrorMessageDictionary() {
    return errorMessageDictionary;
  }

  public ErrorPageRegistry getErrorPageRegistry() {
    return errorPageRegistry;
  }

  public PageDescription getGreeting() {
    return greeting;
  }

  public String getHTMLFilePath() {
    return HTML_FILE_PATH;
  }

  public String getID() {
    return "Example";
  }

  public PageDescription getInvalidSessionPage() {
    return invalidSessionPage;
  }

  public PageDescription getNonRecoverableErrorExitPage() {
    return nonRecoverableErrorExitPage;
  }

  public PageDescription getNonRecoverableErrorPage() {
    return nonRecoverableErrorPage;
  }

  public PageDescription getRecoverableErrorPage() {
    return recoverableErrorPage;
  }

  public SessionCommand unDecorateCommand(SessionCommand inCommand) {
    return inCommand;
  }

}
