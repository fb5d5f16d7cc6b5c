/*
 * Base checked exception for these LDAP helpers; getRootThrowable returns the wrapped cause, or
 * null.
 */
package com.teldelor.util.ldap;

public class LdapException extends Exception {
	
	public LdapException() {
		super();
	}

    public LdapException(Throwable t) {
        super(t);
    }
	
    public Throwable getRootThrowable() {
        return super.getCause();
    }

}
