package com.teldelor.util.authentication;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This is an extended implementation of the AuthenticationSubject.  It represents the
 * unified "subject" or "user" of the Teldelor authentication and authorization framework.  It contains
 * all of the identification and access control related information for a user in the
 * Teldelor application environment.  It is used by the Authentication Service to provide both General
 * authentication and Teldelor specific group-level authorization.
 * <p>
 *
 * The user is identified by a String data type "principal" and corresponding credential
 * (e.g. PIN, password, etc.), which is known as the "credentials".
 * <p>
 *
 * Access to various Teldelor application(s) and particular functionality within the Teldelor
 * application is achieved through a String data type group identifier that is used to authorize
 * access.  This allows fast checks for membership in a particular group
 * via an application-consistent String identifier e.g. "Teldelor.UILanguages", or a
 * "CustomApplication.Functionality".  The accessControlList is populated by the Authentication
 * Service implementation based upon its unspecified back-end implementation (e.g. LDAP
 * directory, SAP database, etc.) in response to the user successfully authenticating.
 * <p>
 *
 * Null and empty identifiers have no effect on the collections.
 * <p>
 *
 * The isAuthorized() method is the primary mechanism for determining access to various
 * functions and methods of the application
 *
 * @see: com.teldelor.util.authentication.AuthenticationSubject
 */

