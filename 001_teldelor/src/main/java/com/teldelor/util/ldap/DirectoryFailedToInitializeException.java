/*
 * Signals that directory setup could not complete, such as DirectoryFGA construction with a
 * missing value or a missing INI section. Every constructor forwards to the parent's
 * three-argument form, passing this class's ERR_DEFAULT when no code is given.
 */
package com.teldelor.util.ldap;

import javax.naming.NamingException;


public class DirectoryFailedToInitializeException
		extends DirectoryNoConnectionException
{
	/**
	 * This hides the inherited default, so the constructors here that take no code pass
	 * INVALID_PARAMETER (-2) instead of UNKNOWN_ERROR.
	 */
	protected static final int ERR_DEFAULT = INVALID_PARAMETER;
	protected static final String DIRECTORY_EXCEPTION_NAME = "DirectoryFailedToInitializeException";

	DirectoryFailedToInitializeException(int	code)
		{	super(code, null, null);	}

	DirectoryFailedToInitializeException(String	message)
		{	super(ERR_DEFAULT, message, null);	}

	DirectoryFailedToInitializeException(NamingException	ldap)
		{	super(ERR_DEFAULT, null, ldap);	}

	DirectoryFailedToInitializeException(int	code, String message)
		{	super(code, message, null);	}

	DirectoryFailedToInitializeException(int code, NamingException ldap)
		{	super(code, null, ldap);	}

	DirectoryFailedToInitializeException(String message, NamingException ldap)
		{	super(ERR_DEFAULT, message, ldap);	}

	DirectoryFailedToInitializeException(int code, String message, NamingException ldap)
		{	super(code, message, ldap);	}
}
