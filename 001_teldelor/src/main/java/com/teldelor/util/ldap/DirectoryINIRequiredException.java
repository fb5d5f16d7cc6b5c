package com.teldelor.util.ldap;

import javax.naming.NamingException;

/**
 * thrown if settings from an INI file are required before
 * trying an LDAP operation (like logon)
 *
 */
public class DirectoryINIRequiredException extends DirectoryException
{
	/** Custom error code only **/
	DirectoryINIRequiredException(int iPrimeCode)
	{
		// A code-only exception carries neither message nor cause; both reach the superclass as
		// null.
		super(iPrimeCode,null,null);
	}
	/** Custom message **/
	DirectoryINIRequiredException(String theString)
	{
		// Every constructor without a code parameter passes -1 as the error code.
		super(-1,theString,null);
	}
	/** Custom Exception **/
	DirectoryINIRequiredException(NamingException theEx)
	{
		// Only the NamingException is kept as the cause, with no message of its own.
		super(-1,null,theEx);
	}

	/** Custom error code and message **/
	DirectoryINIRequiredException(int iPrimeCode, String theString)
	{
		super(iPrimeCode,theString,null);
	}

	/** Custom error code and Exception **/
	DirectoryINIRequiredException(int iPrimeCode, NamingException theEx)
	{
		super(iPrimeCode,null,theEx);
	}

	/** Custom message and exception **/
	DirectoryINIRequiredException(String theString,NamingException theEx)
	{
		super(-1,theString,theEx);
	}
	/** Custom error code, custom message, custom exception **/
	DirectoryINIRequiredException(int iPrimeCode, String theString,NamingException theEx)
	{
		super(iPrimeCode, theString,theEx);
	}

	/** Return name of the exception class **/
	protected static final String DIRECTORY_EXCEPTION_NAME = "DirectoryINIRequiredException";
}
