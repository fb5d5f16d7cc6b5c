package com.teldelor.util.authentication;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is the public interface for an authenticator implementation
 * The Authenticator service is a Remote Method Invocation (RMI) based distributed service.
 * <p>
 *
 */
public interface AuthenticatorInterface extends Remote
{
    /**
     * This is the interface declaration for the Authenticator's RMI remote method.  This
     * method allows a client to authenticate against the Authenticator's implementation of
     * authentication and authorization.  This method expects to be passed a
     * AuthenticationSubject as a means of containing user signon information,
     * such as the sign-on ID and Password.  It will return a modified
     * AuthenticationSubject upon successful completion.  This modified
     * AuthenticationSubject will contain the results, or failure reason(s) for 
     * authentication.
     * <p>
     * 
     * @param   subject   The AuthenticationSubject.
     * @return  The AuthenticationSubject containing result/failure information.
     * @throws  AuthenticationException if an error occurs.
     * @throws  RemoteException if an RMI error occurs.
     */
    public AuthenticationSubject authenticateSubject ( AuthenticationSubject subject )
        throws AuthenticationException, RemoteException;

}  //  END: INTERFACE -- AuthenticatorInterface
