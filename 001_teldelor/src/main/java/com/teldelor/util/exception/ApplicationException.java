package com.teldelor.util.exception;

/**
 *  Application exception base class. Classes derived from ApplicationException will be handled differently from SystemExceptions
 *  in stateless session EJBs. ApplicationExceptions simply initiate a wrapped exception on the EJB which is passed to the client.
 *  SystemExceptions cause the EJB to destroy itself.
 */
public abstract class ApplicationException extends BaseException {
/**
 * Adds no state; only the type sets it apart from SystemException for callers that catch by type.
 */
public ApplicationException() {
	super();
}
public ApplicationException(int newCode) {
	super(newCode);
}
public ApplicationException(int newCode, boolean newRecoverable) {
	super(newCode, newRecoverable);
}
}
