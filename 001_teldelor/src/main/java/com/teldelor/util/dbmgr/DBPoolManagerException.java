/*
 * Database pool-manager exception that passes an int code, with an optional message or cause,
 * straight to PoolManagerException; DBConnectionOptions.validate throws it with code 400.
 */
package com.teldelor.util.dbmgr;

import com.teldelor.util.poolmanager.PoolManagerException;

public class DBPoolManagerException extends PoolManagerException {

	public DBPoolManagerException(int newCode) {
		super(newCode);
	}

	public DBPoolManagerException(int newCode, String newMessage) {
		super(newCode, newMessage);
	}

	public DBPoolManagerException(int newCode, Throwable newException) {
		super(newCode, newException);
	}

}
