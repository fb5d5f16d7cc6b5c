/*
 * Tests SystemAvailabilityBean against a database of its own. The class setup creates the database
 * and its config, merges the SystemAvailability properties into the system properties, and inserts
 * basic schedule rows for the current weekday. It also adds one scheduled-exception row and one
 * unexpected-downtime row starting today. Each test builds a new bean and asserts on the
 * StatusResponse it returns: the schedule that decided and the state. After each test the bean's
 * RMI export is removed. The tests cover the lazy first load, reloading only after
 * setSANeedsRefreshing, the last schedule of a day, refusal of blank names, and recovery after a
 * failed load.
 */
package com.teldelor.util.systemavailability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teldelor.util.dbmgr.TestDatabase;
import com.teldelor.util.properties.ApplicationProperties;

import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SystemAvailabilityBean answering from SA_ rows the test inserts into a database of its own.
 */
public class SystemAvailabilityBeanTest {

	/**
	 * As a class rule it exists before createSchedule runs and is removed only after dropSchedule.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static String db;
	/**
	 * Weekday as Calendar.DAY_OF_WEEK gives it (1 for Sunday to 7 for Saturday), read once when
	 * the class loads; every basic row uses it.
	 */
	private static int today = new GregorianCalendar().get(Calendar.DAY_OF_WEEK);
	private SystemAvailabilityBean bean;

	@BeforeClass
	public static void createSchedule() throws Exception {
		db = TestDatabase.create();
		TestDatabase.config(tmp.newFolder("config"), db);
		// as the SystemAvailability server (AISSystemBean) does before it starts
		new ApplicationProperties("SystemAvailability").mergeWithSystem();
		// Open, Maint and Broken are scheduled all day, so only the exception and unexpected rows
		// make Maint and Broken unavailable. Evening opens only at 23:59:58, and Twice has a
		// morning and an afternoon period.
		String[] systems = {"Open", "Maint", "Broken"};
		for (int i = 0; i < systems.length; i++)
			insert("SA_BASICSYSSCH", "'" + systems[i] + "', " + today + ", '00:00:00', '23:59:59'");
		insert("SA_BASICSYSSCH", "'Evening', " + today + ", '23:59:58', '23:59:59'");
		insert("SA_BASICSYSSCH", "'Twice', " + today + ", '08:00:00', '12:00:00'");
		insert("SA_BASICSYSSCH", "'Twice', " + today + ", '13:00:00', '17:30:00'");
		// Both rows start at date_trunc('day', localtimestamp), midnight of the database's current
		// day.
		insert("SA_SCHEXCEPTSCH", "'Maint', date_trunc('day', localtimestamp), 86400");
		insert("SA_UNEXPECTSYSSCH", "'Broken', date_trunc('day', localtimestamp)");
	}

	/**
	 * Values are spliced into the SQL text, so string values carry their own quotes; the table is
	 * qualified by the name TestDatabase.create returned.
	 */
	private static void insert(String table, String values) throws Exception {
		TestDatabase.execute(db, "INSERT INTO " + db + "." + table + " VALUES (" + values + ")");
	}

	@AfterClass
	public static void dropSchedule() throws Exception {
		TestDatabase.drop(db);
	}

	@After
	public void unexport() throws Exception {
		if (bean != null)
			UnicastRemoteObject.unexportObject(bean, true);
	}

	/**
	 * Also checks that getIsSystemAvailable is true exactly when the state is AVAILABLE.
	 */
	private static void assertStatus(String schedule, int state, StatusResponse response) {
		assertEquals(schedule, response.getFromSchedule());
		assertEquals(state, response.getSysState());
		assertEquals(state == StatusResponse.AVAILABLE, response.getIsSystemAvailable());
	}

	@Test
	public void answersFromTheBasicExceptionAndUnexpectedRows() throws Exception {
		bean = new SystemAvailabilityBean();
		// Nothing is loaded before the first question, so the state is NOT_AVAILABLE_YET; the
		// first isSystemAvailableNow loads the rows and the state turns AVAILABLE.
		assertEquals(StatusResponse.NOT_AVAILABLE_YET, bean.getSAState());
		assertStatus(StatusResponse.NORMAL_UPTIME, StatusResponse.AVAILABLE, bean.isSystemAvailableNow("Open"));
		assertEquals(StatusResponse.AVAILABLE, bean.getSAState());
		assertStatus(StatusResponse.NORMAL_UPTIME, StatusResponse.AVAILABLE, bean.isNotClosedIn("Open", 0));
		assertStatus(StatusResponse.NORMAL_UPTIME, StatusResponse.AVAILABLE, bean.isAlive("Open"));
		// Evening has a row today but is not open yet, so the basic schedule answers
		// NOT_AVAILABLE_YET; an unknown name gets NOT_AVAILABLE from the same schedule.
		assertStatus(StatusResponse.NORMAL_UPTIME, StatusResponse.NOT_AVAILABLE_YET, bean.isSystemAvailableNow("Evening"));
		// The exception row outranks the all-day basic row, and so does the unexpected row, each
		// naming its own schedule.
		assertStatus(StatusResponse.SCHEDULED_DOWNTIME, StatusResponse.NOT_AVAILABLE, bean.isSystemAvailableNow("Maint"));
		assertStatus(StatusResponse.UNEXPECTED_DOWNTIME, StatusResponse.NOT_AVAILABLE, bean.isSystemAvailableNow("Broken"));
		assertStatus(StatusResponse.NORMAL_UPTIME, StatusResponse.NOT_AVAILABLE, bean.isSystemAvailableNow("Nowhere"));
		// With 0 as the interval, isNotClosedIn gives Evening the same not-yet answer as
		// isSystemAvailableNow.
		assertStatus(StatusResponse.NORMAL_UPTIME, StatusResponse.NOT_AVAILABLE_YET, bean.isNotClosedIn("Evening", 0));
	}

