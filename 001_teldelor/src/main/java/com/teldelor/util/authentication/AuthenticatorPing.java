package com.teldelor.util.authentication;

import com.teldelor.util.heartbeat.PingResult;
import com.teldelor.util.heartbeat.Pingable;
import com.teldelor.util.properties.ApplicationProperties;

import java.rmi.Naming;
import java.util.Locale;

/**
 * Ping class to check for authentication service availability.
 * The ping method attempts to perform an authentication using 
 * configuration information properties.  If an authentication
 * is successfully performed, a positive response is returned.
 * <p>
 * All extensions should have their Property resolution path include
 * MF.SuccessPrincipal and MF.SuccessCredentials properties with values for 
 * a principle that can be authenticated.
 * <p>
 */
public abstract class AuthenticatorPing implements Pingable
{
	public static final String SUCCESS_PRINCIPAL_KEY ="MF.SuccessPrincipal";  
    public static final String SUCCESS_CREDENTIALS_KEY ="MF.SuccessCredentials";
	/**
	 * Lookups go only to the registry on this host, so a ping checks a local server.
	 */
	public static final String RMI_LOCALHOST_PREFIX = "//localhost/";
	
	/**
	 * Constructor
	 */
	public AuthenticatorPing() 
	{
		super();
	}

	/**
	 * Ping the authenticator server 
	 * to determine if is alive
	 * @return PingResult
	 */
	public PingResult ping() 
	{
                
		ApplicationProperties properties = null;
		
		PingResult pingResult = new PingResult();
		
		AuthenticatorInterface pingAuthenticator = null;
		
		try
		{
			// Properties are resolved from the subclass's name. They must hold
			// MF.AuthenticatorURL, MF.SuccessPrincipal and MF.SuccessCredentials.
			properties = new ApplicationProperties(getAuthenticatorName());
			String lookupName = properties.getProperty(AuthenticatorImpl.AUTHENTICATOR_URL_ID_KEY);		
			pingAuthenticator = 
				(AuthenticatorInterface) Naming.lookup(RMI_LOCALHOST_PREFIX + lookupName);
		}
		catch (Exception e)
		{
			pingResult.setSuccess(false);
			pingResult.setComment("Unable to find authenticator");
			pingResult.setException(e);
	
			return pingResult;
		}
		
		// properties is non-null here, because any failure above has already returned.
		String principal = properties.getProperty(SUCCESS_PRINCIPAL_KEY);
		String credentials = properties.getProperty(SUCCESS_CREDENTIALS_KEY);
		
		if ( ( null == principal )  ||
		 	 ( null == credentials ) )
		{
			pingResult.setSuccess(false);
			pingResult.setComment("Successful principal/credentials not provided");
	
			return pingResult;
		}
		
		AuthenticationSubject subject = new AuthenticationSubjectImpl(principal, credentials, Locale.getDefault());
		
		try
		{
			// A rejected login is not an exception; it is reported by the isAuthenticated check
			// below.
			subject = pingAuthenticator.authenticateSubject(subject);
		}
		catch (Exception e)
		{
			pingResult.setSuccess(false);
			pingResult.setComment("Exception caught while attempting authentication");
			pingResult.setException(e);

			return pingResult;
		}
		
		if (false == subject.isAuthenticated() )
		{
			pingResult.setSuccess(false);
			pingResult.setComment("Authentication failed unexpectedly.  Reason : " + subject.getAuthenticationMessage());

			return pingResult;
		}
		
		pingResult.setSuccess(true);
		pingResult.setComment("Authentication complete : "+ subject.getAuthenticationMessage());
		return pingResult;
	}

	/**
	 * @return Authenticator RuntimeProperty lookup name.
	 */
	protected abstract String getAuthenticatorName(); 
}
