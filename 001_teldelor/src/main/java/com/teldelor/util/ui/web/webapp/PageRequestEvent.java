/*
 * Web application event for a request for one page. The constructor copies the page id, service
 * rule and locale from the matched URLProperties, along with its web app and website ids in upper
 * case. A dispatcher receives the event through fireIn, and toString gives a one-line form for
 * logs.
 */
package com.teldelor.util.ui.web.webapp;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageRequestEvent extends WebAppEvent
{
  protected String requestedPageName = null;
  protected String serviceRule = null;
  protected Locale requestedPageLocale = null;


  public PageRequestEvent(Object source, HttpServletRequest req, HttpServletResponse res, URLProperties urlProps, long id)
  {
    super(source, req, res, id);
    requestedPageName = urlProps.getPageId();
    serviceRule = urlProps.getServiceRule();
    // Upper-casing keeps ids in one case; a null id from the URL properties would throw a
    // NullPointerException here.
    webAppId = urlProps.getWebAppId().toUpperCase();
    websiteId = urlProps.getWebsiteId().toUpperCase();
    requestedPageLocale = urlProps.getLocale();
    setIsContinueCallPageResponse();

  }


  /**
   * The event picks the dispatcher method that matches its own type, so the dispatcher needs no
   * type checks.
   */
  public void fireIn(WebAppEventDispatcher d)
                    throws WebAppException
  {
      d.firePageRequestEvent(this);
  }

  public String getEventName()
  {
      return "PageRequestEvent";
  }

  public Locale getRequestedPageLocale(){
    return requestedPageLocale;
  }


  public String getRequestedPageName(){
    return requestedPageName;
  }

  public String getServiceRule(){
    return serviceRule;
  }


  /**
   * Lets a handler replace the rule that was copied from the URL properties.
   */
  public void setServiceRule(String s){
    serviceRule = s;
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append("<");
    buffer.append(getEventName());
    buffer.append(":");
    buffer.append(eventId);
    buffer.append("> ");
    buffer.append("[WebAppId="+getWebAppId()+"] ");
    buffer.append("[WebsiteId="+getWebsiteId()+"] ");
    buffer.append("[RequestedPageName="+getRequestedPageName()+"] ");
    buffer.append("[RequestedPageLocale="+getRequestedPageLocale()+"] ");

    return buffer.toString();
  }

}
