/*
 * Binds a Logger home in an RMI registry on a free port, with a fresh database and a config folder
 * whose properties point MF.LOCAL.loggerURL at that registry. The tests then feed items through
 * LogInserter, the home, the heartbeat and DefaultLoggerClient, and wait for the matching rows.
 * Every test shares the registry, the home and the database, and one of them renames the TRACE
 * table and renames it back in a finally block. stopLogger unexports the home and the registry
 * before dropping the database.
 */
package com.teldelor.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teldelor.util.dbmgr.TestDatabase;
import com.teldelor.util.heartbeat.PingManagerBean;
import com.teldelor.util.heartbeat.PingMessageList;
import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.SystemProperties;
import com.teldelor.util.web.session.TransactionContext;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.ClassRule;

/**
 * The Logger server's beans bound in a registry of the test's own, fed by LogInserter,
 * DefaultLoggerClient and the heartbeat, writing to a PostgreSQL database of the test's own.
 */
public class LoggerTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static String db;
	private static Registry registry;
	private static LoggerHomeBean home;
	private static File configDir;

	@BeforeClass
	public static void startLogger() throws Exception {
		db = TestDatabase.create();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		registry = LocateRegistry.createRegistry(port);
		String url = "MF.LOCAL.loggerURL=rmi://localhost:" + port + "/LoggerComponent";
		// Each argument names a properties file followed by one key=value to set in it;
		// System.properties gets two entries.
		configDir = TestDatabase.config(tmp.newFolder("config"), db, "System.properties=" + url,
				"Logger.properties=" + url, "System.properties=MF.STD.logCacheFlushPeriod=200");
		// as the Logger server (AISSystemBean) does before it binds
		new ApplicationProperties("Logger").mergeWithSystem();
		home = new LoggerHomeBean();
		registry.rebind("LoggerComponent", home);
	}

	@AfterClass
	public static void stopLogger() throws Exception {
		// true unexports even when calls are still in progress.
		UnicastRemoteObject.unexportObject(home, true);
		UnicastRemoteObject.unexportObject(registry, true);
		TestDatabase.drop(db);
	}

	private static String count(String table, String where) {
		// The where text is placed into the SQL as given, so callers pass only fixed test
		// conditions.
		return "select count(*) from " + db + "." + table + " where " + where;
	}

	@Test
	public void itemsOfEachTypeBecomeRowsInTheirTables() throws Exception {
		LogInserter inserter = LogInserter.getInstance(SystemProperties.getInstance());
		TransactionContext tc = new TransactionContext("user1", 42L, "session1", "LoggerTest");
		// Trace items go in through the addItem overload that takes the fields directly.
		inserter.addItem(3, "LoggerTest", "SomeClass", "someMethod", "trace text", false);
		inserter.addItem(new LogItemError(tc, "SomeException", "SomeClass", "someMethod", "error text", "the dump"));
		inserter.addItem(new LogItemPerformance(tc, "START", "OK", "perf comment", "perf object"));
		inserter.addItem(new LogItemSecurity(tc, "LOGIN", "security comment"));
		inserter.addItem(new LogItemTransaction(tc, "DONE", "tx data", "txName", "txPoint"));
		// The business item goes through its own logItem method rather than through the inserter.
		new LogItemBusinessTransaction().logItem(7, 77);

		// The third argument is the awaited count, also used as the expected value of the
		// assertion.
		assertEquals("1", TestDatabase.waitFor(db, count("TRACE", "CONTENT = 'trace text' and APP_ID = 'LoggerTest'"
				+ " and CLASS_NAME = 'SomeClass' and METHOD_NAME = 'someMethod' and LEVELX = 3"), "1"));
		assertEquals("1", TestDatabase.waitFor(db, count("ERROR", "ERROR_TEXT = 'error text' and DUMP = 'the dump'"
				+ " and USER_IDENTITY = 'user1' and TRANSACTION_ID = 42"), "1"));
		assertEquals("1", TestDatabase.waitFor(db, count("PERFORMANCE", "COMMENT_TEXT = 'perf comment'"), "1"));
		assertEquals("1", TestDatabase.waitFor(db, count("SECURITY", "COMMENT_TEXT = 'security comment'"), "1"));
		assertEquals("1", TestDatabase.waitFor(db, count("TRANSACTION", "TRANSACTION_DATA = 'tx data'"
				+ " and TRANSACTION_NAME = 'txName'"), "1"));
		assertEquals("1", TestDatabase.waitFor(db, count("BL_ACTIVITY", "APPLICATION_ID = 7 and TRAN_TYPE_ID = 77"), "1"));
	}

	@Test
	public void itemsGoToTheTextFileWhenTheTableCannotBeWritten() throws Exception {
		// With TRACE renamed, inserts into it fail, which forces the Logger to write the item to
		// its text file.
		TestDatabase.execute(db, "ALTER TABLE " + db + ".TRACE RENAME TO TRACE_AWAY");
		try {
			home.create().addItem(new LogItemTrace(2, "LoggerTest", "SomeClass", "someMethod", "kept in the file", false));
			File traceLog = new File(configDir, "logs/Trace.Log");
			String text = "";
			// Polls for up to 200 × 100 ms, about 20 seconds, until the text shows up in
			// Trace.Log.
			for (int i = 0; i < 200 && text.indexOf("kept in the file") < 0; i++) {
				Thread.sleep(100);
				text = traceLog.exists() ? new String(Files.readAllBytes(traceLog.toPath()), "UTF-8") : "";
			}
			assertTrue(text, text.indexOf("kept in the file") >= 0);
		}
		finally {
			// Restored in finally so later tests still find the TRACE table.
			TestDatabase.execute(db, "ALTER TABLE " + db + ".TRACE_AWAY RENAME TO TRACE");
		}
	}

	@Test
	public void heartbeatPingsTheLoggerAndReportsOnlyItsOwnResults() throws Exception {
		PingManagerBean manager = new PingManagerBean("Logger");
		try {
			PingMessageList first = manager.ping();
			// Each ping returns one message, and the second ping's list does not carry over the
			// first result.
			assertEquals(1, first.size());
			assertTrue(String.valueOf(first.firstElement()), first.getSuccess());
			assertEquals(1, manager.ping().size());
			// Two pings give two heartbeat rows in BL_ACTIVITY under application 0 and two
			// Heartbeat trace rows.
			assertEquals("2", TestDatabase.waitFor(db, count("BL_ACTIVITY", "APPLICATION_ID = 0"), "2"));
			assertEquals("2", TestDatabase.waitFor(db, count("TRACE", "APP_ID = 'Heartbeat'"), "2"));
		}
		finally {
			// The manager is exported as a remote object, so it is unexported here whether or not
			// the assertions pass.
			UnicastRemoteObject.unexportObject(manager, true);
		}
	}

	@Test
	public void defaultLoggerClientLogsLongTransactionDataInPieces() throws Exception {
		// getInstance also has to work with DefaultLoggerClientProperties.
		assertNotNull(DefaultLoggerClient.getInstance(new DefaultLoggerClientProperties()));
		LoggerClient client = DefaultLoggerClient.getInstance(SystemProperties.getInstance());
		StringBuffer data = new StringBuffer();
		// 4100 characters, logged below as two rows whose lengths sum to 4100.
		for (int i = 0; i < 4100; i++)
			data.append('x');
		client.logTransactionMsg(data.toString());
		// A null message adds no row matching 'xxx%', so the count stays at two.
		client.logTransactionMsg(null);
		assertEquals("2", TestDatabase.waitFor(db, count("TRANSACTION", "TRANSACTION_DATA like 'xxx%'"), "2"));
		assertEquals("4100", TestDatabase.queryOne(db, "select sum(length(TRANSACTION_DATA)) from " + db
				+ ".TRANSACTION where TRANSACTION_DATA like 'xxx%'"));
	}
}
