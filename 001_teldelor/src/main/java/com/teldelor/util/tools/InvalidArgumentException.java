/*
 * Checked exception for a rejected argument; TrilogyLogFile throws it when given a null file name.
 */
package com.teldelor.util.tools;

public class InvalidArgumentException extends	java.lang.Exception {

	public InvalidArgumentException() {
		super();
	}

	public InvalidArgumentException(String s) {
		super(s);
	}
	
}
