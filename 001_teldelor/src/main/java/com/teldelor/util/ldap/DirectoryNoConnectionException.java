package com.teldelor.util.ldap;

import javax.naming.NamingException;

/**
 * Thrown if an LDAP service (operation) is attempted but there is
 * no (LDAP) connection object existing on the HOST/PORT to perform
 * the operation
 *
 */
public class DirectoryNoConnectionException extends DirectoryException
{
	/** default error code used when none is given */
	protected static final int ERR_DEFAULT                 = -5;


	/** Custom error code only **/
	DirectoryNoConnectionException(int iPrimeCode)
	{
		// The code-only form leaves both message and cause null.
		super(iPrimeCode,null,null);
	}
	/** Custom message **/
	DirectoryNoConnectionException(String theString)
	{
		// Constructors without a code parameter use ERR_DEFAULT, which is -5 here, not the -1 used
		// by DirectoryINIRequiredException.
		super(ERR_DEFAULT,theString,null);
	}
	/** Custom Exception **/
	DirectoryNoConnectionException(NamingException theEx)
	{
		// The NamingException becomes the cause, with ERR_DEFAULT as the code and no message.
		super(ERR_DEFAULT,null,theEx);
	}

	/** Custom error code and message **/
	DirectoryNoConnectionException(int iPrimeCode, String theString)
	{
		super(iPrimeCode,theString,null);
	}

	/** Custom error code and Exception **/
	DirectoryNoConnectionException(int iPrimeCode, NamingException theEx)
	{
		super(iPrimeCode,null,theEx);
	}

	/** Custom message and exception **/
	DirectoryNoConnectionException(String theString,NamingException theEx)
	{
		super(ERR_DEFAULT,theString,theEx);
	}
	/** Custom error code, custom message, custom exception **/
	DirectoryNoConnectionException(int iPrimeCode, String theString,NamingException theEx)
	{
		super(iPrimeCode, theString,theEx);
	}

	/** Return name of the exception class **/
	protected static final String DIRECTORY_EXCEPTION_NAME = "DirectoryNoConnectionException";
}
