package com.teldelor.example.webapp;

import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.ui.web.view.BeanTableState;
import com.teldelor.util.ui.web.view.ScrollHandlerImpl;
import com.teldelor.util.ui.web.view.ScrollingBeanTableHtmlElement;
import com.teldelor.util.ui.web.webapp.ActionEvent;
import com.teldelor.util.ui.web.webapp.ApplicationFacade;
import com.teldelor.util.ui.web.webapp.Gatekeeper;
import com.teldelor.util.ui.web.webapp.PageRequestEvent;
import com.teldelor.util.ui.web.webapp.WebAppConfiguration;
import com.teldelor.util.ui.web.webapp.WebAppEvent;
import com.teldelor.util.ui.web.webapp.WebAppException;
import com.teldelor.util.ui.web.webapp.WebAppSysMsgViewBean;

/**
 * The smallest web app the Gatekeeper serves (config/WebAppRegistry.xml): the
 * Controlled page "Account" and the actions "Greet" and "Logout" of its pages.
 */
public class ExampleApplicationFacade extends ApplicationFacade {

  protected String id = "Example";
  /**
   * Null until loginUser and again after sessionShutdown. The Greet and Account handlers need a
   * logged-in subject.
   */
  protected AuthenticationSubject subject = null;

  public String getId() {
    return id;
  }

  public String getName() {
    return "Example web application";
  }

  // Every action goes back to the start page unless its handler says otherwise.
  public void handle_Action(ActionEvent e) throws WebAppException {
    e.setResponsePageId("Start");
    e.setIsSendRedirectResponse();
  }

  // Greets the user on the messages page.
  public void handle_Action_Greet(ActionEvent e) throws WebAppException {
    String name = e.getParameter("Name");
    // An absent or empty Name falls back to the logged-in principal. A name of only spaces is kept
    // as it is.
    if (name == null || name.length() == 0) {
      name = subject.getPrincipal();
    }
    // Stored in the session rather than the request, so the message survives the redirect to the
    // Messages page.
    e.storeSessionViewBean(WebAppSysMsgViewBean.BEAN_NAME,
        new WebAppSysMsgViewBean("Hello, " + name + ".", null));
    e.setResponsePageId("Messages");
    e.setIsSendRedirectResponse();
  }

  // The members page's scrolling table: Top, Pg Up, Pg Dn, Bottom, or Select of a member.
  public void handle_Action_Scroll(ActionEvent e) throws WebAppException {
    BeanTableState state = ScrollHandlerImpl.handle(e.getHttpRequest());
    // Only a Select posts the select code; Top, Pg Up, Pg Dn and Bottom leave the selection. The
    // members bean must already be in the session.
    if (state != null && e.getParameter(ScrollingBeanTableHtmlElement.SELECT_FORM_ACTION_CODE) != null) {
      ((MembersViewBean)e.getHttpSession().getAttribute(MembersViewBean.BEAN_NAME)).select(state.getSelectedRowIndex());
    }
    e.setResponsePageId("Members");
    e.setIsSendRedirectResponse();
  }

  public void handle_PageRequest(PageRequestEvent e) throws WebAppException {
    Gatekeeper.GetLogger().logDebugMsg(getId() + " serves page " + e.getRequestedPageName());
  }

  // The Controlled page shows who is logged in.
  public void handle_PageRequest_Account(PageRequestEvent e) throws WebAppException {
    // Needs a logged-in subject.
    e.storeRequestSerializable("UserId", subject.getPrincipal());
  }

  public void loginUser(WebAppConfiguration aConfig, AuthenticationSubject aSubject, WebAppEvent e)
      throws WebAppException {
    // The id from the registry configuration replaces the default "Example".
    id = aConfig.getWebAppId();
    subject = aSubject;
  }

  public void sessionShutdown() throws WebAppException {
    subject = null;
  }

  public void webAppShutdown() throws WebAppException {
  }

  public void webAppStartup() throws WebAppException {
  }

}
