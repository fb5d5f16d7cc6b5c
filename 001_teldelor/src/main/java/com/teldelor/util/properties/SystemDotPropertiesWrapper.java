package com.teldelor.util.properties;

import java.util.Enumeration;
import java.util.Properties;

/**
 * SystemDotProperties wrapper.    Lets java.lang.System properties be treated in 
 * the same way as application properties.
 */
public class SystemDotPropertiesWrapper implements RuntimeProperties {

	// singleton
	static private SystemDotPropertiesWrapper systemProperties = new SystemDotPropertiesWrapper();
	private Properties runtimeProperties = new Properties(); // simplest to use empty one for default

	/**
	 * No public constructor to enforce use of a single instance.
	 */
	private SystemDotPropertiesWrapper() {

	}

	/** Debug methods
	 */
	public static String buildPropList() {

		String propList = "";
		String pname = null;
		String value = null;


		Properties sysProps = System.getProperties();

		/* not sorting by name, the order is that of the underlying hashtable  */

		Enumeration propNames = sysProps.propertyNames();

		while (propNames.hasMoreElements()) {
			pname = (String) propNames.nextElement();
			value = sysProps.getProperty(pname);
			propList += pname + "=" + value;         
			// The separator is added only between entries, so the list never ends with ", ".
			if (propNames.hasMoreElements()) {
				propList += ", ";
			}


		}
		return (propList);
	} 


	/** getInstance - ensures there is a single instance of this class for all properties.
	 * 
	 */
	public static SystemDotPropertiesWrapper getInstance() {

		// Created when the class loads, so every caller shares one instance.
		return (systemProperties);
	}

	/** Comes from interface RuntimeProperties
	 * NOTE - does not cache the properties; each call reads the current System properties.
	 *
	 * @return owner (application name)
	 */
	public String getOwner() {

		// Returns null when no MF.applicationName system property is set.
		return (this.getProperty("MF.applicationName"));
	}


	/** getProperty method retrieves values from the System properties.
	 * @return property value String
	 * @param key
	 */
	public String getProperty(String key) {
		// Reads System properties on each call, so values set by
		// ApplicationProperties.mergeWithSystem show up here.
		return System.getProperty(key);
	}

}
