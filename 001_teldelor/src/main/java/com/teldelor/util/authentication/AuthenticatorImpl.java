package com.teldelor.util.authentication;

import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.ConfigurationException;
import com.teldelor.util.properties.RuntimeProperties;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is the abstract base class for the Authenticator implementation.
 * <p>
 *
 * Subclasses provide the authentication and authorization service, which
 * this class registers with RMI.
 * <p>
 *
 */
public abstract class AuthenticatorImpl extends UnicastRemoteObject implements AuthenticatorInterface
{
    //-----------------------------------------------------------------//
    //--             P R O T E C T E D   C O N S T A N T S           --//
    //-----------------------------------------------------------------//
    protected static final String AUTHENTICATOR_URL_ID_KEY      = "MF.AuthenticatorURL";
    /**
     * These message keys are resolved through getLocalizedMsg. They double as the returned text
     * when the bundle or the entry is missing.
     */
    protected static final String USER_MSG_RESOURCE_BUNDLE_KEY  = "MF.UserMsgsResourceBundle";

    protected static final String SUCCESS_MSG_KEY                       ="SuccessMessage";
    protected static final String INVALID_ID_MSG_KEY            ="InvalidIDMessage";
    protected static final String INCORRECT_PWD_MSG_KEY         ="IncorrectPasswordMessage";
    protected static final String EXPIRED_PWD_MSG_KEY           ="PasswordExpiredMessage";
    protected static final String FAILED_GROUP_MSG_KEY          ="FailedGroupAuthorizationMessage";
    protected static final String SYSTEM_UNAVAILABLE_MSG_KEY    ="SystemUnavailableMessage";
    protected static final String LOCKED_OUT_MSG_KEY            ="LockedOutMessage";

    //-----------------------------------------------------------------//
    //--                M E M B E R   V A R I A B L E S              --//
    //-----------------------------------------------------------------//
    protected ApplicationProperties authProperties = null;
    protected AuthenticationLogger authLogger = null;
    /**
     * Used until a constructor sets it from appName. cleanup sets it to null.
     */
    protected String applicationName = "Authenticator";


    /**
     * Constructor with an application name.
     * <p>
     *
     * @param appName - String representing the application name.
     * @return n/a
     *
     * @exception RemoteException - if RMI has a problem with registering this service
     * @exception MalformedURLException - if "rfc2396-style" url is improper format
     * @exception ConfigurationException - thrown if a configuration error is detected.
     */
    public AuthenticatorImpl ( String appName)
        throws RemoteException, MalformedURLException, ConfigurationException
    {
        // UnicastRemoteObject's constructor exports this object for remote calls. A
        // RemoteException here stops construction before any properties are read.
        super();

        setApplicationName( appName );
        // Order matters: properties first, then the logger built from them, then registration,
        // which reads the URL from the properties and logs through the logger.
        this.authProperties = new ApplicationProperties(appName);
        // The merge and the listing happen only in this constructor. The other constructor uses
        // its properties as given.
        this.authProperties.mergeWithSystem();
        this.authProperties.list();
        this.authLogger = new AuthenticationLogger(authProperties);

        // Initialize an RMI Authenticator Service under the configured name.
        this.registerWithRMI();

    } //  END: Constructor AuthenticatorImpl(String)


    /**
     * Constructor with an application name and properties for use when initializing
     * configuration resources (e.g. authenticatorProperties).
     * This constructor allows host applications to manage their own properties internally
     * such that in-process interactions by host applications post (or pre) 
     * initialization are able to share a single properties instance - thereby avoiding 
     * potential synchronization problems caused by updating one properties instance and
     * allowing ancillary instances to get "stale" properties data.
     * <p>
     *
     * @param appName - String representing the application name.
     * @param props - RuntimeProperties for this authenticator to use
     * @return n/a
     *
     * @exception RemoteException - if RMI has a problem with registering this service
     * @exception MalformedURLException - if "rfc2396-style" url is improper format
     * @exception ConfigurationException - thrown if a configuration error is detected.
     */
    public AuthenticatorImpl ( String appName, RuntimeProperties props)
        throws RemoteException, MalformedURLException, ConfigurationException
    {
        super();
        setApplicationName( appName );
        // props must be an ApplicationProperties, or the cast throws ClassCastException. The
        // instance is shared with the caller, so later changes by either side are seen by both.
        this.authProperties = (ApplicationProperties)props;
        // Building the logger replaces the static inserter and properties shared by all
        // AuthenticationLogger instances.
        this.authLogger = new AuthenticationLogger(this.authProperties);

        // Initialize an RMI Authenticator Service under the configured name.
        this.registerWithRMI();

    } //  END: Constructor AuthenticatorImpl(String, RuntimeProperties)


