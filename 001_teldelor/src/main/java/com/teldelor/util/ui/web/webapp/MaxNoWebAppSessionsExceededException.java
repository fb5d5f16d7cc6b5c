/*
 * Exception for a request refused because an application's session limit is reached; its localized
 * message gets that limit as the one argument for the {0} placeholder of its message text.
 */
package com.teldelor.util.ui.web.webapp;

import java.util.Locale;

public class MaxNoWebAppSessionsExceededException extends WebAppSessionException
{
  private int maxNoWebAppSessions = 0;

  public MaxNoWebAppSessionsExceededException(int no)
  {
    msgKey = UserMsgs.WEB_APP_ACCESS_DENIED_MAX_NO_WEB_APP_SESSIONS_MSG_KEY;
    maxNoWebAppSessions = no;
  }

  public String getLocalizedMsg(Locale locale)
  {
    String arg = String.valueOf(getMaxNoWebAppSessions());
    String[] args = {arg};
    return super.getLocalizedMsg(args, locale);
  }

  public int getMaxNoWebAppSessions(){
    return maxNoWebAppSessions;
  }
}
