package com.teldelor.util.exception;

/**
 * Generalized SystemException implementation for applications which do not support exception sub-typing.
 */
public class GeneralSystemException extends SystemException {
/**
 * Passes arguments straight through; code and recoverability live in BaseException.
 */
public GeneralSystemException() {
	super();
}
public GeneralSystemException(int newCode) {
	super(newCode);
}
public GeneralSystemException(int newCode, boolean newRecoverable) {
	super(newCode, newRecoverable);
}
}