    /**
     * Remote Method Invocation (RMI) entry point method.
     * <p>
     *
     * This method is a specification of the general framework method for the generic
     * authentication interface.  It is intended to provide the authentication capability,
     * by leveraging the "AuthenticationSubjectImpl" class to control the method and to return
     * a value in addition to doing the actual work.  Implementations must
     * authenticate against some unspecified back-end (e.g. LDAP directory, SAP database, etc.),
     * and return an AuthenticationSubject to indicate the results of the authentication
     * activity.
     * <p>
     *
     * By requiring this form of input and output, together with AuthenticationSubject
     * construction and getAuthenticated() world class methods, this interface will require
     * a clean separation of the authentication service implementation from the platform
     * specific implementation in other service implementations.
     * <p>
     *
     * @param subject - AuthenticationSubject that the implementation authenticates.
     *
     * @return  AuthenticationSubject parameter
     *
     * @exception AuthenticationException  - thrown if an exception condition is detected.
     */
    public abstract AuthenticationSubject authenticateSubject(AuthenticationSubject subject)
        throws AuthenticationException;


    /**
     * This protected method handles cleanup that should occur before termination
     * of an to Authenticator.
     * <p>
     *
     */
    protected void cleanup()
    {
        try
        {
            // Deregistration runs while the logger is still set, because it logs. Its failures are
            // ignored so the logger is still ended below.
            this.deregisterWithRMI();
        }
        catch (Exception e)
        {
            // Fail silently.
        }
        // After these lines the instance must not be used. getProperty, getURLID and logging would
        // dereference null fields.
        this.authLogger.endInsert();
        this.authLogger = null;
        this.authProperties = null;
        setApplicationName (null);

    }  //  END: method cleanup()


    /**
     * This method can be used to create an instance of a ModifiableAuthenticationSubject
     * from an existing AuthenticationSubject without having to explicitly cast to the
     * concrete implementation class for the respective service.
     * <p>
     *
     * @param  subject - AuthenticationSubject whose principal, credentials and locale are copied
     * @return  a new ModifiableAuthenticationSubject
     */
    protected ModifiableAuthenticationSubject createModifiableAuthenticationSubject ( AuthenticationSubject subject)
    {
        // Only principal, credentials and locale are copied. The new subject starts
        // unauthenticated, with no groups and no profiles, whatever the source held.
        ModifiableAuthenticationSubject modSubject = new AuthenticationSubjectImpl(subject.getPrincipal(), subject.getCredentials(), subject.getLocale());
        return modSubject;
    } //  END: method -- createModifiableAuthenticationSubject()


    /**
     * This method handles the de-registration of the RMI object with the registry.
     * <p>
     *
     * @exception  RemoteException  - thrown if the object is not bounded or cannot be contacted.
     * @exception  MalformedURLException  - thrown if the URL is improper construction
     * @exception  NotBoundException  - if the object is not bounded
     */
    protected void deregisterWithRMI()
        throws RemoteException, MalformedURLException, NotBoundException
    {
        String URLID = getURLID();
        // Unbinds the same name that registerWithRMI bound. Throws NotBoundException if nothing is
        // bound under it.
        Naming.unbind (URLID);
        this.authLogger.logTraceMessage(URLID, "AuthenticatorImpl", "unregisterWithRMI", "unregistered successfully.");
    }  //  END: method deregisterWithRMI()


