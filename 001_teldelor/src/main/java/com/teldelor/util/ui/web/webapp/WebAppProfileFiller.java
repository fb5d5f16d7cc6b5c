package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.authentication.ModifiableAuthenticationSubject;

/**
 * WebAppProfileFiller is an interface for classes that are used to 
 * provide profile information to the web application facade object
 * at start-up time.  
 * 
 */

public interface WebAppProfileFiller {

    /**
     * Method:  fillProfile
     * @param ApplicationFacade the facade for the application being instantiated
     * @param WebAppConfiguration the configuration for the WebApp being instantiated
     * @param ModifiableAuthenticationSubject the subject profile for the currently logged-in user
     * @param WebAppEvent the event that initiated the instantiate WebApp request
     * 
     * Fill the WebApp profile from multiple sources - generally, the RDBMS, the session, and a
     * machine-of-origin properties file.
     * <p>
     * If the required information can not be obtained
     * and should the user NOT be able to access the WebApp, the method should throw a 
     * WebAppAccessDeniedException with the name of a Resource Bundle Key for the Users 
     * Message Resource Bundle (e.g. WebAppProfileFillerFailed - WebApp profile filling 
     * failed).
     * <p>
     * If the method returns
     * other exceptions, then the WebAppProfileFiller should deal with the error gracefully.
     * 
     */
    public void fillProfile(ApplicationFacade webApp
                            , WebAppConfiguration config
                            , ModifiableAuthenticationSubject authSubject
                            , WebAppEvent event
                            )
                    throws WebAppException, WebAppAccessDeniedException;
}
