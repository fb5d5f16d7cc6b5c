package com.teldelor.pension.exception;

/**
 * Helpers for handling SystemExceptions.
 */
public class ExceptionHandlerUtility {

	private static final String UNIQUE_ID_PREFIX = "UNIQUEID:";

	/**
	 * Returns the unique id held in a message of the form "...UNIQUEID:<id>:...", or null if there is none.
	 */
	public static String parseUniqueId(String msg) {
		if (msg == null) {
			return null;
		}
		// For "x UNIQUEID:ab12:y" this returns "ab12". A prefix without a later colon gives null.
		int start = msg.indexOf(UNIQUE_ID_PREFIX);
		if (start < 0) {
			return null;
		}
		start += UNIQUE_ID_PREFIX.length();
		int end = msg.indexOf(':', start);
		if (end < 0) {
			return null;
		}
		return msg.substring(start, end);
	}
}