public class AuthenticationSubjectImpl implements ModifiableAuthenticationSubject,
                                              Serializable
{
    /**
     * Starts unauthenticated. Only setAuthenticationStatus changes this flag.
     */
    private boolean authenticated = false;
    private String authenticationMessage = null;
    private String principal = null;
    private String credentials = null;
    private Locale locale = null;
    /**
     * Hashtable and Vector are Serializable, so groups and profiles travel with the subject over
     * RMI.
     */
    private Hashtable profiles = null;
    private Vector accessControlList = null;

    /**
     * Constructor of AuthenticationSubjectImpl.
     * <p>
     *
     * Creates an empty, unauthenticated instance
     * <p>
     *
     */
    public AuthenticationSubjectImpl(String ID, String password, Locale newLocale)
    {
        // Principal, credentials and locale are stored as given, including null. Only the two
        // collections are created here.
        super();

        this.profiles = new Hashtable();
        this.accessControlList = new Vector();
        this.principal = ID;
        this.credentials = password;
        this.locale = newLocale;

    }  //  END: Constructor AuthenticationSubjectImpl ( String, String, Locale)


    /**
     * This is an incremental update accessor for ADDING a String access control list element
     * to the subject via the accessControlList.  The access control list is used by the
     * isAuthorized() method to authorize access to particular Teldelor applications and
     * functionality via a group name/access key.  Null and empty elements are ignored.
     * <p>
     *
     * @param value - String identifying an access control group.
     *
     * @return n/a
     */
    public void addToAccessControlList(String value)
    {
        // Null and empty group names are dropped. Duplicates are not checked, so a group may
        // appear twice; isAuthorized gives the same answer either way.
        if ( value == null || value.length() == 0 )
        {
            return;
        } //  END:  if -- return

        this.accessControlList.addElement(value);
    } //  END: method addToAccessControlList(String)


    /**
     * This is an accessor method for a String "message" explaining why authentication has
     * failed.  The mechanism for setting this String message is specific to the respective
     * implementation; however, it is generally done by the authenticationService as a result
     * of a failure to authenticate against a back-end (e.g. LDAP Directory, SAP database, etc.).
     * The message must be in English for system logging.  It is meaningless to the user, and
     * therefore should not be localized.
     * <p>
     *
     * @return a String containing the authentication message.
     */
    public String getAuthenticationMessage()
    {
        return this.authenticationMessage;
    } // END: method getAuthenticationMessage()


    /**
     * This is an accessor method for the "credentials" used to authenticate the subject
     * user.  This is generally a password or PIN.
     * <p>
     *
     * @return a String containing "credentials"
     */
    public String getCredentials()
    {
        return this.credentials;
    } // END: method - getCredentials()


    /**
     * This is an accessor method for the Java Locale of the user.
     *
     * @return the Locale of the user
     */
    public Locale getLocale()
    {
        return this.locale;
    } // END: method - getLocale()   


    /**
     * This is an accessor advanced properties of this user.  The method takes a String
     * that represents the a key into the properties.
     *
     * @param key - String representing a key into the stored properties
     * @return Serializable object representing the retrieved profile(s).
     */
    public Serializable getProfile(String key)
    {
        Serializable value = null;

        // A null or empty key returns null without a lookup, the same as an absent key.
        if ( key == null || key.length() == 0 )
        {
            return value;
        } //  END:  if -- return

        // Values only enter through setProfile, which takes Serializable, so this cast holds.
        value = (Serializable) this.profiles.get(key);

        return value;
    }  //  END: method -- getProfile( String )


    /**
     * This is an accessor method for the "principal" identifying the user.
     * <p>
     *
     * @return a String containing "principal"
     */
    public String getPrincipal()
    {
        return this.principal;
    } // END: method - getPrincipal()


    /**
     * This flag indicates whether a user has successfully authenticated in this subject.
     * This flag is set by the Authentication Service upon a successful authentication.
     * <p>
     *
     * @return a boolean true if the subject has been authenticated; false otherwise.
     */
    public boolean isAuthenticated()
    {
        return this.authenticated;
    } // END: method - isAuthenticated()


    /**
     * This method returns a boolean value indicating whether the subject (i.e. user) is
     * authorized to access the function representing key passed in.
     *
     * @param key - String
     *
     * @return a boolean true if the user is authorized; false otherwise.
     */
    public boolean isAuthorized(String key)
    {
        boolean authorized = false;   // Default to not authorized...

        // Null or empty keys are denied at once. addToAccessControlList never stores such values
        // anyway.
        if ( key == null || key.length() == 0 )
        {
            return authorized;
        } //  END:  if -- return

        // This is an exact, case-sensitive equals match, so "Teldelor.UILanguages" does not match
        // "teldelor.uilanguages".
        authorized = this.accessControlList.contains(key);

        return authorized;

    } //  END: method -- isAuthorized(String)


    /**
     * This method is used to set the authentication status of the user and the corresponding
     * message explaining the reason why the user was not authenticated.  The "message" must be
     * supplied by the implementation, and must be in English; it is not meant to be a message
     * to an end-user (whether that be a user of an application, or the company's agent).  In
     * addition, it must be non-null, or an IllegalArgumentException will be thrown.
     * <p>
     * <p>
     *
     * @param newStatus - boolean acceptable values false or true
     * @param newMessage - String representing an English interpretation of why a user was not authenticated.
     * @return n/a
     *
     * @exception IllegalArgumentException - thrown if the "newMessage" parameter is null
     */
    public void setAuthenticationStatus(boolean newStatus, String newMessage)
        throws IllegalArgumentException
    {
        // The check comes before any assignment, so a rejected call leaves both the status and the
        // message unchanged.
        if ( newMessage == null )
        {
            throw new IllegalArgumentException("Null authenticationMessage");
        } //  END:  if -- then throw

        this.authenticated = newStatus;
        this.authenticationMessage = newMessage;
    } // END: method -- setAuthenticationStatus(boolean, String)


    /**
     * This is a public accessor method for setting the Locale.
     *
     * @return n/a
     */
    public void setLocale( Locale newValue )
    {
        // Null is accepted here, but toString then dereferences the locale.
        locale = newValue;
    } // END: method - setLocale()    


    /**
     * This is an incremental update accessor for ADDING properties to the user.  These profile
     * sett are kept in a Hashtable, keyed by the passed in key.
     *
     * @param key - String represents a unique lookup key for this particular key instance
     * @param value - Serializable object representing the actual value of this property.
     *
     * @return n/a
     */
    public void setProfile(String key, Serializable value)
    {
        // Hashtable rejects null keys and values with NullPointerException, so such calls are
        // ignored instead. An existing key is overwritten.
        if ( key == null || key.length() == 0 || value == null )
        {
            return;
        } //  END: if -- return

        this.profiles.put(key, value);

    } //  END: method -- setProfile(String, Serializable)


    /**
     * This method is used to produced a debugging / logging String.  It produces
     * comma separated "Prefix:Value" pairs for the principal, masked credentials, locale,
     * authentication flag and message, access control list and profiles.
     * <p>
     *
     * @return a String representing the Name/Value pairs for all parameters.
     */
    public String toString()
    {
        String ID_PREFIX              = "Principal:";
        String PWD_PREFIX             = ", SignOnPwd:";
        String LOCALE_PREFIX          = ", Locale:";
        String AUTH_FLAG_PREFIX       = ", isAuthenticated:";
        String AUTH_MSG_PREFIX        = ", Message:";
        String AUTH_GROUP_PREFIX      = ", AccessControlList:";
        String PROF_PREFIX            = ", Profiles:";
        StringBuffer buffer = new StringBuffer();

        buffer.append( ID_PREFIX );
        buffer.append( getPrincipal() );
        buffer.append( PWD_PREFIX );
        // Always eight asterisks, so neither the credentials nor their length reach logs.
        buffer.append( "********" );
        buffer.append( LOCALE_PREFIX );
        // Requires a non-null locale.
        buffer.append( getLocale().toString() );
        buffer.append( AUTH_FLAG_PREFIX );
        buffer.append( isAuthenticated() );
        buffer.append( AUTH_MSG_PREFIX );
        buffer.append( getAuthenticationMessage() );
        buffer.append( AUTH_GROUP_PREFIX );
        // Vector and Hashtable print as, for example, "[A, B]" and "{k=v}".
        buffer.append( this.accessControlList.toString() );
        buffer.append( PROF_PREFIX );
        buffer.append( this.profiles.toString() );

        return buffer.toString();
    } //  END: toString()


} //  END: Class AuthenticationSubjectImpl
