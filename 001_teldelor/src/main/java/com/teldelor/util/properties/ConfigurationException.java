package com.teldelor.util.properties;

/**
 * Used to notify user of problems with load configuration files or keys not related to the run-time properties.
 */
public class ConfigurationException extends Exception {

	/**
	 * The no-argument form leaves the message null.
	 */
	public ConfigurationException() {
	}

	public ConfigurationException(String s) {
		super(s);
	}
}
