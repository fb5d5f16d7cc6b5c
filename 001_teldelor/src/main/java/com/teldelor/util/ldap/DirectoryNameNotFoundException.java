package com.teldelor.util.ldap;

import javax.naming.NamingException;

/**
 * Indicates the ANY of the directory functions failed
 * as a result of an unresolved name (distinguished name,
 * full name, etc)
 *
 */
public class DirectoryNameNotFoundException extends DirectoryGeneralException
{

	/** Custom Message **/
	DirectoryNameNotFoundException(String theString)
	{
		// Both constructors pass -1 as the error code, so no caller can set one.
		super(-1, theString, null);
	}

	/** Custom Exception **/
	DirectoryNameNotFoundException(NamingException theEx)
	{
		super(-1, null, theEx);
	}
}
