package com.teldelor.util.dbmgr;

import com.teldelor.util.poolmanager.AbstractPoolItem;
import com.teldelor.util.poolmanager.Connectable;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One pooled JDBC connection to the datasource described by a DBConnectionOptions.
 * The URL is the JDBC tag followed by the database name; the database name also
 * qualifies every table name.
 */
public class DBConnection extends AbstractPoolItem implements Connectable {

	private DBConnectionOptions options = null;
	private Connection connection = null;

	public DBConnection(DBConnectionOptions options) {
		super();
		this.options = options;
	}

	/**
	 * Opens the connection, trying dbConnectionAttempts times with
	 * dbConnectionAttemptDelay milliseconds between the attempts.
	 */
	public void connect() throws SQLException {
		// Any previous connection is closed first, so reconnecting never leaves one open.
		disconnect();
		// Example: 3 attempts with a 500 ms delay try at about 0, 500 and 1000 ms, then throw the
		// last failure. An attempt count of 0 or less still tries once.
		for (int attempt = 1; ; attempt++) {
			try {
				connection = DriverManager.getConnection(options.getJDBCTag() + options.getDBName(),
						options.getUserID(), options.getPassword());
				return;
			}
			catch (SQLException e) {
				if (attempt >= options.getConnectionAttempts())
					throw e;
			}
			// An interrupt only cuts the wait short; the next attempt still runs.
			try {
				Thread.sleep(options.getConnectionAttemptDelay());
			}
			catch (InterruptedException ie) {
				//consume
			}
		}
	}

	public void disconnect() throws SQLException {
		if (connection != null) {
			// The field is cleared before close, so even if close throws, the old connection is
			// not used again.
			Connection closing = connection;
			connection = null;
			closing.close();
		}
	}

	public boolean isPreConnecting() {
		return options.getPreConnecting();
	}

	public Connection getConnection() {
		return connection;
	}

	public String getDbaseName() {
		return options.getDBName();
	}

	public String getJdbcTag() {
		return options.getJDBCTag();
	}
}
