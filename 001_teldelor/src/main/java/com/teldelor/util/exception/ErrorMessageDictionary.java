package com.teldelor.util.exception;

/**
 * Defines a registry of exception codes and messages for use with derivatives of BaseException. Error messages
 * may be associated with exception codes or with the exceptions themselves.
 */
public interface ErrorMessageDictionary {
/**
 * Takes a numeric code such as BaseException.getCode returns.
 */
String getMessageForCode(int errorMessageCode);
String getMessageForException(Throwable exception);
}
