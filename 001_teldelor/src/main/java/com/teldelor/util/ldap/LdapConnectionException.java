/*
 * Checked exception LdapConnection throws for connection and directory operation failures.
 */
package com.teldelor.util.ldap;

public class LdapConnectionException extends LdapException {

	public LdapConnectionException(Throwable t) {
		super(t);
	}

}
