package com.teldelor.util.dbmgr;

import com.teldelor.util.multiton.InstanceCache;
import com.teldelor.util.multiton.Multiton;
import com.teldelor.util.poolmanager.PoolManagerException;
import com.teldelor.util.poolmanager.PoolManagerImpl;
import com.teldelor.util.poolmanager.PoolManagerOptions;
import com.teldelor.util.properties.ConfigurationException;
import com.teldelor.util.properties.RuntimeProperties;

import java.sql.SQLException;

/**
 * Hands out pooled database connections, one pool per owner of the RuntimeProperties.
 * The pool is set from the keys MF.jdbcTag, MF.dbaseName, MF.dbUserID, MF.dbPassword,
 * MF.minDBConnections, MF.maxDBConnections and the optional MF.dbConnectionAttempts,
 * MF.dbConnectionAttemptDelay and MF.dbPreConnecting.
 */
public class DBConnMgr implements Multiton {

	// one connection manager per owner
	private static InstanceCache instanceCache = new InstanceCache() {
		// A new instance has no pool until configure runs.
		public Multiton createObject() {
			return new DBConnMgr();
		}
	};

	private PoolManagerImpl pool = null;

	DBConnMgr() {
		super();
	}

	/**
	 * Builds the options from the properties and creates the pool.
	 */
	public void configure(RuntimeProperties rtProps) throws ConfigurationException {
		DBConnectionOptions options = new DBConnectionOptions();
		options.setJDBCTag(rtProps.getProperty("MF.jdbcTag"));
		options.setDBName(rtProps.getProperty("MF.dbaseName"));
		options.setUserID(rtProps.getProperty("MF.dbUserID"));
		options.setPassword(rtProps.getProperty("MF.dbPassword"));
		// These three optional keys are passed as strings that may be null and are checked by
		// validate.
		options.setConnectionAttemptsString(rtProps.getProperty("MF.dbConnectionAttempts"));
		options.setConnectionAttemptDelayString(rtProps.getProperty("MF.dbConnectionAttemptDelay"));
		options.setPreConnectingString(rtProps.getProperty("MF.dbPreConnecting"));
		try {
			options.validate();
			// A missing count key gives NullPointerException and a non-number gives
			// NumberFormatException; both are caught below. trim accepts values such as " 5 ".
			PoolManagerOptions poolOptions = new PoolManagerOptions(DBConnection.class, new Object[] {options},
					Integer.parseInt(rtProps.getProperty("MF.minDBConnections").trim()),
					Integer.parseInt(rtProps.getProperty("MF.maxDBConnections").trim()));
			poolOptions.setSelfMonitoring(false, 0, 0, 0);
			pool = new PoolManagerImpl(poolOptions);
			pool.createPool();
		}
		catch (PoolManagerException e) {
			throw new ConfigurationException("DBConnMgr.configure: " + e);
		}
		catch (RuntimeException e) {
			throw new ConfigurationException("DBConnMgr.configure: invalid or missing MF.minDBConnections or MF.maxDBConnections " + e);
		}
	}

	/**
	 * Returns the connection manager of the owner of the properties, creating it the first time.
	 */
	public static synchronized DBConnMgr getInstance(RuntimeProperties rtProps) throws SQLException {
		// The method is synchronized, so two threads cannot create two managers for the same
		// owner. A configuration failure comes out as SQLException with the cause kept.
		try {
			return (DBConnMgr) instanceCache.getObjectInstance(rtProps);
		}
		catch (ConfigurationException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	/**
	 * Takes a connection from the pool, opening it when it is not open or no longer valid.
	 */
	public synchronized DBConnection getNextAvailConn() throws SQLException, MaxConnectionException {
		DBConnection dbConn = null;
		try {
			dbConn = (DBConnection) pool.getPoolItem();
		}
		catch (PoolManagerException e) {
			// Any failure to get an item from the pool is reported as MaxConnectionException.
			throw new MaxConnectionException(e.toString());
		}
		try {
			// isValid waits at most 5 seconds. A missing or stale connection is reopened in the
			// same pool item.
			if (dbConn.getConnection() == null || !dbConn.getConnection().isValid(5))
				dbConn.connect();
		}
		catch (SQLException e) {
			// After a failed connect the item goes back to the pool so it is not lost. The next
			// taker tries to connect again.
			pool.releasePoolItem(dbConn);
			throw e;
		}
		return dbConn;
	}

	/**
	 * Gives a connection back to the pool; a null or already returned connection is ignored.
	 */
	public synchronized void returnConnection(DBConnection dbConn) throws SQLException {
		if (dbConn != null)
			pool.releasePoolItem(dbConn);
	}
}
