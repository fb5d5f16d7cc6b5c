package com.teldelor.util.ui.web.webapp;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * WebAppException is the base exception of the WebApp framework.
 * Its message doubles as a key into a user message resource bundle, so that
 * a localized message can be shown to the user.  It may also carry the
 * next URL to be serviced by the viewer.
 */

public class WebAppException extends Exception {

    /**
     * This is an instance field, not a static one. It is used whenever no resource bundle name has
     * been set.
     */
    public final String DEFAULT_RESOURCE_BUNDLE_NAME = "com.teldelor.util.ui.web.webapp.UserMsgs";
    
    protected String msgKey = null;
    protected String resourceBundleName = null;
    protected String nextURL = null;

/**
 * Constructor:  WebAppException()
 *
 * Initialize the exception
 *
 */
public WebAppException() {
        super();
}
    
/**
 * Constructor:  WebAppException(String)
 *
 * Construct an exception with the message provided.  The message should
 * be one that may be passed to the user.
 *
 */
public WebAppException(String msg) {        
    super(msg);
    // The message doubles as the bundle key: new
    // WebAppException("WebAppAccessDeniedUserNotAuthenticated") looks up that key.
    setMsgKey(msg);
}
    
/**
 * Method:  getLocalizedMsg(String[], Locale)
 *
 * Returns a localized message for the WebAppException.
 *
 */
public String getLocalizedMsg(String[] args, Locale locale) {
    // An empty argument array falls back to the plain lookup; a null array throws
    // NullPointerException.
    if (args.length == 0) {
        return getLocalizedMsg(locale);
    }

    // Without a key there is nothing to look up, so null is returned.
    if (msgKey == null) {
        return msgKey;
    }
    String msg = msgKey;
    try {
        ResourceBundle bundle = getResourceBundle(locale);
        msg = bundle.getString(msgKey);
        // The arguments fill the numbered placeholders: "Hello {0}" with ["X"] gives "Hello X".
        msg = MessageFormat.format(msg, args);
    } catch (MissingResourceException mre) {
        // A missing bundle or key falls back to the raw key, so the user still sees some message.
        msg = msgKey;
    }
    return msg;
}

/**
 * Method:  getLocalizedMsg(Locale)
 *
 * Returns a localized message for the WebAppException.
 *
 */
public String getLocalizedMsg(Locale locale) {
    if (msgKey == null) {
        return msgKey;
    }
    String msg = "";
    try {
        ResourceBundle bundle = getResourceBundle(locale);
        msg = bundle.getString(msgKey);
    } catch (MissingResourceException mre) {
        msg = msgKey;
    }
    return msg;
}

/**
 * Method:  getMsgKey()
 *
 * Returns the unlocalized message for the WebAppException.
 *
 */
public String getMsgKey() {
    return msgKey;
}

/**
 * Method:  getNextURL()
 *
 * Returns the next URL to be serviced by the viewer.  It contains
 *  all information necessary to process the event that was the root
 *  cause of this Exception.  This is generally an HTML portion.
 *
 */
public String getNextURL() {
    return nextURL;
}

/**
 * Method:  getResourceBundle(Locale)
 *
 * Returns the resource bundle matching the locale passed in.
 *
 */
private ResourceBundle getResourceBundle(Locale locale) {
    ResourceBundle bundle = null;
    if (resourceBundleName != null) {
        bundle = ResourceBundle.getBundle(resourceBundleName, locale);
    } else {
        // The default bundle is resolved for the given locale through the normal ResourceBundle
        // fallback chain.
        bundle = ResourceBundle.getBundle(DEFAULT_RESOURCE_BUNDLE_NAME, locale);
        }
    return bundle;
}

/**
 * Method:  getResourceBundleName()
 *
 * Returns the name of the resource bundle that is used by the exception
 *  to provide localized messages to users.
**/
public String getResourceBundleName() {
    return resourceBundleName;
}

/**
 * Method:  setMsgKey()
 *
 * Sets the unlocalized message for the WebAppException.   The message
 * should be one that may be passed to the user.
 *
 */
public void setMsgKey(String msgKey) {
    this.msgKey = msgKey;
}

/**
 * Method:  setNextURL()
 *
 * Sets the next URL to be serviced by the viewer.  It contains
 *  all information necessary to process the event that was the root
 *  cause of this Exception.  This is generally an HTML portion.
 *
 */
public void setNextURL(String nextURL) {
    this.nextURL = nextURL;
}

/**
 * Method:  setResourceBundleName()
 *
 * Sets the name of the resource bundle that is used by the exception
 *  to provide localized messages to users.
**/
public void setResourceBundleName(String name) {
    this.resourceBundleName = name;
}}
