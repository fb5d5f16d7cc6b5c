/*
 * Maps error codes and exception classes to message strings in two Hashtables that the constructor
 * creates. Register puts an entry, deRegister removes one, and the getMessage methods look one up,
 * returning null when nothing matches. Exception entries are keyed on the runtime class, so one
 * message serves every instance of that class, and a subclass does not pick up its parent's
 * message.
 */
package com.teldelor.util.exception;

import java.util.Hashtable;

/**
 * Default implementation for ErrorMessageDictionary. May be instantiated on the server or client tier.
 */
public class DefaultErrorMessageDictionary implements ErrorMessageDictionary {
	private Hashtable codeRegistry = null;
	private Hashtable exceptionRegistry = null;
public DefaultErrorMessageDictionary() {
	super();
	
	setCodeRegistry(new Hashtable());
	setExceptionRegistry(new Hashtable());
}
public void deRegisterMessageAssociation(int codeKey) {
	getCodeRegistry().remove(new Integer(codeKey));
}
public void deRegisterMessageAssociation(Throwable exception) {
	getExceptionRegistry().remove(exception.getClass());
}
public Hashtable getCodeRegistry() {
	return codeRegistry;
}
public Hashtable getExceptionRegistry() {
	return exceptionRegistry;
}
public String getMessageForCode(int errorMessageCode) {
	// The code is boxed so that equal ints find the same entry; registering 400 and then asking
	// for 400 returns that message.
	return (String)getCodeRegistry().get(new Integer(errorMessageCode));
}
public String getMessageForException(Throwable exception) {
	return (String)getExceptionRegistry().get(exception.getClass());
}
public void registerMessageAssociation(int codeKey, String messageValue) {
	getCodeRegistry().put(new Integer(codeKey), messageValue);
}
public void registerMessageAssociation(Throwable exceptionKey, String messageValue) {
	// Registering the same class again replaces its message, and a null message makes Hashtable
	// throw NullPointerException.
	getExceptionRegistry().put(exceptionKey.getClass(), messageValue);
}
public void setCodeRegistry(Hashtable newValue) {
	codeRegistry = newValue;
}
public void setExceptionRegistry(Hashtable newValue) {
	exceptionRegistry = newValue;
}
}
