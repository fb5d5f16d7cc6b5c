/*
 * Bundle of default user texts for web application errors. Each key constant names one row of
 * contents, and exceptions store such a key so their text can be looked up per locale. Two texts
 * hold a {0} placeholder that the session-limit exceptions fill with the limit.
 */
package com.teldelor.util.ui.web.webapp;

import java.util.ListResourceBundle;

public class UserMsgs extends ListResourceBundle {


   public static final String WEB_APP_ACCESS_DENIED_MSG_KEY = "WebAppAccessDenied";

   public static final String WEB_APP_ACCESS_NOT_AUTHORIZED_MSG_KEY = "WebAppAccessNotAuthorized";

   /**
    * Its text takes the application session limit as {0}, supplied by
    * MaxNoWebAppSessionsExceededException.
    */
   public static final String WEB_APP_ACCESS_DENIED_MAX_NO_WEB_APP_SESSIONS_MSG_KEY = "WebAppAccessDeniedMaxNoAppSessions";

   /**
    * Its text takes the system session limit as {0}, supplied by MaxNoSessionsExceededException.
    */
   public static final String WEB_APP_ACCESS_DENIED_MAX_NO_SYS_SESSIONS_MSG_KEY = "WebAppAccessDeniedMaxNoSysSessions";

   public static final String WEB_APP_ACCESS_DENIED_USER_NOT_AUTHENTICATED_MSG_KEY = "WebAppAccessDeniedUserNotAuthenticated";

   public static final String WEB_APP_ENCRYPTION_FAIL_MSG_KEY = "WebAppEncryptionFail";

   public static final String NEVER_AUTHORIZER_ACCESS_DENIED_MSG_KEY = "NeverAuthorizerAccessDenied";

   public static final String WEB_APP_MALFORMED_REQUEST_MSG_KEY = "MalformedRequest";

   public static final String WEB_APP_UNEXPECTED_EXCEPTION_MSG_KEY = "UnexpectedException";

    /**
     * Each row pairs a key with its text, as ListResourceBundle expects; a new message needs both
     * a key constant and a row here, and neither key nor text may be null.
     */
    static final Object[][] contents = {

      {WEB_APP_ACCESS_DENIED_MSG_KEY, "Access to application has been denied."}
     ,{WEB_APP_ACCESS_NOT_AUTHORIZED_MSG_KEY, "Access to the application has been denied.  User is not properly authorized."}
    ,{WEB_APP_ACCESS_DENIED_MAX_NO_WEB_APP_SESSIONS_MSG_KEY, "Access to the application has been denied.  The maximum number of allowed sessions ({0}) for the application has been exceeded.  Please try again later."} 
     ,{WEB_APP_ACCESS_DENIED_MAX_NO_SYS_SESSIONS_MSG_KEY, "Access to the application has been denied.  The maximum number of allowed system sessions ({0}) has been exceeded.  Please try again later."}
     ,{NEVER_AUTHORIZER_ACCESS_DENIED_MSG_KEY, "Access to the application has been denied.  Application needs to be configured with a non-blocking Authorizer."}
     ,{WEB_APP_ACCESS_DENIED_USER_NOT_AUTHENTICATED_MSG_KEY, "Access to the application has been denied.  User has not been authenticated."}
	  ,{WEB_APP_ENCRYPTION_FAIL_MSG_KEY, "Access to the application has been denied. The user's browser is not providing a sufficient level of security."}
     ,{WEB_APP_MALFORMED_REQUEST_MSG_KEY, "Malformed Request received. Missing parameters or contains invalid parameters"}
     ,{WEB_APP_UNEXPECTED_EXCEPTION_MSG_KEY, "An unexpected exception has occurred.  Please report this to the webmaster"}
   
   };



    /**
     * ListResourceBundle calls this to build its lookup table; the shared static array itself is
     * returned.
     */
    protected Object[][] getContents() {
      return contents;
    }











}