    /**
     * This is an accessor method for retrieving the member string
     * applicationName
     * <p>
     *
     * @param  None
     * @return  String
     */
    protected String getApplicationName()
    {
        return this.applicationName;
    } //  END: method getApplicationName()


    /**
     * This protected method looks up a localized user message in the configured resource
     * bundle.  If the message cannot be found, the key itself is returned.
     * <p>
     *
     * @param msgKey - String key of the message in the resource bundle.
     * @param locale - Locale of the message.
     *
     * @return String.
     */
    protected String getLocalizedMsg (String msgKey, Locale locale)
    {
        // Starts as the key, so a missing bundle or entry returns the key itself, for example
        // "LockedOutMessage".
        String msg = msgKey;
        try
        {
            // getBundle picks the closest match for the locale, then falls back to the default
            // locale and the base bundle. MF.UserMsgsResourceBundle must be set; only
            // MissingResourceException is caught.
            ResourceBundle bundle = ResourceBundle.getBundle(getProperty(USER_MSG_RESOURCE_BUNDLE_KEY), locale);
            msg = bundle.getString(msgKey);
        }
        catch (MissingResourceException exception)
        {
            msg = msgKey;
        }
        return msg;
    }  //  END: method -- getLocalizedMsg (String, Locale)


    /**
     * This protected method is an internal helper method that allows subclass implementations
     * to easily access the properties specified within the implementation.
     * <p>
     *
     * @param key - String primary lookup identifier for the String value.
     *
     * @return String.
     */
    protected String getProperty(String key)
    {
        return this.authProperties.getProperty(key);
    }  //  END: method -- getProperty( String )


    /**
     * Returns the RMI URL under which this authenticator is registered.
     *
     * @return String.
     */
    protected String getURLID()
    {
        return this.authProperties.getProperty(AUTHENTICATOR_URL_ID_KEY);
    } //  END: method getURLID()


    /**
     * This protected method is an internal helper method that logs the result of this
     * authentication entry in the security log file.
     * <p>
     *
     * @param subject - AuthenticationSubject representing the subject that was authenticated.
     *
     * @return n/a.
     */
    protected void logAuthenticationResult(AuthenticationSubject subject)
    {
        String principal = subject.getPrincipal();
        String authMsg = subject.getAuthenticationMessage();
        String entryType = null;
        String msg = null;

        if ( subject.isAuthenticated() )
        {
            entryType = "Success";
            // Example for principal "user1": "Principal *user1* authenticated successfully.". A
            // failure appends the subject's message after "authentication failure: ".
            msg = "Principal *"+principal+"* authenticated successfully.";
        }
        else
        {
            entryType = "Failure";
            msg = "Principal *"+principal+"* authentication failure: "+authMsg;
        }

        // The principal doubles as the log session id, and "Success" or "Failure" serves as the
        // security item id.
        this.authLogger.logSecurityMessage(principal, entryType, msg);
    } // END: method -- logAuthenticationResult(AuthenticationSubject)


    /**
     * This method handles the registration of the RMI object with the registry.
     * <p>
     *
     * @exception  RemoteException   - thrown if the object is not bounded or cannot be contacted.
     * @exception  MalformedURLException  - thrown if the URL is improper construction
     */
    protected void registerWithRMI()
        throws RemoteException, MalformedURLException
    {
        String URLID = getURLID();
        // rebind replaces any existing binding under the name, so a restarted server takes over
        // its old entry without unbinding first.
        Naming.rebind (URLID, this);
        this.authLogger.logTraceMessage(URLID, "AuthenticatorImpl", "registerWithRMI", "registered successfully.");
    }  //  END: method registerWithRMI()


    /**
     * This is an accessor method for storing the String member
     * applicationName
     * <p>
     *
     * @param  newValue - String application name
     * @return  None
     */
    protected void setApplicationName (String newValue)
    {
        this.applicationName = newValue;
    } //  END: method setApplicationName()


}  //  END: Class -- AuthenticatorImpl
