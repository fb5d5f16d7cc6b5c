package com.teldelor.util.authentication;

import com.teldelor.util.properties.RuntimeProperties;

import java.rmi.Naming;
import java.rmi.RemoteException;

/**
 * This is the client stub for the Authenticator service, a Remote Method Invocation (RMI) based distributed
 * service. AuthenticatorInterface::authenticateSubject() methods on the authenticator being managed so as to
 * be transparent to the client.
 * <p>
 *
 */
public class Authenticator implements AuthenticatorInterface
{
    //-----------------------------------------------------------------//
    //--               P R I V A T E   C O N S T A N T S             --//
    //-----------------------------------------------------------------//
    private static final String AUTHENTICATOR_HOST_KEY          = "MF.AuthenticatorHost";
    private static final String AUTHENTICATOR_PORT_KEY          = "MF.AuthenticatorPort";
    private static final String AUTHENTICATOR_URL_KEY           = "MF.AuthenticatorURL";
    /**
     * Used when MF.AuthenticatorPort is unset. 1099 is the standard RMI registry port.
     */
    private static final String AUTHENTICATOR_DEFAULT_PORT_VALUE        = "1099";

    //-----------------------------------------------------------------//
    //--                M E M B E R   V A R I A B L E S              --//
    //-----------------------------------------------------------------//
    private RuntimeProperties authenticatorProperties = null;
    private String authenticatorName = null;
    private AuthenticatorInterface clientAuthenticator = null;


    /**
     * Constructor.
     * <p>
     *
     * @param properties - RuntimeProperties to be used for contacting the Authenticator service.
     * @return n/a
     *
     * @exception AuthenticationException - if the Authenticator cannot be initialized
     */
    public Authenticator( RuntimeProperties properties)
        throws AuthenticationException
    {
        super();

        // Order matters: the properties are needed to build the name, and the name is needed for
        // the lookup. Missing configuration or a failed lookup makes construction throw.
        this.authenticatorProperties = properties;
        this.authenticatorName = getAuthenticatorLookupName();
        this.clientAuthenticator = getClientAuthenticator();
    }  //  END: constructor - Authenticator(RuntimeProperties)


    /**
     * This method is the implementation of authenticateSubject remote method.  It allows a client to
     * authenticate against the Authenticators implementation of authorization.  It
     * delegates the work of this method to an Authenticator server methods.
     * This method expects to be passed a AuthenticationSubject as a means of containing user
     * signon information, such as the sign-on ID and Password.  It will return
     * an AuthenticationSubject upon successful completion.
     * <p>
     *
     * @param subject - AuthenticationSubject                   
     *
     * @return AuthenticationSubject - The modified parameter subject.
     *
     * @exception AuthenticationException - if the Authenticator cannot be contacted after three attempts
     */
    public AuthenticationSubject authenticateSubject(AuthenticationSubject subject)
        throws AuthenticationException
    {
        AuthenticationSubject returnSubject = null;
        // Keeps the last RemoteException. It is non-null whenever the loop ends without returning,
        // because that takes three failures.
        RemoteException re = null;

        // Try the call 3 times against the remote host before giving up
        for (int i = 0; i < 3 ; i++)
        {
            try
            {
                // Only RemoteException causes a retry. An AuthenticationException from the server
                // goes straight to the caller.
                returnSubject = this.clientAuthenticator.authenticateSubject(subject);
                return returnSubject;
            }
            catch (RemoteException remoteException)
            {
                // This call may need to be related to something remote, so try again
                this.clientAuthenticator = getClientAuthenticator();
                // The fresh lookup above replaces a possibly stale stub. If that lookup fails, its
                // AuthenticationException ends the loop at once, before three calls are made.
                re = remoteException;
            }
        }        
        // Only the last failure's message is reported.
        throw new AuthenticationException("RemoteException encountered on call to authenticator : " + re.getMessage());
    } // END: method -- authenticateSubject(AuthenticationSubject)


    /**
     * This method returns the String lookup name used for locating the Authenticator instance.  If
     * the host or url is missing from the properties, then an AuthenticationException is thrown.
     * <p>
     *
     * @return String an Authenticator instance lookup name
     *
     * @exception AuthenticationException - if the host is missing from the properties
     * @exception AuthenticationException - if the url is missing from the properties
     *
     */
    public String getAuthenticatorLookupName()
        throws AuthenticationException
    {
        String host = this.authenticatorProperties.getProperty(AUTHENTICATOR_HOST_KEY);
        if ( host == null )
        {
            throw new AuthenticationException("Unable to initialize Authenticator because the host is missing from properties");
        }

        String port = this.authenticatorProperties.getProperty(AUTHENTICATOR_PORT_KEY);
        if ( port == null )
        {
            port = AUTHENTICATOR_DEFAULT_PORT_VALUE;
        }

        String url = this.authenticatorProperties.getProperty(AUTHENTICATOR_URL_KEY);
        if ( url == null )
        {
            throw new AuthenticationException("Unable to initialize Authenticator because the url is missing from properties");
        }

        String name = "rmi://" + host + ":" + port + "/" + url;

        return name;
    } // END: method -- getAuthenticatorLookupName()


    /**
     * This method returns an authenticator implementation for authenticating a subject.  If 
     * the client authenticator cannot be located, an AuthenticationException is thrown.
     * <p>
     *
     * @return AuthenticatorInterface an Authenticator to be used for all Authenticator RMI based (i.e. Remote) interaction(s).
     *
     * @exception AuthenticationException - if the lookup fails
     */
    public AuthenticatorInterface getClientAuthenticator()
        throws AuthenticationException
    {
        AuthenticatorInterface auth = null;

        try
        {

            // Any lookup failure, such as an unbound name, a malformed name or an unreachable
            // registry, becomes an AuthenticationException. Only the cause's message is kept.
            auth = (AuthenticatorInterface) Naming.lookup(this.authenticatorName);
        }
        catch (Exception e)
        {
            throw new AuthenticationException("Exception encountered on authenticator lookup : " + e.getMessage());
        }

        return auth;
    } // END: method -- getClientAuthenticator()


}  //  END: Class -- Authenticator
