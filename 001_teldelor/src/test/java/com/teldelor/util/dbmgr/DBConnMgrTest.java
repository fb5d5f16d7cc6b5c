/*
 * Checks DBConnMgr pools against the local PostgreSQL, using settings built in code. It covers the
 * connection maximum, repeated and null returns, reopening a closed connection, and refusal of
 * unusable settings. Each test passes its own owner name; getInstance gives the same manager for
 * the same settings, so a distinct owner keeps each test's pool apart.
 */
package com.teldelor.util.dbmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teldelor.util.properties.RuntimeProperties;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.Test;

/**
 * Connections pooled per owner on the PostgreSQL at 127.0.0.1:5432 (database "postgres").
 */
public class DBConnMgrTest {

	/**
	 * The extra arguments are key, value pairs that override the defaults; an odd count would read
	 * past the array's end.
	 */
	private static RuntimeProperties props(final String owner, String... keysAndValues) {
		final Properties p = new Properties();
		p.setProperty("MF.jdbcTag", TestDatabase.JDBC_TAG);
		p.setProperty("MF.dbaseName", "postgres");
		p.setProperty("MF.dbUserID", "postgres");
		p.setProperty("MF.dbPassword", "postgres");
		p.setProperty("MF.minDBConnections", "1");
		p.setProperty("MF.maxDBConnections", "2");
		for (int i = 0; i < keysAndValues.length; i += 2)
			p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		return new RuntimeProperties() {
			public String getOwner() {
				return owner;
			}
			public String getProperty(String key) {
				return p.getProperty(key);
			}
		};
	}

	@Test
	public void handsOutOpenConnectionsUpToTheMaximumAndTakesThemBack() throws Exception {
		RuntimeProperties props = props("pooltest");
		DBConnMgr mgr = DBConnMgr.getInstance(props);
		// The same settings give back the same manager, not a second pool.
		assertSame(mgr, DBConnMgr.getInstance(props));
		DBConnection first = mgr.getNextAvailConn();
		ResultSet rs = first.getConnection().createStatement().executeQuery("select current_database()");
		rs.next();
		assertEquals("postgres", rs.getString(1));
		assertEquals("postgres", first.getDbaseName());
		DBConnection second = mgr.getNextAvailConn();
		assertNotSame(first, second);
		try {
			// With MF.maxDBConnections at 2, a third request throws MaxConnectionException.
			mgr.getNextAvailConn();
			fail("a third connection from a pool of at most 2");
		}
		catch (MaxConnectionException e) {
		}
		// Returning the same connection twice and returning null must free only one place.
		mgr.returnConnection(first);
		mgr.returnConnection(first);
		mgr.returnConnection(null);
		// The freed place gives back the same connection object, not a new one.
		assertSame(first, mgr.getNextAvailConn());
		try {
			mgr.getNextAvailConn();
			fail("returning a connection twice must not free two places");
		}
		catch (MaxConnectionException e) {
		}
	}

	@Test
	public void reopensAConnectionThatWasClosed() throws Exception {
		// A pool of one means the next request must hand back this same connection after it is
		// closed.
		DBConnMgr mgr = DBConnMgr.getInstance(props("reopentest", "MF.maxDBConnections", "1"));
		DBConnection conn = mgr.getNextAvailConn();
		conn.getConnection().close();
		mgr.returnConnection(conn);
		// isValid with a 5 s timeout shows that the manager reopened the closed connection.
		assertTrue(mgr.getNextAvailConn().getConnection().isValid(5));
	}

	@Test
	public void refusesSettingsItCannotUse() throws Exception {
		// A blank password, a non-numeric maximum, zero connection attempts, and pre-connecting to
		// a missing database must each make getInstance throw SQLException.
		String[][] bad = {
				{"MF.dbPassword", " "},
				{"MF.maxDBConnections", "many"},
				{"MF.dbConnectionAttempts", "0"},
				{"MF.dbPreConnecting", "true", "MF.dbaseName", "no_such_database"}};
		for (int i = 0; i < bad.length; i++) {
			try {
				DBConnMgr.getInstance(props("badtest" + i, bad[i]));
				fail("accepted " + bad[i][0] + "=" + bad[i][1]);
			}
			catch (SQLException e) {
			}
		}
		// Without pre-connecting, the missing database is only noticed when a connection is
		// requested, so getInstance succeeds here.
		DBConnMgr mgr = DBConnMgr.getInstance(props("nodbtest", "MF.dbaseName", "no_such_database",
				"MF.maxDBConnections", "1"));
		for (int i = 0; i < 2; i++) {
			try {
				mgr.getNextAvailConn();
				fail("connected to a database that does not exist");
			}
			catch (SQLException e) {
				// the failed connection went back to the pool: the second try fails the same way
			}
		}
	}
}