	@Test
	public void reloadsTheRowsOnlyWhenAskedTo() throws Exception {
		bean = new SystemAvailabilityBean();
		// The first question loads the rows before Late exists. The row inserted next stays unseen
		// until setSANeedsRefreshing resets the state to NOT_AVAILABLE_YET, after which the next
		// question reloads.
		assertStatus(StatusResponse.NORMAL_UPTIME, StatusResponse.NOT_AVAILABLE, bean.isSystemAvailableNow("Late"));
		insert("SA_BASICSYSSCH", "'Late', " + today + ", '00:00:00', '23:59:59'");
		assertStatus(StatusResponse.NORMAL_UPTIME, StatusResponse.NOT_AVAILABLE, bean.isSystemAvailableNow("Late"));
		bean.setSANeedsRefreshing();
		assertEquals(StatusResponse.NOT_AVAILABLE_YET, bean.getSAState());
		assertStatus(StatusResponse.NORMAL_UPTIME, StatusResponse.AVAILABLE, bean.isSystemAvailableNow("Late"));
	}

	@Test
	public void lastScheduleIsTheLatestStartAndEndOfTheDay() throws Exception {
		bean = new SystemAvailabilityBean();
		// Steps forward from a fixed day to the first day with today's weekday, so Twice's rows
		// apply to it.
		GregorianCalendar day = new GregorianCalendar(2026, Calendar.JANUARY, 1);
		while (day.get(Calendar.DAY_OF_WEEK) != today)
			day.add(Calendar.DAY_OF_MONTH, 1);
		// Of Twice's two periods the later one, 13:00 to 17:30, is returned with its start placed
		// on the given day; an unscheduled name gives null.
		Schedule schedule = bean.getLastScheduleFor("Twice", day, "user");
		assertEquals(new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 13, 0, 0),
				schedule.getStartCalendar());
		assertEquals(17, schedule.getEndCalendar().get(Calendar.HOUR_OF_DAY));
		assertEquals(30, schedule.getEndCalendar().get(Calendar.MINUTE));
		assertNull(bean.getLastScheduleFor("Nowhere", day, "user"));

		// The refresh gets a copy of now, so comparing the two afterwards shows whether it moved
		// the calendar it was handed.
		GregorianCalendar now = new GregorianCalendar();
		GregorianCalendar given = (GregorianCalendar) now.clone();
		new CurrentSystemSchedule().refreshCurrentSystemSchedule(given);
		assertEquals("the refresh leaves the caller's calendar as it was", now, given);
	}

	@Test
	public void refusesAMissingSystemName() throws Exception {
		bean = new SystemAvailabilityBean();
		// Both null and a blank name must be refused with IllegalArgumentException by both
		// methods.
		String[] names = {null, " "};
		for (int i = 0; i < names.length; i++) {
			try {
				bean.isSystemAvailableNow(names[i]);
				fail("accepted the name [" + names[i] + "]");
			}
			catch (IllegalArgumentException e) {
			}
			try {
				bean.getLastScheduleFor(names[i], new GregorianCalendar(), "user");
				fail("accepted the name [" + names[i] + "]");
			}
			catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void aFailedLoadIsReportedUntilALoadSucceeds() throws Exception {
		bean = new SystemAvailabilityBean();
		// With the basic table renamed, each load must fail with a message naming sa_basicsyssch
		// in lower case; the second attempt must fail the same way.
		TestDatabase.execute(db, "ALTER TABLE " + db + ".SA_BASICSYSSCH RENAME TO SA_AWAY");
		try {
			for (int attempt = 0; attempt < 2; attempt++) { // each failed load gives its connection back
				try {
					bean.isSystemAvailableNow("Open");
					fail("answered without its schedule table");
				}
				catch (Exception e) {
					assertTrue(e.toString(), e.toString().indexOf("sa_basicsyssch") >= 0);
				}
			}
			// After the failed loads the state is NOT_AVAILABLE, and the finally block renames the
			// table back even if an assertion failed, so the other tests still find it.
			assertEquals(StatusResponse.NOT_AVAILABLE, bean.getSAState());
		}
		finally {
			TestDatabase.execute(db, "ALTER TABLE " + db + ".SA_AWAY RENAME TO SA_BASICSYSSCH");
		}
		// The next question loads again and succeeds without setSANeedsRefreshing, and the state
		// returns to AVAILABLE.
		assertStatus(StatusResponse.NORMAL_UPTIME, StatusResponse.AVAILABLE, bean.isSystemAvailableNow("Open"));
		assertEquals(StatusResponse.AVAILABLE, bean.getSAState());
	}
}
