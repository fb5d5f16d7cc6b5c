/*
 * Checked exception that carries only an optional detail message and no code.
 */
package com.teldelor.util.dbmgr;

public class MaxConnectionException extends Exception {
public MaxConnectionException() {
	super();
}
public MaxConnectionException(String s) {
	super(s);
}
}
