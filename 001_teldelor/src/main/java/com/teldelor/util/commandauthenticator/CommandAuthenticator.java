package com.teldelor.util.commandauthenticator;

import com.teldelor.util.authentication.AuthenticationException;
import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.authentication.AuthenticatorImpl;
import com.teldelor.util.authentication.ModifiableAuthenticationSubject;
import com.teldelor.util.commandp.CommandException;
import com.teldelor.util.commandp.CommandProcessor;
import com.teldelor.util.properties.ConfigurationException;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * An authenticator that delegates the check to an AuthenticationCommand run by a CommandProcessor.
 * Both can be given directly or named in properties.
 */
public class CommandAuthenticator extends AuthenticatorImpl {
	
	/**
	 * The error messages below repeat these key names literally, so a rename must update them too.
	 */
	protected static final String AUTHENTICATION_COMMAND_KEY =
	   "MF.AuthenticatorCommandClass";
	protected static final String AUTHENTICATION_COMMAND_PROCESSOR_KEY =
	   "MF.AuthenticatorCommandProcessorClass";
	
	protected CommandProcessor authCommandProcessor = null; 
	protected Class authenticationCommandClass = null;
	
	public CommandAuthenticator(String componentID)
		throws RemoteException,
			MalformedURLException,
			ConfigurationException {
		this(componentID,null);
	}
	
	public CommandAuthenticator(
		String componentID, CommandProcessor commandProcessor)
		throws RemoteException,
			MalformedURLException,
			ConfigurationException {
			
		this(componentID, commandProcessor, null);
	}
	
	public CommandAuthenticator(
		String componentID, CommandProcessor commandProcessor, Class authCommandClass)
		throws ConfigurationException,
			RemoteException,
			MalformedURLException {
				
		// Must run before the setters. A null processor or class is resolved from properties
		// during construction, so a missing or bad entry makes the constructor throw
		// ConfigurationException.
		super(componentID);
		
		setCommandProcessor(commandProcessor);
		setAuthenticationCommandClass(authCommandClass);
	}
	
