package com.teldelor.pension.exception;

import java.util.UUID;

/**
 * A failure of the system (directory, configuration, ...) rather than of the user's input.
 * Each instance carries a unique id so that the logged failure and the message shown can be matched.
 */
public class SystemException extends Exception {

	/**
	 * Set once at construction and has no setter, so every log line and message for this exception
	 * shows the same id.
	 */
	private String uniqueId = UUID.randomUUID().toString();

	public SystemException(String message) {
		super(message);
	}

	public SystemException(Throwable cause, String message) {
		super(message, cause);
	}

	/**
	 * The message becomes "className.methodName: message".
	 */
	public SystemException(Throwable cause, String className, String methodName, String message) {
		super(className + "." + methodName + ": " + message, cause);
	}

	public String getUniqueId() {
		return uniqueId;
	}
}
