/*
 * Checked exception for a failed encoding, optionally carrying a message.
 */
package com.teldelor.util.tools;

public class EncodingException extends	java.lang.Exception {

	public EncodingException() {
		super();
	}

	public EncodingException(String s) {
		super(s);
	}
	
}
