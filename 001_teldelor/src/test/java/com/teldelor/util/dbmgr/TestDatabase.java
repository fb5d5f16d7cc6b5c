package com.teldelor.util.dbmgr;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Test support: a database of its own (made from config/schema.sql, schema named as the
 * database) on the PostgreSQL at 127.0.0.1:5432, and a copy of config/ pointing at it.
 */
public class TestDatabase {

	public static final String JDBC_TAG = "jdbc:postgresql://127.0.0.1:5432/";

	/** The repository root (the module's parent). */
	public static Path root() {
		// basedir, when set, is the module directory. Otherwise the working directory is taken as
		// the module.
		return Paths.get(System.getProperty("basedir", ".")).toAbsolutePath().getParent();
	}

	/** Creates a new database holding the schema of config/schema.sql; returns its name. */
	public static String create() throws Exception {
		// pid plus nanoTime mod 100000 keeps parallel JVMs and repeated runs apart, e.g.
		// teldelor_test_4242_31337. It is lowercase and digits only, so it needs no quoting in
		// SQL.
		String name = "teldelor_test_" + ProcessHandle.current().pid() + "_" + (System.nanoTime() % 100000);
		execute("postgres", "CREATE DATABASE " + name);
		String sql = new String(Files.readAllBytes(root().resolve("config/schema.sql")), "UTF-8");
		// Every "teldelor" in the script becomes the new name, and that is how the schema gets the
		// database's name.
		execute(name, sql.replace("teldelor", name));
		return name;
	}

	public static void drop(String name) throws SQLException {
		// IF EXISTS makes a repeated drop harmless; FORCE ends the sessions still using the
		// database.
		execute("postgres", "DROP DATABASE IF EXISTS " + name + " WITH (FORCE)");
	}

	public static Connection connect(String name) throws SQLException {
		return DriverManager.getConnection(JDBC_TAG + name, "postgres", "postgres");
	}

	public static void execute(String name, String sql) throws SQLException {
		try (Connection conn = connect(name); Statement stmt = conn.createStatement()) {
			// The whole script goes in one execute, so several statements separated by semicolons
			// run in one call.
			stmt.execute(sql);
		}
	}

	/** Returns the first column of the first row of the query, or null. */
	public static String queryOne(String name, String sql) throws SQLException {
		try (Connection conn = connect(name); Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Waits up to 20 s for the query's first value to equal the expected one; returns the last value. */
	public static String waitFor(String name, String sql, String expected) throws Exception {
		String value = null;
		// 200 tries 100 ms apart is the 20 s limit. The last value is returned so the caller's
		// assertion can show it.
		for (int i = 0; i < 200; i++) {
			value = queryOne(name, sql);
			// expected must not be null.
			if (expected.equals(value))
				break;
			Thread.sleep(100);
		}
		return value;
	}

	/**
	 * Copies config/*.properties into dir with the paths pointing into dir, the database
	 * and logs of the Logger and SystemAvailability set to the test ones, and the lines
	 * given as "File.properties=line" appended; sets mrl.property.path to dir.
	 */
	public static File config(File dir, String dbName, String... appended) throws IOException {
		dir.mkdirs();
		File[] files = root().resolve("config").toFile().listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().endsWith(".properties")) {
				String text = new String(Files.readAllBytes(files[i].toPath()), "UTF-8");
				// Only values that start with config/ right after "=" are repointed; "key =
				// config/x" with spaces stays as it is.
				text = text.replace("=config/", "=" + dir.getAbsolutePath() + "/");
				Files.write(new File(dir, files[i].getName()).toPath(), text.getBytes("UTF-8"));
			}
		}
		// Appended after the copy, so for a repeated key these lines win, since a later line in a
		// properties file overrides an earlier one.
		append(dir, "Logger.properties", "MF.LOCAL.dbaseName=" + dbName);
		append(dir, "Logger.properties", "MF.LOCAL.logFilePath=" + new File(dir, "logs").getAbsolutePath());
		append(dir, "SystemAvailability.properties", "MF.LOCAL.dbaseName=" + dbName);
		for (int i = 0; i < appended.length; i++) {
			// Split at the first '=', so the appended line itself may hold '='. An entry without
			// '=' throws here.
			int eq = appended[i].indexOf('=');
			append(dir, appended[i].substring(0, eq), appended[i].substring(eq + 1));
		}
		new File(dir, "logs").mkdirs();
		System.setProperty("mrl.property.path", dir.getAbsolutePath());
		return dir;
	}

	private static void append(File dir, String file, String line) throws IOException {
		try (FileWriter out = new FileWriter(new File(dir, file), true)) {
			// The leading newline keeps the line from joining a last line that has no newline of
			// its own.
			out.write("\n" + line + "\n");
		}
	}
}
