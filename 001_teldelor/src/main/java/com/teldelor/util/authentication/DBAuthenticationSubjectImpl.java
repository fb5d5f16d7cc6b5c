package com.teldelor.util.authentication;

import java.util.Locale;

/**
 * This is an extended implementation of the AuthenticationSubjectImpl that adds
 * a locked out status and a failed login count.
 *
 */

public class DBAuthenticationSubjectImpl extends AuthenticationSubjectImpl
{

	/**
	 * Both start cleared. The setters store any value without checks, and lockedOut is not derived
	 * from failedCount, so whoever fills the subject keeps them consistent.
	 */
	private  boolean 	lockedOut = false;
	private  int 		failedCount = 0;

	/**
	 * Constructs new DBAuthenticationSubjectImpl with the input principal.
	 */
	public DBAuthenticationSubjectImpl(String ID, String password, Locale newLocale) {
		super(ID,password,newLocale);
	}

	/**
	 *  Return the number of failed login attempts
	 *
	 *  @return int number of failed login attempts for this user.
	 */
	public int getFailedCount() {
	    return (this.failedCount);
	}

	/**
	 *  Return true if this userID is locked out
	 *
	 *  @return boolean True if user login is locked out, False otherwise.
	 */
	public boolean isLockedOut() {
	    return (this.lockedOut);
	}

	/**
	 *  Set the number of failed login attempts
	 *
	 *  @param failedCount The number of failed login attempts
	 */
	public void setFailedCount(int failedCount) {
	    this.failedCount = failedCount;
	}

	/**
	 *  Set locked out status
	 *
	 *  @param lockedOut Flag specifying login locked out status
	 */
	public void setLockedOut(boolean lockedOut) {
	    this.lockedOut = lockedOut;
	}

	
}  //  END: CLASS DBAuthenticationSubjectImpl
