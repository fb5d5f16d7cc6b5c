package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.authentication.AuthenticationSubject;

/**
 * the interface which allows setting app-specific constraints 
 * on web application access based on user info 
 * use it to refuse access to a web application/website
 * -throw a WebAppAccessDeniedException whose msgKey is associated with the 
 * 		specifics of the refusal reason
 */ 


public interface WebAppAuthorizer
{
 
  /**
   * An implementation returns normally to allow access. To refuse, it throws
   * WebAppAccessDeniedException carrying a UserMsgs key, as WebAppAuthorizerNeverImpl does.
   */
  public void authorizeUser( ApplicationFacade afacade, 
  									WebAppConfiguration wac,
  									AuthenticationSubject as,
                                   WebAppEvent wae )
              throws WebAppException, WebAppAccessDeniedException;


   
} //WebAppAuthorizer
