package com.teldelor.util.ui.web.webapp;

/**
 * WebAppSessionException is used to report problems with the maintaining a session
 *  within the context of a web application.  The most common problem is when the session
 *  times out and the user attempts to connect to the web application.  Another common problem
 *  is when the session had never been previously created.  Finally, a session may be shutdown
 *  when the user is explicitly finished with the session or when no further session activity has
 *  occurred.
 *       
 */

public class WebAppSessionException extends WebAppException {
    
/**
 * Constructor:  WebAppSessionException()
 *
 * Initialize the exception
 *
 */
public WebAppSessionException() {
        // With no message there is no key, so getLocalizedMsg returns null.
        super();
}
    
/**
 * Constructor:  WebAppSessionException(String)
 *
 * Construct an exception with the message provided.  The message should
 * be one that may be passed to the user.
 *
 */
public WebAppSessionException(String msg) {        
    // The message goes to WebAppException, where it also becomes the resource-bundle key for the
    // localized user message.
    super(msg);
}}
