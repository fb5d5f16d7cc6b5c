package com.teldelor.util.authentication;

import java.io.Serializable;
import java.util.Locale;

/**
 * An AuthenticationSubject that the authentication service may fill in: its status and
 * message, its access control groups, its Locale and its profile entries.
 *
 * @see: com.teldelor.util.authentication.AuthenticationSubjectImpl
 */
public interface ModifiableAuthenticationSubject extends AuthenticationSubject
{
    /**
     * Adds an access control group identifier; null and empty values have no effect.
     */
    public void addToAccessControlList(String value);


    /**
     * Sets whether the subject has authenticated and the English message explaining why.
     *
     * @exception IllegalArgumentException - thrown if the "newMessage" parameter is null
     */
    public void setAuthenticationStatus(boolean newStatus, String newMessage)
        throws IllegalArgumentException;


    /**
     * Sets the Locale of the user.
     */
    public void setLocale(Locale newValue);


    /**
     * Adds a profile entry, keyed by the passed in key.
     */
    public void setProfile(String key, Serializable value);


} // END: interface ModifiableAuthenticationSubject
