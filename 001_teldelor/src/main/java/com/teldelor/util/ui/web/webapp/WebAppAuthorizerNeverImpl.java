package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.authentication.AuthenticationSubject;

/**
 *  An  implementation of the authorizeUser method of the 
 * WebAppAuthorizer interface that denies every request
 */ 

public class WebAppAuthorizerNeverImpl implements WebAppAuthorizer
{

  public void authorizeUser(	ApplicationFacade afacade, 
										WebAppConfiguration wac,
  										AuthenticationSubject as,
  						        	WebAppEvent wae)
      throws WebAppException, WebAppAccessDeniedException
  {
    // Refuses every call. The key resolves to the message asking for a non-blocking Authorizer to
    // be configured.
    throw new WebAppAccessDeniedException(UserMsgs.NEVER_AUTHORIZER_ACCESS_DENIED_MSG_KEY);
  } 
   
}
