/*
 * Defines the base checked exception for the directory package: an integer error code, an optional
 * detail text and an optional NamingException, plus a static table that turns negative codes into
 * fixed messages. Subclasses in the same package pick the code through the package-private
 * constructors, and every constructor funnels into the three-argument one. Setters let callers
 * change any part after construction, and toString combines all three.
 */
package com.teldelor.util.ldap;

import javax.naming.NamingException;

public abstract class DirectoryException
	extends Exception
{

	public static final int SUCCESS = 0;
	
	protected static final String DIRECTORY_EXCEPTION_NAME = "DirectoryException";

	public static final int UNKNOWN_ERROR = -1;

	public static final int INVALID_PARAMETER = -2;

	public static final int MEMORY_ALLOC_FAILED = -3;

	public static final int FAILED_LDAP_INIT = -4;

	public static final int UNABLE_TO_BIND_TO_DIR = -5;

	public static final int NO_SEARCH_RESULTS = -6;

	public static final int NO_SUCH_ENTRY_IN_DIR = -7;

	public static final int NO_ATTRS_TO_ADD = -8;

	public static final int NUM_ERROR_ENTRIES = 8;

	/**
	 * Entry k holds the message for code -(k+1), so its order must follow the constant values
	 * above and its length must equal NUM_ERROR_ENTRIES.
	 */
	private static final String[] errorMessages =
	{
		"Unknown Error",
		"NULL or invalid parameter(s) passed to function",
		"Failed to allocate memory",
		"Unable to connect to LDAP host, probably due to incorrect address or port",
		"Unable to bind to directory",
		"Search for requested information yielded no results",
		"No entry exists in directory with specified distinguished name",
		"No attributes supplied with new entry to add to directory",
	};


	protected static final int ERR_DEFAULT = UNKNOWN_ERROR;

	private int code;

	/**
	 * The detail text is kept here and not passed to Exception, so Throwable.getMessage() stays
	 * null; read it through getDetailMessage or toString.
	 */
	private String message;

	private NamingException ldap;


	DirectoryException(int code)
	{
		this(code, null, null);
	}

	/**
	 * Each constructor that omits a part fills in ERR_DEFAULT for the code and null for the text
	 * or NamingException.
	 */
	DirectoryException(String message)
	{
		this(ERR_DEFAULT, message, null);
	}

	DirectoryException(NamingException ldap)
	{
		this(ERR_DEFAULT, null, ldap);
	}

	DirectoryException(int code, String message)
	{
		this(code, message, null);
	}

	DirectoryException(int code, NamingException ldap)
	{
		this(code, null, ldap);
	}

	DirectoryException(String message, NamingException ldap)
	{
		this(ERR_DEFAULT, message, ldap);
	}

	DirectoryException(int code, String message, NamingException ldap)
	{
		this.code = code;
		this.message = message;
		this.ldap = ldap;
	}





	public void setCode(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}

	public void setDetailMessage(String message)
	{
		this.message = message;
	}

	public String getDetailMessage()
	{
		return message;
	}

	public void setNamingException(NamingException ne)
	{
		ldap = ne;
	}
	
	public NamingException getNamingException()
	{
		return ldap;
	}
	
	public String getErrorMessage()
	{
		return getErrorMessage(code);
	}

	/**
	 * A code of -3 becomes index 2, "Failed to allocate memory". A negative code outside the
	 * table, such as -9 which becomes index 8, falls back to the Unknown Error entry. A zero or
	 * positive code, SUCCESS included, gives an empty string.
	 */
	public static String getErrorMessage(int i)
	{
		String s;
		if(i < 0)
		{
			// error codes -1..-8 map to table indices 0..7
			i = (i + 1) * -1;

			if(i >= 0 && i < DirectoryException.NUM_ERROR_ENTRIES)
				s = DirectoryException.errorMessages[i];
			else
				s = DirectoryException.errorMessages[0];
		}
		else
			s = "";

		return s;
	}

	/**
	 * For code -3 with detail x this gives "DSException Failed to allocate memory | Message: x".
	 * The NamingException part is appended only when one is present.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("DSException");
		buffer.append(" ");
		buffer.append(this.getErrorMessage());

		if(message != null)
		{
			buffer.append(" | Message: ");
			buffer.append(this.message);
		}

		if(ldap != null)
		{
			buffer.append(" | Based on LDAPException: ");
			buffer.append(this.ldap.toString());
		}

		return buffer.toString();
	}
}
