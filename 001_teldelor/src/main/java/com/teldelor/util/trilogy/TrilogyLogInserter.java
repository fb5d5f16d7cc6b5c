/*
 * Lazily created holder that forwards records to the shared LogInserter. The first call of either
 * add method reads system, application and subsystem names from TrilogyLogfileMonitor's runtime
 * properties, so those properties must be loaded by then. addLogRecord reports the monitor's own
 * problems under a caller-given class, method and application id. addTrilogyRecord tags each line
 * read from a monitored file with the configured names.
 */
package com.teldelor.util.trilogy;

import com.teldelor.util.log.LogInserter;
import com.teldelor.util.properties.RuntimeProperties;

final class TrilogyLogInserter {
	
	private static final String APPLICATION_SYSTEM_NAME_ID = "MF.systemName";
	private static final String APPLICATION_APPLICATION_ID = "MF.applicationName";
	private static final String APPLICATION_SUBSYSTEM_ID = "MF.subsystemName";
	
	/**
	 * Severity codes passed as the first argument of LogInserter.addItem.
	 */
	static final int LOGGER_CRITICAL_ERROR = 1;
	static final int LOGGER_SEVERE_ERROR = 2;
	static final int LOGGER_MESSAGE = 3;

	private static TrilogyLogInserter trilogyLogInserter = null;
	private static LogInserter logInserter = null;
	private static RuntimeProperties rtProperties = null;

	private static String systemName = null;
	private static String applicationName = null;
	private static String subsystemName = null;

	
	private TrilogyLogInserter() {
		rtProperties = TrilogyLogfileMonitor.getRuntimeProperties();
		
		systemName = rtProperties.getProperty(APPLICATION_SYSTEM_NAME_ID);
		applicationName = rtProperties.getProperty(APPLICATION_APPLICATION_ID);
		subsystemName = rtProperties.getProperty(APPLICATION_SUBSYSTEM_ID);
		
		logInserter = LogInserter.getInstance(rtProperties);
	}
	
	static void addLogRecord(int severity, String className, String methodName, String applicationId, String logRecord) {
		getInstance();

		logInserter.addItem(severity, applicationId, className, methodName, logRecord, true);
	}
	
	static void addTrilogyRecord(int severity, String logRecord) {
		getInstance();

		logInserter.addItem(severity, systemName, applicationName, subsystemName, logRecord, true);
	}
	
	/**
	 * Creates the instance only on the first call; later calls reuse the static fields it filled.
	 */
	private static void getInstance() {
		if (trilogyLogInserter == null) {
			trilogyLogInserter = new TrilogyLogInserter();
		}
	}
}
