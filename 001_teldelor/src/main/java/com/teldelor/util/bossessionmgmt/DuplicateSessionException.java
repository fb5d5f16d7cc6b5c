/*
 * Exception for adding a session under a key already in use while duplicates are refused; the
 * constructors with arguments pass them straight to BaseException.
 */
package com.teldelor.util.bossessionmgmt;

import com.teldelor.util.exception.BaseException;

public class DuplicateSessionException extends BaseException {	
	final static String mlcopyright = "Copyright 2000 Example Holdings Corp";


	public DuplicateSessionException(){
	}

	public DuplicateSessionException(int code){
		super(code);
	}

	public DuplicateSessionException(int code, boolean recoverable){
		super(code, recoverable);
	}

	public DuplicateSessionException(java.lang.String s){
		super(s);
	}
}
