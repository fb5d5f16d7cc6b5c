package com.teldelor.util.ui.web.webapp;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class represents a user request to perform a specific action.
 * <p>
 *
 * @see  Gatekeeper
 */
public class ActionEvent extends WebAppEvent {
  // Name of the logout action
  public static final String LOGOUT_ACTION_NAME = "Logout";

  /** name of the action the user requested. */
  protected String requestedAction = null;

  /**
   * This is the same table passed to the constructor, not a copy, so the caller sees the request
   * parameters added to it.
   */
  protected Hashtable params = null;

  /**
   * Create a new ActionEvent.
   * @param source Dispatcher that created this event.
   * @param req HttpServletRequest that contains user action.
   * @param res HttpServletResponse to be returned to user.
   * @param id The id of this event.
   * @param inParams Parameters to start from; request parameters are added to them.
   */
  public ActionEvent(Object source,
                     HttpServletRequest req,
                     HttpServletResponse res,
                     long id,
                     Hashtable inParams)
  {
    super(source, req, res, id);

    // params must be filled before the ids are read, because WebAppId and WebsiteId come from it.
    // Both must be present in the request or inParams, or toUpperCase throws NullPointerException.
    params = inParams;
    initParams();

    // stores the requested web application id
    webAppId = ((String) params.get("WebAppId")).toUpperCase();

    // stores the website for which the request was made
    websiteId = ((String)params.get("WebsiteId")).toUpperCase();

    // stores the modifier value used in the submission of the request
    requestedAction = (String) params.get("RequestedSubmitAction");
  }

  /**
   * Tells the dispatcher to "fire" this event.
   * @param d Dispatcher to fire event on.
   */
  public void fireIn(WebAppEventDispatcher d)
    throws WebAppException
  {
    // Lets the dispatcher reach its action handler through the event's own type.
    d.fireActionEvent(this);
  }

  /**
   * Gets the name of this event.
   * @return Name of this event.
   */
  public String getEventName() {
    return "ActionEvent";
  }

  /**
   * Returns null for an absent key. A non-String entry supplied through inParams throws
   * ClassCastException.
   */
  public String getParameter(String key) {
  	return (String) params.get(key);
  }

  /**
   * Returns the live table, so changes made by callers are seen by getParameter.
   */
  public Hashtable getParameters() {
  	return params;
  }

  /**
   * Gets the name of the action the user wants performed.
   * @return String representing the action to performed.
   */
  public String getRequestedAction() {
    return requestedAction;
  }

  /**
   * A null inParams is replaced by a new table. Request values overwrite entries with the same
   * key, and for a multi-valued parameter only the first value is kept.
   */
  private void initParams() {
    if (params == null) {
      params = new Hashtable();
    }

    Enumeration names = request.getParameterNames();

    while (names.hasMoreElements()) {
      String key = (String) names.nextElement();
      String value = request.getParameter(key);
      params.put(key, value);
    }
  }

  /**
   * <p>Indicates whether or not the WebApplication representing the
   * action (submit button) has requested a logout.</p>
   * <p>Use this method in <code>WebAppEventListener</code>'s when an
   * <code>ActionEvent</code> is passed to them in order to clean up any
   * session objects as necessary and in turn allow the Gatekeeper to do
   * the same.</p>
   */
  public boolean isLogoutRequest() {
    Gatekeeper.GetLogger().logDebugMsg("--> in ActionEvent.isLogoutRequest()");
    // Compares against "Logout" ignoring case. A null requestedAction gives false.
    boolean flag = LOGOUT_ACTION_NAME.equalsIgnoreCase(requestedAction);
    return flag;
  }

  /**
   * String description of this event.
   * @return String description of this event.
   */
  public String toString() {
    // Example: <ActionEvent:42> [WebAppId=APP] [WebsiteId=SITE] [Action=Save]
    StringBuffer buffer = new StringBuffer();
    buffer.append("<");
    buffer.append(getEventName());
    buffer.append(":");
    buffer.append(eventId);
    buffer.append("> ");
    buffer.append("[WebAppId=" + getWebAppId() + "] ");
    buffer.append("[WebsiteId=" + getWebsiteId() + "] ");
    buffer.append("[Action=" + getRequestedAction() + "] ");
    return buffer.toString();
  }

}
