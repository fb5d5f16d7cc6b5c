/*
 * Checked LdapException subtype that only wraps the cause it is given.
 */
package com.teldelor.util.ldap;

public class LdapConnectionManagerException extends LdapException {

	public LdapConnectionManagerException(Throwable t) {
		super(t);
	}

}
