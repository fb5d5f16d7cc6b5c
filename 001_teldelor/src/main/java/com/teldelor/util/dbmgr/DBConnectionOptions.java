/*
 * Holds the settings for one datasource: JDBC tag, database name, user ID, password, connection
 * attempt count, delay between attempts and a preconnect flag. Other classes in the package fill
 * it through package-private setters and then call validate. Validate checks the required strings,
 * parses any text forms of the numeric and boolean settings into the typed fields, and
 * range-checks the result.
 */
package com.teldelor.util.dbmgr;

/**
 * Holds optional operating parms for a given datasource.
 */
public class DBConnectionOptions {

	// Static Final Variables

	private static final int DEFAULT_CONNECTION_ATTEMPTS = 1;
	/**
	 * When no text forms are supplied, these defaults (one attempt, zero delay, no preconnecting)
	 * pass validate unchanged.
	 */
	private static final int DEFAULT_CONNECTION_ATTEMPT_DELAY = 0;
	private static final boolean DEFAULT_PRECONNECTING = false;

	// Instance Vars

	private String JDBCTag = null;
	private String DBName = null;
	private String userID = null;
	private String password = null;
	private int connectionAttempts = DBConnectionOptions.DEFAULT_CONNECTION_ATTEMPTS;
	private int connectionAttemptDelay = DBConnectionOptions.DEFAULT_CONNECTION_ATTEMPT_DELAY;
	private boolean preConnecting = DBConnectionOptions.DEFAULT_PRECONNECTING;

	/**
	 * Raw text forms of the settings, where null means not supplied; validate parses any non-null
	 * one and overwrites the matching typed field.
	 */
	private String connectionAttemptsString = null;
	private String connectionAttemptDelayString = null;
	private String preConnectingString = null;

	DBConnectionOptions() {
		super();
	}

	int getConnectionAttemptDelay() {
		return connectionAttemptDelay;
	}

	int getConnectionAttempts() {
		return connectionAttempts;
	}

	String getDBName() {
		return DBName;
	}

	String getJDBCTag() {
		return JDBCTag;
	}

	String getPassword() {
		return password;
	}

	boolean getPreConnecting() {
		return preConnecting;
	}

	String getUserID() {
		return userID;
	}

	void setConnectionAttemptDelay(int connectionAttemptDelay) {
		this.connectionAttemptDelay = connectionAttemptDelay;
	}

	void setConnectionAttemptDelayString(String connectionAttemptDelayString) {
		this.connectionAttemptDelayString = connectionAttemptDelayString;
	}

	void setConnectionAttempts(int connectionAttempts) {
		this.connectionAttempts = connectionAttempts;
	}

	void setConnectionAttemptsString(String connectionAttemptsString) {
		this.connectionAttemptsString = connectionAttemptsString;
	}

	void setDBName(String DBName) {
		this.DBName = DBName;
	}

	void setJDBCTag(String JDBCTag) {
		this.JDBCTag = JDBCTag;
	}

	void setPassword(String password) {
		this.password = password;
	}

	void setPreConnecting(boolean preConnecting) {
		this.preConnecting = preConnecting;
	}

	void setPreConnectingString(String preConnectingString) {
		this.preConnectingString = preConnectingString;
	}

	void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Stops at the first failure with a code 400 exception. Checks run in this order: JDBC tag,
	 * user ID, password (null or blank after trim fails, and DBName is not checked), then parsing,
	 * then ranges. For example, an attempts string of " 3 " becomes 3, "abc" fails the parse, and
	 * "0" parses but fails the range check. The preconnect text goes through Boolean.valueOf, so
	 * "TRUE" gives true and any other text gives false without an error.
	 */
	void validate() throws DBPoolManagerException {
		// JDBC Tag - check for a null or blank string.
		if ((JDBCTag == null) || (JDBCTag.trim().length() == 0)) {
			throw new DBPoolManagerException(
					400,
					"JDBCTag: Null JDBC Tag passed");
		}

		// UserID - check for a null or blank string.
		if ((userID == null) || (userID.trim().length() == 0)) {
			throw new DBPoolManagerException(
					400,
					"userID: Null userid passed");
		}

		// password - check for a null or blank string.
		if ((password == null) || (password.trim().length() == 0)) {
			throw new DBPoolManagerException(
					400,
					"password: Null password passed.");
		}

		// Validate all passed Strings.

		// Connection Attempts
		if (connectionAttemptsString != null) {
			try {
				// A parsed value replaces anything set earlier through setConnectionAttempts.
				setConnectionAttempts(Integer.parseInt(connectionAttemptsString.trim()));
			}
			catch (NumberFormatException nfe) {
				throw new DBPoolManagerException(
						400,
						"Invalid or missing dbConnectionAttempts");
			}
		}

		// Connection Attempt Delay
		if (connectionAttemptDelayString != null) {
			try {
				setConnectionAttemptDelay(Integer.parseInt(connectionAttemptDelayString.trim()));
			}
			catch (NumberFormatException nfe) {
				throw new DBPoolManagerException(
						400,
						"Invalid or missing dbConnectionAttemptDelay");
			}
		}

		// Check for invalid defaults.
		if (connectionAttempts < 1) {
			// The range checks come after parsing, so they cover both parsed values and values set
			// directly or left at their defaults.
			throw new DBPoolManagerException(
					400,
					"dbConnectionAttempts: invalid value of 0 passed ");
		}

		if (connectionAttemptDelay < 0) {
			throw new DBPoolManagerException(
					400,
					"dbConnectionAttemptDelay: invalid value less than 0 passed ");
		}

		// Preconnecting
		if (preConnectingString != null)
			setPreConnecting(Boolean.valueOf(preConnectingString.trim()).booleanValue());
	}
}
