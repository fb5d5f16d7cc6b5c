package com.teldelor.util.log;

/**
 * Exception used to identify a specific error condition
 * that occurred to an attempt to prepare a LogItem to
 * be written to a Logger text file.
 */
public class PrepItemException extends Exception {

	public PrepItemException () {}
	
		/**
	 * Allows a message string to be held along with
	 * this exception object.
	 * @param msg: The desired message content.
	 */
	public PrepItemException (String msg) {
		super(msg);
	}
	
	/**
	 * Allows extraction of the content of 
	 * an exception object.
	 */
	public String toString() {
		// Gives the class name, followed by ": " and the message when one was set.
		return super.toString();
	}
}