	public AuthenticationSubject authenticateSubject(
		AuthenticationSubject subject)
		throws AuthenticationException {
		
		ModifiableAuthenticationSubject updatedSubject = null;
		AuthenticationCommand authenticateCommand = null;
		AuthenticationCommand returnCommand = null;
		
		// A null subject fails here with NullPointerException, not AuthenticationException.
		authLogger.logTraceMessage(subject.getPrincipal(),
			"CommandAuthenticator",
			"authenticateSubject",
			"received an authentication subject :" + subject);
		
		try {
			authenticateCommand = createAuthenticationCommand(subject);
			authLogger.logTraceMessage(subject.getPrincipal(),
				"CommandAuthenticator",
				"authenticateSubject",
				"created authentication command " + authenticateCommand);
		} catch (ConfigurationException e) {
			throw new AuthenticationException(
				"Exception occured while creating the authentication command : "
				+ e);
		} // end catch
		
		// Execute the authentication command through the command processor
		try {
			// Call the command processor to execute the command
			authLogger.logTraceMessage(subject.getPrincipal(),
				"CommandAuthenticator",
				"authenticateSubject",
				"about to ask the command procesor to execute authentication command");
			
			// The result is cast to AuthenticationCommandBean. Any other type throws
			// ClassCastException, which is wrapped below like every other failure. Only the
			// exception's text is kept in the message.
			returnCommand =
				(AuthenticationCommandBean) getCommandProcessor()
					.processCommand(authenticateCommand);
			updatedSubject = returnCommand.getUpdatedAuthenticationSubject();
			authLogger.logTraceMessage(updatedSubject.getPrincipal(),
				"CommandAuthenticator",
				"authenticateSubject",
				"authentication command executed and returned subject : " + updatedSubject);
			
		} catch (Exception e) {
			// Instantiate a standard exception and return to the caller
			throw new AuthenticationException(
				"Exception occured while processing authentication command : "
					+ e);
		} // end catch
		
		// Translate message if message is in properties file and different than key
		String msgKey = updatedSubject.getAuthenticationMessage();
		
		if (msgKey != null && msgKey.length() > 0) {
			String msgText = getLocalizedMsg(msgKey, updatedSubject.getLocale());
			// This is a reference comparison. The status is rewritten only when getLocalizedMsg
			// returns a different String object than the key. The authenticated flag is kept and
			// only the message changes.
			if (msgKey != msgText)
				updatedSubject.setAuthenticationStatus(updatedSubject.isAuthenticated(), msgText);
		}
		
		logAuthenticationResult(updatedSubject);
		return updatedSubject;
	}

/**
 * Helper method that creates the authentication command object
 * 
 * @param subject an AuthenticationSubject object containing the information 
 *		  needed to establish it's authenticity
 * @return an AuthenticationCommand object
 */	
	protected AuthenticationCommand createAuthenticationCommand(
		AuthenticationSubject subject)
		throws ConfigurationException,
			AuthenticationException {
		
		AuthenticationCommand command = null;
		
		// This returns at once after the first successful lookup, so repeated calls cost little.
		inferAuthenticationCommandClass();
		
		try {
			// Class.newInstance needs an accessible no-argument constructor.
			command = 
				(AuthenticationCommand)
				getAuthenticationCommandClass().newInstance();
		} catch (ClassCastException e) {
			// Raised when the configured class does not implement AuthenticationCommand.
			throw new ConfigurationException (
				"Exception occured: command provided is not an " +
					"authentication command " + e);
		} catch (InstantiationException e) {
			throw new ConfigurationException (
				"Exception occured: command provided can not be instantiated " + e);
		} catch (IllegalAccessException e) {
			throw new ConfigurationException (
				"Exception occured: command creation encountered illegal access " + e);
		}
		
		try {
			command.setAuthenticationSubject(subject);
		} catch (CommandException e) {
			throw new AuthenticationException (
				"Exception occured: problem setting authentication subject in command " + e);
		}
				
		return command;
	}
	
/**
 * Accessor for getting the class for the command used to authenticate subject 
 * 
 * @return Class class for the command used to authenticate subject
 * @exception  ConfigurationException thrown in case the authentication
 * 						command class  can not be determined
 */
	public Class getAuthenticationCommandClass()
		throws ConfigurationException{
		
		// Check to see if the local attribute has already been set
		// if not then make sure to set the local attribute using properties file
		if (authenticationCommandClass == null)
				inferAuthenticationCommandClass(); 
		
		// Never null: inferAuthenticationCommandClass either sets the field or throws.
		return authenticationCommandClass;
	}
	
/**
 * Accessor for getting the command processor used to execute the
 * authentication command
 * 
 * @return CommandProcessor used to process the authentication command
 */
	public CommandProcessor getCommandProcessor()
		throws ConfigurationException {
		
		// Check to see if the local attribute has already been set
		// if not then make sure to set the local attribute using properties file
		if (authCommandProcessor == null)
				inferAuthenticationCommandProcessor(); 
		
		// Never null: inference either instantiates a processor or throws.
		return authCommandProcessor;
	}	
	
/** 
 * Get authentication command classname. If the classname passed to the object 
 * was null then it will look in the properties file. If the classname is 
 * still null then a ConfigurationException is thrown.
 * 
 * @exception  ConfigurationException thrown in case the authentication
 * 						command class  can not be determined
 */
	protected void inferAuthenticationCommandClass()
		throws ConfigurationException{
		
		// if the class has already be assigned then return
		if (authenticationCommandClass != null)
			return;
			
		String cName = null;
	
		// Get  command type parameter from properties
		cName = getProperty(AUTHENTICATION_COMMAND_KEY);

		if (cName != null) {
			// Do a check to make sure class name retrieved from properties is correct
			try {	
				// Class.forName resolves through the class loader of this class.
				authenticationCommandClass = Class.forName(cName);
			} catch (ClassNotFoundException e) {
				throw new ConfigurationException (
					"Exception occured: " + cName + " class can not be found.");
			}
		} else {
			throw new ConfigurationException (
				"Exception occured: " + 
					"MF.AuthenticatorCommandClass must be specified in properties file");
		}
	}

/** 
 * Get authentication command processor. If the processor passed to the object 
 * was null then it will look in the properties file. If the processor is 
 * still null then a ConfigurationException is thrown.
 * 
 * @exception  ConfigurationException thrown in case the authentication
 * 						command processor can not be determined
 */
	protected void inferAuthenticationCommandProcessor()
		throws ConfigurationException{
		
		// if the class has already be assigned then return
		if (authCommandProcessor != null)
			return;
			
		String cName = null;
		Class oClass = null;

		// Get  command type parameter from properties
		cName = getProperty(AUTHENTICATION_COMMAND_PROCESSOR_KEY);

		if (cName != null) {
			// Do a check to make sure class name retrieved from properties is correct
			try {	
				oClass = Class.forName(cName);
			} catch (ClassNotFoundException e) {
				throw new ConfigurationException (
					"Exception occured: " + cName + " class can not be found.");
			}
			
			// Try to instantiate the command processor
			try {
				// The broad catch also covers a class that is not a CommandProcessor, which
				// surfaces as ClassCastException.
				this.authCommandProcessor = (CommandProcessor)oClass.newInstance();
			} catch (Exception e) {
				throw new ConfigurationException (
					"Exception occured: problem instantiating command processor " + e);
			}
		} else {
			throw new ConfigurationException (
				"Exception occured: " + 
					"MF.AuthenticatorCommandProcessorClass must be specified in properties file");
		}
	}

/**
 * Sets the authentication command classname. If the classname passed is null
 * then it will look in the properties file. If the classname is still null
 * then a ConfigurationException is thrown.
 */
	public void setAuthenticationCommandClass(Class newValue)
		throws ConfigurationException {
		
		// Null means fall back to the MF.AuthenticatorCommandClass property, and only if no class
		// is held yet. An already set class is kept.
		if (newValue == null) {
			// Infer class from properties 
			inferAuthenticationCommandClass();
		} else {
			this.authenticationCommandClass = newValue;
		}
	}
	
/**
 * Mutator for setting the command processor. If null is passed the
 * processor is taken from the properties file.
 * 
 * @param newValue Command Processor supplied for processing the
 *                 authentication command
 */
	public void setCommandProcessor(CommandProcessor newValue)
		throws ConfigurationException {
		
		// Null means fall back to the MF.AuthenticatorCommandProcessorClass property. An already
		// set processor is kept.
		if (newValue == null) {
			// Infer class from properties
			inferAuthenticationCommandProcessor();
		} else {
			this.authCommandProcessor = newValue;
		}
	}
	
/**
 * Custom cleanup logic for this authenticator object
 */
	public void shutdown() {
		// Delegates to the inherited cleanup.
		cleanup();
	}
}
