package com.teldelor.util.exception;

/**
 * Generalized ApplicationException implementation for applications which do not support exception sub-typing.
 */
public class GeneralApplicationException extends ApplicationException {
/**
 * Passes arguments straight through; code and recoverability live in BaseException.
 */
public GeneralApplicationException() {
	super();
}
public GeneralApplicationException(int newCode) {
	super(newCode);
}
public GeneralApplicationException(int newCode, boolean newRecoverable) {
	super(newCode, newRecoverable);
}
}
