/*
 * A concrete DirectoryException for general directory failures, whose seven constructors mirror
 * the base class's and forward to its three-argument one.
 */
package com.teldelor.util.ldap;

import javax.naming.NamingException;

public class DirectoryGeneralException
	extends DirectoryException
{
	protected static final String DIRECTORY_EXCEPTION_NAME = "DirectoryGeneralException";

	DirectoryGeneralException(int	code)
		{	super(code, null, null);	}

	/**
	 * The class declares no ERR_DEFAULT of its own, so a constructor without a code passes the
	 * inherited UNKNOWN_ERROR (-1).
	 */
	DirectoryGeneralException(String	message)
		{	super(ERR_DEFAULT, message, null);	}

	DirectoryGeneralException(NamingException ldap)
		{	super(ERR_DEFAULT, null, ldap);	}

	DirectoryGeneralException(int code, String	message)
		{	super(code, message, null);	}

	DirectoryGeneralException(int code, NamingException	ldap)
		{	super(code, null, ldap);	}

	DirectoryGeneralException(String message, NamingException ldap)
		{	super(ERR_DEFAULT, message, ldap);	}

	DirectoryGeneralException(int code, String message, NamingException ldap)
		{	super(code, message, ldap);	}
}
