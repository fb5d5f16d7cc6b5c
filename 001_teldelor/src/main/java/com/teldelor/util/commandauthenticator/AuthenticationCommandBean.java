package com.teldelor.util.commandauthenticator;

import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.authentication.ModifiableAuthenticationSubject;
import com.teldelor.util.commandp.CommandBean;
import com.teldelor.util.commandp.CommandException;

/**
 * Holds the subject going in and the updated subject coming out of an authentication command.
 */
public abstract class AuthenticationCommandBean extends CommandBean implements AuthenticationCommand {

	/*
	 * The authenticate subject passed to the authentication command
	 */
	private AuthenticationSubject authenticateSubject = null;	

	/*
	 * The updated authenticate subject passed to the authentication command
	 */
	private ModifiableAuthenticationSubject updatedSubject = null;	

/**
 * @return AuthenticationSubject	
 */
	@Override
	public AuthenticationSubject getAuthenticationSubject() 
		throws CommandException {
		
		// Throw an exception if the authentication subject was not set
		if (authenticateSubject == null) {
			// Callers can therefore rely on a non-null result.
			throw new CommandException (
				"Error occured: authentication subject is null " +
					"in authentication command");								
		} // end if
			
		return authenticateSubject;
	}

/**
 * @return ModifiableAuthenticationSubject
 */
	@Override
	public ModifiableAuthenticationSubject getUpdatedAuthenticationSubject()
		throws CommandException {
	
		// Throw an exception if the authentication subject was not updated
		if (updatedSubject == null) {
			throw new CommandException (
				"Exception occured: updated authentication subject " +
					"is null in authentication command");			
		} // end if
			
		return updatedSubject;
	}

/**
 * @param newValue AuthenticationSubject
 */
	@Override
	public void setAuthenticationSubject(
		AuthenticationSubject newValue) {
			
		// Passing null returns the command to the unset state, so the next get throws.
		this.authenticateSubject = newValue;
	}

/**
 * @param newValue ModifiableAuthenticationSubject
 */
	@Override
	public void setUpdatedAuthenticationSubject(
		ModifiableAuthenticationSubject newValue) {
			
		this.updatedSubject = newValue;
	}
}
