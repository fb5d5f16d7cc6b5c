package com.teldelor.util.exception;

/**
 *  System exception base class. Classes derived from SystemException will be handled differently from ApplicationExceptions
 *  in stateless session EJBs. ApplicationExceptions simply initiate a wrapped exception on the EJB which is passed to the client.
 *  SystemExceptions cause the EJB to destroy itself.
 */
public abstract class SystemException extends BaseException {
/**
 * Adds no state; only the type sets it apart from ApplicationException for callers that catch by
 * type.
 */
public SystemException() {
	super();
}
public SystemException(int newCode) {
	super(newCode);
}
public SystemException(int newCode, boolean newRecoverable) {
	super(newCode, newRecoverable);
}
}
