package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.authentication.AuthenticationSubject;

/**
 *  An empty implementation of the authorizeUser method of the 
 * WebAppAuthorizer interface; every request is authorized
 */ 

public class WebAppAuthorizerAlwaysImpl implements WebAppAuthorizer
{

  /**
   * Never throws, so every user and event passes. No argument is read, so any of them may be null.
   */
  public void authorizeUser(	ApplicationFacade afacade, 
										WebAppConfiguration wac,
  										AuthenticationSubject as,
  						        	WebAppEvent wae)
      throws WebAppException, WebAppAccessDeniedException
  {
  } 
   
}
