package com.teldelor.util.authentication;

import java.io.Serializable;
import java.util.Locale;

/**
 * This is the public interface for a AuthenticationSubject implementation that represents the
 * unified "subject" or "user" of the Teldelor authentication and authorization framework.  It

 * contains all of the identification and access control related information for a user in the
 * Teldelor application environment.  It is used by the Authenticator to provide both General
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
 * via an application-consistent String identifier", e.g. "Teldelor.UILanguages", or a
 * "CustomApplication.Functionality".  The accessControlList is populated by the Authentication
 * Service implementation based upon its unspecified back-end implementation (e.g. LDAP
 * directory, SAP database, etc.) in response to the user successfully authenticating.
 * <p>
 *
 * Null and empty identifiers have no effect on the collections.
 * <p>
 *
 * The isAuthorized() method is the primary mechanism for determining access to various
 * functions and methods of the application.
 * <p>
 *
 * @see: com.teldelor.util.authentication.AuthenticationSubjectImpl
 *
 */
public interface AuthenticationSubject extends Serializable
{
    /**
     * This is an accessor method for a String "message" explaining why authentication has
     * failed.  The mechanism for setting this String message is specific to the respective
     * implementation; however, it is generally done by the authenticationService as a result
     * of a failure to authenticate against a back-end (e.g. LDAP directory, SAP database, etc.).
     * The message must be in English for system logging.  It is meaningless to the user, and
     * therefore should not be localized.
     * <p>
     *
     * @return a String containing the authentication message.
     */
    public String getAuthenticationMessage();


    /**
     * This is an accessor method for the "credentials" used to authenticate the subject
     * user.  This is generally a password or PIN
     *
     * @return a String containing "credentials"
     */
    public String getCredentials();


    /**
     * This is an accessor method for the Java Locale of the user.
     *
     * @return the Locale of the user
     */
    public Locale getLocale();


    /**
     * This is an accessor properties of this user.  The method takes a String
     * that represents the a key into the properties.
     *
     * @return a Serializable object representing the retrieved profiles.
     */
    public Serializable getProfile(String key);


    /**
     * This is an accessor method for the "principal" identifying the user.
     *
     * @return a String containing "principal"
     */
    public String getPrincipal();


    /**
     * This flag indicates whether a user has successfully authenticated in this subject.
     * This flag is set by the Authentication service upon a successful authentication.
     *
     * @return a boolean true if the subject has been authenticated; false otherwise.
     */
    public boolean isAuthenticated();


    /**
     * This method returns a boolean value indicating whether the subject (i.e. user) is
     * authorized to access the function representing key passed in.
     *
     * @param functionKey - String
     *
     * @return a boolean true if the user is authorized; false otherwise.
     */
    public boolean isAuthorized(String functionKey);


} // END: interface AuthenticationSubject
