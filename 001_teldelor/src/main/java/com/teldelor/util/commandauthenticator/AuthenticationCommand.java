/*
 * A command that carries a subject in for authentication and hands back an updated, modifiable
 * subject; every accessor and mutator may throw CommandException.
 */
package com.teldelor.util.commandauthenticator;

import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.authentication.ModifiableAuthenticationSubject;
import com.teldelor.util.commandp.Command;
import com.teldelor.util.commandp.CommandException;

public interface AuthenticationCommand extends Command {
	
/**
 * Accessors
 */	
	AuthenticationSubject getAuthenticationSubject()
		throws CommandException;
	/**
	 * Read after the command has run to get the result, kept apart from the input subject.
	 */
	ModifiableAuthenticationSubject getUpdatedAuthenticationSubject()
		throws CommandException;
				
/**
 * Mutators
 */	
	void setAuthenticationSubject(
		AuthenticationSubject newValue)
		throws CommandException;
	void setUpdatedAuthenticationSubject(
		ModifiableAuthenticationSubject newValue)
		throws CommandException;
		
}
