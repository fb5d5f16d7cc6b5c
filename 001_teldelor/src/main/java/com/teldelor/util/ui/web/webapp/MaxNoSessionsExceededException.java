/*
 * Exception for a request refused because the system session limit is reached; it keeps that limit
 * and supplies it as the one argument of its localized message.
 */
package com.teldelor.util.ui.web.webapp;

import java.util.Locale;

public class MaxNoSessionsExceededException extends WebAppSessionException
{
  private int maxNoSessions = 0;

  public MaxNoSessionsExceededException(int no)
  {
    msgKey = UserMsgs.WEB_APP_ACCESS_DENIED_MAX_NO_SYS_SESSIONS_MSG_KEY;
    maxNoSessions = no;
  }

  public String getLocalizedMsg(Locale locale)
  {
    String arg = String.valueOf(getMaxNoSessions());
    String[] args = {arg};
    return super.getLocalizedMsg(args, locale);
  }

  public int getMaxNoSessions(){
    return maxNoSessions;
  }


}
