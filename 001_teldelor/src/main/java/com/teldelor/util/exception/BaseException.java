package com.teldelor.util.exception;

/**
 * This is a base exception class for all exceptions thrown in the system. It provides descriptive methods to return the recoverability of the qualifying event
 * and a command interface method for returning the error message associated with the exception. The method accepts an ErrorMessageDictionary object which the
 * client passes. This allows centralized error message management for all derived exceptions. To implement this concept, all error message logic and database
 * structures must be built at a higher level and then the resultant registry objects passed to BaseException.
 */
public abstract class BaseException extends Exception {
	/**
	 * Defaults apply when a constructor takes no code: not recoverable, code 0.
	 */
	private boolean recoverable = false;
	private int code = 0;
public BaseException() {
	super();
}
public BaseException(int newCode) {
	super();
	
	setCode(newCode);
}
public BaseException(int newCode, boolean newRecoverable) {
	super();
	
	setCode(newCode);
	setRecoverable(newRecoverable);
}
/**
 * Sets only the message; code stays 0 and recoverable stays false.
 */
public BaseException(String s) {
	super(s);
}
public int getCode() {
	return code;
}
/**
 * Both lookups go through the caller's dictionary; a null dictionary raises NullPointerException.
 */
public String getCodeMessage(ErrorMessageDictionary errorMessageDictionary) {
	return errorMessageDictionary.getMessageForCode(getCode());
}
public String getExceptionMessage(ErrorMessageDictionary errorMessageDictionary) {
	return errorMessageDictionary.getMessageForException(this);
}
public boolean isRecoverable() {
	return recoverable;
}
public void setCode(int newValue) {
	code = newValue;
}
public void setRecoverable(boolean newValue) {
	recoverable = newValue;
}
}
