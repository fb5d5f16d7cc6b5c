/*
 * Thrown by readDirectoryEntry for a missing entry; it can also be caught as
 * LdapConnectionException.
 */
package com.teldelor.util.ldap;

public class LdapNameNotFoundException extends LdapConnectionException {

	public LdapNameNotFoundException(Throwable t) {
		super(t);
	}

}
