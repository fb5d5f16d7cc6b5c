/*
 * Writes one item of each log type into the Logger's text files, appends a line the reload cannot
 * load, and runs LoggerFileCleanUp in a child JVM pointed at a generated config folder. It then
 * checks that each item became one database row and that the unloadable line was moved to
 * Trace.Backup. The child reaches a Logger bound in a registry on a free port through the
 * loggerURL written into System.properties. The database is created inside the test and dropped
 * after the class.
 */
package com.teldelor.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldelor.util.dbmgr.TestDatabase;
import com.teldelor.util.web.session.TransactionContext;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.sql.Timestamp;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The reload batch, run as its own program, loading the Logger's text files into the
 * database through a Logger bound in a registry of the test's own.
 */
public class LoggerFileCleanUpTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Static so dropDatabase can reach it; it stays null when the test is skipped before the
	 * database is created.
	 */
	private static String db;

	@AfterClass
	public static void dropDatabase() throws Exception {
		if (db != null)
			TestDatabase.drop(db);
	}

	@Test
	public void loadsTheTextLogsAndSetsBadRecordsAside() throws Exception {
		// the batch first asks rmi://localhost/LoggerComponent to rotate the files; that must not be another Logger
		boolean otherLogger = true;
		try {
			Naming.lookup("rmi://localhost/LoggerComponent");
		}
		catch (Exception e) {
			otherLogger = false;
		}
		// 1099 is the default RMI registry port; if a Logger already answers there, the test is
		// skipped rather than run.
		Assume.assumeFalse("a Logger answers on port 1099", otherLogger);

		db = TestDatabase.create();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Registry registry = LocateRegistry.createRegistry(port);
		// The returned folder later serves as mrl.property.path for the child JVM and holds the
		// logs folder checked at the end.
		File dir = TestDatabase.config(tmp.newFolder("config"), db,
				"System.properties=MF.LOCAL.loggerURL=rmi://localhost:" + port + "/LoggerComponent");
		registry.rebind("LoggerComponent", new LoggerHomeBean());

		// the Logger's text files, as it writes them when the database is down
		TransactionContext tc = new TransactionContext("user1", 42L, "session1", "ReloadTest");
		LogFile logFile = LogFile.getInstance();
		// The content contains a newline; the reloaded row holds "first part;second part", with a
		// semicolon in its place.
		logFile.writeItem(new LogItemTrace(3, "ReloadTest", "SomeClass", "someMethod", "first part\nsecond part", false));
		logFile.writeItem(new LogItemError(tc, "SomeException", "SomeClass", "someMethod", "error text", "the dump"));
		logFile.writeItem(new LogItemPerformance(tc, "START", "OK", "perf comment", "perf object"));
		logFile.writeItem(new LogItemSecurity(tc, "LOGIN", "security comment"));
		logFile.writeItem(new LogItemTransaction(tc, "DONE", "tx data", "txName", "txPoint"));
		LogItemBusinessTransaction business = new LogItemBusinessTransaction(7, 77);
		// The stamp is set now, before the reload, and the last assertion checks that the row
		// keeps it instead of the reload time.
		business.setTimeStamp();
		logFile.writeItem(business);
		File logs = new File(dir, "logs");
		// true opens the file in append mode, so the line follows the items written above.
		try (FileWriter out = new FileWriter(new File(logs, "Trace.Log"), true)) {
			out.write("'2026-12-10 10:00:00',5,'3'\n");
		}
		// Puts more than a second between the business record's stamp and beforeReload, so the
		// comparison holds even if the stored time keeps only whole seconds.
		Thread.sleep(1100);
		long beforeReload = System.currentTimeMillis();

		// Same java binary and class path as the test; the child's output is merged into batch.out
		// to help diagnose a failure.
		Process batch = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "-Dmrl.property.path=" + dir.getAbsolutePath(),
				"com.teldelor.util.log.LoggerFileCleanUp").redirectErrorStream(true)
				.redirectOutput(new File(tmp.getRoot(), "batch.out")).start();
		// waitFor with a timeout returns false if the child is still running after 60 seconds.
		assertTrue("the batch ended", batch.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, batch.exitValue());

		String[][] rows = {
				{"TRACE", "CONTENT = 'first part;second part' and APP_ID = 'ReloadTest' and LEVELX = 3"},
				{"ERROR", "ERROR_TEXT = 'error text' and DUMP = 'the dump' and TRANSACTION_ID = 42"},
				{"PERFORMANCE", "COMMENT_TEXT = 'perf comment' and STATUS = 'OK'"},
				{"SECURITY", "COMMENT_TEXT = 'security comment' and EVENT_TYPE = 'LOGIN'"},
				{"TRANSACTION", "TRANSACTION_DATA = 'tx data' and LOGGING_POINT = 'txPoint'"},
				{"BL_ACTIVITY", "APPLICATION_ID = 7 and TRAN_TYPE_ID = 77"}};
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i][0], "1", TestDatabase.waitFor(db, "select count(*) from " + db + "." + rows[i][0]
					+ " where " + rows[i][1], "1"));
		Timestamp stamp = Timestamp.valueOf(TestDatabase.queryOne(db, "select TS_DATE from " + db + ".BL_ACTIVITY"));
		assertTrue("a reloaded business record keeps its own time", stamp.getTime() < beforeReload);

		String backup = new String(Files.readAllBytes(new File(logs, "Trace.Backup").toPath()));
		assertTrue(backup, backup.indexOf("'2026-12-10 10:00:00',5,'3'") >= 0);
		// The batch removes its temporary file once it has finished.
		assertFalse(new File(logs, "Trace.Temp").exists());
	}
}
