/*
 * Runs TrilogyLogfileMonitor.main end to end. The test starts an RMI registry on a free port and
 * binds a LoggerHomeBean there. It writes config that points the monitor at that logger and at a
 * byte-count file, whose content is a blank line and then the path of the followed log. After
 * appending more lines it polls the database until four TRACE rows hold the expected lines,
 * expects one report of the blank line, and waits for the byte-count file to hold the path and the
 * file's full length.
 */
package com.teldelor.util.trilogy;

import static org.junit.Assert.assertEquals;

import com.teldelor.util.dbmgr.TestDatabase;
import com.teldelor.util.log.LoggerHomeBean;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Trilogy monitor following a file named in its byte-count file and logging each new
 * line (facility LOG) to a Logger bound in a registry of the test's own.
 */
public class TrilogyLogfileMonitorTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static String db;

	@AfterClass
	public static void dropDatabase() throws Exception {
		TestDatabase.drop(db);
	}

	/**
	 * Opens in append mode, so each call adds to the end; the text is encoded in the platform
	 * charset.
	 */
	private static void append(File file, String text) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file, true)) {
			out.write(text.getBytes());
		}
	}

	@Test
	public void logsEachLineOfTheFollowedFileAndKeepsItsByteOffset() throws Exception {
		db = TestDatabase.create();
		int port;
		// Binding port 0 and closing the socket yields a free port number for the registry.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Registry registry = LocateRegistry.createRegistry(port);
		File dir = tmp.newFolder("config");
		File byteCountFile = new File(dir, "bytecount.txt");
		// Sleep and flush periods of 200 keep rows appearing well inside waitFor's polling.
		TestDatabase.config(dir, db,
				"TrilogyLogger.properties=MF.LOCAL.loggerURL=rmi://localhost:" + port + "/LoggerComponent",
				"TrilogyLogger.properties=MF.LOCAL.trilogyLogFile=" + byteCountFile.getAbsolutePath(),
				"TrilogyLogger.properties=MF.STD.trilogySleepPeriod=200",
				"TrilogyLogger.properties=MF.STD.logCacheFlushPeriod=200");
		registry.rebind("LoggerComponent", new LoggerHomeBean());

		File followed = new File(dir, "trilogy.log");
		// a line of non-ASCII text, as the platform's charset writes it
		String greeting = new String("Gr\u00fc\u00dfe aus K\u00f6ln".getBytes());
		append(followed, "first line\n" + greeting + "\n");
		append(byteCountFile, "\n" + followed.getAbsolutePath() + "\n");
		TrilogyLogfileMonitor.main(new String[0]);
		// These lines are added only after main has returned, so they must be picked up while the
		// file is followed; the CRLF line must be stored without its carriage return for the count
		// to reach 4.
		append(followed, "\nappended line\n" + "line ended as on Windows\r\n");

		String rows = "select count(*) from " + db + ".TRACE where APP_ID = 'Trilogy' and CLASS_NAME = 'TrilogyLogger'"
				+ " and METHOD_NAME = 'TrilogyLog' and LEVELX = 3 and CONTENT in ('first line', "
				+ "'" + greeting + "', 'appended line', 'line ended as on Windows')";
		assertEquals("4", TestDatabase.waitFor(db, rows, "4"));
		assertEquals("the blank line of the byte-count file is reported", "1", TestDatabase.queryOne(db,
				"select count(*) from " + db + ".TRACE where APP_ID = 'TrilogyLogger' and CLASS_NAME = 'TrilogyLogfileMonitor'"
				+ " and METHOD_NAME = 'readBytecountFile'"));
		// The byte-count file should be rewritten as the path, a space and the number of bytes
		// read; 50 polls at 100 ms allow it up to 5 s.
		String expected = followed.getAbsolutePath() + " " + followed.length();
		String written = "";
		for (int i = 0; i < 50 && !written.equals(expected); i++) {
			Thread.sleep(100);
			written = new String(Files.readAllBytes(byteCountFile.toPath())).trim();
		}
		assertEquals(expected, written);
	}
}
