package com.teldelor.util.ui.web.webapp;

/**
 * this exception is used to communicate a rejection by a WebAppAuthorizer
 * its msgKey names the language specific 'reason' ( see constants in the UserMsgs class )
 */ 

public class WebAppAccessDeniedException extends WebAppException {

  /**
   * s serves as both the message and the msgKey, so it should be one of the UserMsgs key
   * constants.
   */
  public WebAppAccessDeniedException(String s)
  {
     super(s);
     msgKey=s;
  }

}
