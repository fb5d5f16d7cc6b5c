package com.teldelor.util.properties;

import com.teldelor.util.log.LogInserter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the object providing runtime properties for all applications.
 * When an instance is created, it represents the "list" of runtime properties
 * for that "run" of an application or applet.   The object ApplicationProperties 
 * provides static methods that can query properties of ANY application, but will
 * not load those properties.
 */
public class ApplicationProperties implements RuntimeProperties {
	// The name of the application for which properties will be fetched.
	private String appName = null;

	// The complete set of properties for the named application, defaulting to the default properties.
	private Properties runtimeProperties = null;

	// The system property specifying where properties files are, assuming no change is desired.
	public static final String PROPERTY_PATH_KEY = "mrl.property.path";

	// The wellknown path used to find the properties configuration properties file on NT.
	private static final String WELL_KNOWN_PROPERTIES_PATH_NT = "c:\\apps\\manulife\\properties\\";

	// The wellknown path used to find the properties configuration properties file on *nix.
	private static final String WELL_KNOWN_PROPERTIES_PATH_UNIX = "/apps/teldelor/properties/";

	// The name of the properties configuration file.
	private static final String PROPCONFIG_FILE = "PropertiesConfiguration.properties";

	// The name of the file containing default property values, ie, value of last resort.
	private static final String DEFAULTS_FILE = "DefaultRuntimeParms.properties";

	// The prefix used to find properties in the configuration file.
	private static final String PREFIX = "MF.";
	/**
	 * Also the delimiter for StringTokenizer, which skips empty tokens, so "MF..A" splits into
	 * only two tokens.
	 */
	private static final String TOKEN_DELIMITER = ".";

	// The name of the property that contains the location of an app's properties file.
	private static final String PROPERTIES_PATH = ".propertiesPath";

	// Suffix for key name that identifies the current runtime 
	// environment of an application.
	private static final String CONFIG_NAME = ".configName";

	// The "generic" properties value that is used at all environments.
	private static final String STD_CONFIG_NAME = "STD";

	// The location of the PropertiesConfiguration.properties and DefaultRuntimeParms.properties files
	// on a particular OS platform.
	static private String configPropPath;
	/**
	 * Both paths are reset by every loadProperties call. Until then they hold the well-known
	 * location and ignore mrl.property.path, which is what getAppNames reads.
	 */
	static private String defaultsPropPath;

	// Figure out the basic OS we're running on and define
	// the well-known properties directory path.
	static {
		// Any os.name starting with "windows", in any letter case, selects the NT path.
		if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
			configPropPath = WELL_KNOWN_PROPERTIES_PATH_NT + PROPCONFIG_FILE;
			defaultsPropPath = WELL_KNOWN_PROPERTIES_PATH_NT + DEFAULTS_FILE;
		} else {
			configPropPath = WELL_KNOWN_PROPERTIES_PATH_UNIX + PROPCONFIG_FILE;
			defaultsPropPath = WELL_KNOWN_PROPERTIES_PATH_UNIX + DEFAULTS_FILE;
		}
	}

	/**
	 * Creates and loads the runtime properties for the named application.
	 */
	public ApplicationProperties(String pAppName) throws ConfigurationException {
		// We must have it!
		if(pAppName ==  null || pAppName.trim().length() == 0) {
			throw new ConfigurationException("No application name provided.");
		}

		appName =  pAppName;
		// Loads every file during construction, and any failure leaves no instance, so
		// runtimeProperties is never null afterwards.
		runtimeProperties = loadProperties(appName);
	}

	/** Returns whether the runtime properties have been loaded.
	 */
	public boolean areLoaded() {
		return (runtimeProperties != null) ? true : false;
	}

	/**
	 * Builds a list of all runtime properties, sorted by key name ignoring case.
	 */
	private String buildPropList() {

		String propList = "\n";
		String keyId1 = null;
		String pname = null;
		String value = null;
		Vector keyValues = new Vector();
		int vecIndex = 0;
		int vecSize = 0;

		// Retrieve all Properties and build a vector in sorted order based on the key name.
		Enumeration propNames = runtimeProperties.propertyNames();
		while (propNames.hasMoreElements()) {
			keyId1 = (String) propNames.nextElement();
			vecSize = keyValues.size();

			for (vecIndex = 0; vecIndex < vecSize; vecIndex++) {
				// Insertion sort on lowercase keys: a key goes before the first entry that
				// compares equal or greater, so "beta" lands after "Alpha" and before "Gamma".
				if (((String) keyValues.elementAt(vecIndex)).toLowerCase().compareTo(keyId1.toLowerCase()) >= 0) {
					// Setting vecIndex past vecSize ends the loop, and after the loop's increment
					// it keeps the check below from appending the key a second time.
					keyValues.insertElementAt(keyId1, vecIndex);
					// exit the inner FOR loop as the item is in the vector
					vecIndex = (vecSize + 1);
				}
			}

			// vecIndex equals vecSize only when the loop ran to its end without inserting, which
			// includes the first key going into an empty vector.
			if (vecIndex == vecSize) {
				// add the item in the vector as its key is alphabetical larger than all the other items
				keyValues.addElement(keyId1);
			}
		}

		//Retrieve all Properties from ordered vector and build a string
		vecSize = keyValues.size();
		for (vecIndex = 0; vecIndex < vecSize; vecIndex++) {
			pname = (String) keyValues.elementAt(vecIndex);
			value = runtimeProperties.getProperty(pname);
			propList += pname + "=" + value + "\n";
		}

		return (propList);
	}

	/**
	 * Returns the complete collection of default application properties.
	 *
	 * @return Properties the complete collection of default application properties.
	 * @exception ConfigurationException if any condition, such as a missing or an
	 *         unreadable property file, prevents loading and returning default
	 *         application properties.
	 */
	private static Properties fetchDefaultProperties() throws ConfigurationException {
		Properties props = new Properties();

		// Attempt to load the defaults file.
		BufferedInputStream in = null;
		// The stream is closed in finally whether or not load succeeds.
		try {
			in = new BufferedInputStream(new java.io.FileInputStream(defaultsPropPath));
			props.load(in);
		} catch (FileNotFoundException e) {
			throw new ConfigurationException("Defaults properties file, " + defaultsPropPath + ", was not found");
		} catch (IOException e) {
			throw new ConfigurationException("I/O exception attempting to load properties from " + defaultsPropPath);
		} finally {
			closeStream(in);
		}

		return (props);
	}

	/**
	 * Returns the complete collection of properties loaded from the properties file 
	 * whose path is documented in the supplied properties.
	 *
	 * @param configProps Properties an object containing name/value pairs that contain
	 *         the path names used to locate physical properties files.
	 *
	 * @return Properties the complete collection of the application's file properties.
	 * @exception ConfigurationException if any condition, such as a missing or an
	 *         unreadable property file, prevents loading and returning
	 *         application properties.
	 */
	private static Properties fetchPropertiesFromFile(String appName, Properties configProps) throws ConfigurationException {
		Properties props = new Properties();

		// ASSERT: appName already known to be not null.
		String pathPropName = PREFIX + appName + ".propertiesPath";

		// Attempt to load the application's properties file.
		BufferedInputStream in = null;
		// A missing MF.<appName>.propertiesPath entry gives a null file name, and the resulting
		// NullPointerException becomes the ConfigurationException below.
		try {
			in = new BufferedInputStream(new java.io.FileInputStream(configProps.getProperty(pathPropName)));
			props.load(in);
		} catch (FileNotFoundException e) {
			throw new ConfigurationException(pathPropName + "=" + configProps.getProperty(pathPropName) + " was not found");
		} catch (IOException e) {
			throw new ConfigurationException("I/O exception attempting to load properties from " + configProps.getProperty(pathPropName));
		} catch (NullPointerException e) {
			throw new ConfigurationException("Missing " + pathPropName + " in configuration properties file");
		} finally {
			closeStream(in);
		}

		return (props);
	}


	/** Provide the vector of names of apps that have Properties files,
	 * as listed in the properties configuration file.
	 */
	public static Vector getAppNames() throws ConfigurationException {
		Properties configProps = loadPropertiesConfiguration();
		Vector appNames = new Vector();

		// Retrieve all Properties and build a string.
		Enumeration propNames = configProps.propertyNames();
		while (propNames.hasMoreElements()) {
			String pname = (String) propNames.nextElement();

			// Select only those names like "MF.X.propertiesPath"
			if (pname.startsWith(PREFIX) && pname.endsWith(PROPERTIES_PATH)) {
				// Takes the text between the first and last '.', so "MF.X.propertiesPath" gives
				// "X" and a name that itself holds dots is kept whole.
				String appName = pname.substring(pname.indexOf(TOKEN_DELIMITER) + 1, pname.lastIndexOf(TOKEN_DELIMITER));
				appNames.addElement(appName);
			}
		}
		return (appNames);
	}

	// Returns a new Properties object that uses the application's runtime properties as defaults.
	public Properties getCopyOfProperties() {
		// The copy uses runtimeProperties as defaults, so writes to the copy stay in the copy, but
		// later changes here still show through it.
		return (new Properties(runtimeProperties));
	}

	/** get owner for logging purposes
	 * 
	 */
	public String getOwner() {
		return (appName);
	}

	/** get property for key
	 * 
	 */
	public String getProperty(String key) {
		return (runtimeProperties.getProperty(key));
	}
	
	// Updates a property for this application.
	public void setProperty(String key, String value) {
		runtimeProperties.setProperty(key, value);
	}

	// Retrieves a specified property from the configuration for a specific application.
	public static String getPropertyFor(String appName, String key) {
		// Each call reloads all three files for the application with nothing cached, and every
		// failure is logged and returns null.
		String property = null;
		if (appName == null || appName.trim().length() == 0) {
			LogInserter.getInstance().addItem(1 ,"Unknown Application", "ApplicationProperties", "getPropertyFor", "No application name passed.   Cannot determine which property file to read.", false);
			return(null);
		} else if(key == null || key.trim().length() == 0) {
			LogInserter.getInstance().addItem(1, appName, "ApplicationProperties", "getPropertyFor", "No key identifier passed.   Cannot determine which property to read.", false);
			return(null);
		} else {
			Properties appProps = new Properties();
			try {
				appProps = loadProperties(appName);
			}catch(ConfigurationException ce) {
				LogInserter.getInstance().addItem(1, appName, "ApplicationProperties", "getPropertyFor", "Application Properties construction failed. " + ce, false);
				return (null);
			}
			property = appProps.getProperty(key);
		}
		return(property);			
	}

	//	 List properties
	public void list() {
		LogInserter.getInstance().addItem(1, appName, "ApplicationProperties", "list", "Property List: " + buildPropList(), true);
	}

	/**
	 * Loads the runtime properties for the named application.
	 *
	 * @return Properties the complete set of application properties for the current runtime environment.
	 * @exception ConfigurationException if any processing condition, such as an invalid or missing
	 *     configuration file or property file, prevents us from returning the application properties.
	 */
	private static Properties loadProperties(String appName) throws ConfigurationException {
		Properties runtimeProperties = null;

		// Let's potentially override where properties files are.
		String propertyPath = System.getProperty(PROPERTY_PATH_KEY, "");

		if (propertyPath.trim().length() > 0) {
			// Adds a trailing separator when it is missing, so "/opt/props" becomes "/opt/props/".
			// A blank value falls back to the well-known path.
			if (propertyPath.charAt(propertyPath.length() - 1) != '\\' && propertyPath.charAt(propertyPath.length() - 1) != '/') {
				propertyPath = propertyPath + "/";
			}
		}
		else {
			if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
				propertyPath = WELL_KNOWN_PROPERTIES_PATH_NT;
			} else {
				propertyPath = WELL_KNOWN_PROPERTIES_PATH_UNIX;
			}
		} 

		// Set these. The system property might have moved them elsewhere.
		configPropPath = propertyPath + PROPCONFIG_FILE;
		// Both static paths are overwritten here, so the system property is read again on every
		// load.
		defaultsPropPath = propertyPath + DEFAULTS_FILE;

		// Load the properties configuration file..
		Properties configProps = loadPropertiesConfiguration();

		// The properties for the particular application in all of its configurations
		Properties tempProps = fetchPropertiesFromFile(appName, configProps);

		// The default properties must exist in order to start.
		Properties defaultProps = fetchDefaultProperties();

		// Find the name of this application's runtime configuration.
		// The key for this application is "MF." + appName + ".configName"
		String runtimeConfigName = configProps.getProperty(PREFIX + appName + CONFIG_NAME).toUpperCase();

		// Load the STD values first, then override them with any values from
		// the matching runtime configuration name.
		// NOTE : "MF.STD.A" will be loaded to "MF.A" as runtime properties
		runtimeProperties = new Properties(defaultProps);

		// Two passes run over the same keys: STD values go in first, then the runtime
		// configuration's values replace any STD value with the same last token.
		Enumeration propNames = tempProps.propertyNames();
		while (propNames.hasMoreElements()) {
			String pname = (String) propNames.nextElement();

			// Break the key into tokens delimited by "."
			StringTokenizer strTokenizer = new StringTokenizer(pname, TOKEN_DELIMITER);

			// And make sure there are exactly three tokens.
			if (strTokenizer.countTokens() != 3) {
				// Only keys of exactly three tokens count, such as "MF.STD.A", while keys like
				// "MF.STD.A.B" are skipped.
				continue;
			}

			// Fetch the tokens.
			String prefix = strTokenizer.nextToken();
			String config = strTokenizer.nextToken();
			String propKey = strTokenizer.nextToken();

			// Check for the MF prefix and to see if we care about this property.
			if (prefix.equals(PREFIX.substring(0, 2)) && config.toUpperCase().equals(STD_CONFIG_NAME)) {
				// Both "MF.STD.A" and the configuration's own key ending in ".A" store as "MF.A",
				// which is how the second pass overrides the first.
				String genericPname = PREFIX + propKey;
				runtimeProperties.put(genericPname, tempProps.getProperty(pname));
			}
		}

		propNames = tempProps.propertyNames();
		while (propNames.hasMoreElements()) {
			String pname = (String) propNames.nextElement();

			// Break the key into tokens delimited by "."
			StringTokenizer strTokenizer = new StringTokenizer(pname, TOKEN_DELIMITER);

			// And make sure there are exactly three tokens.
			if (strTokenizer.countTokens() != 3) {
				continue;
			}

			// Fetch the tokens.
			String prefix = strTokenizer.nextToken();
			String config = strTokenizer.nextToken();
			String propKey = strTokenizer.nextToken();

			// Check for the MF prefix and to see if we care about this property.
			if (prefix.equals(PREFIX.substring(0, 2)) && config.toUpperCase().equals(runtimeConfigName)) {
				String genericPname = PREFIX + propKey;
				runtimeProperties.put(genericPname, tempProps.getProperty(pname));
			}
		}
		// The properties files were loaded, but nothing was found!
		if (runtimeProperties.isEmpty()) {
			// isEmpty ignores the entries of the defaults file, so this fails when no STD or
			// configuration key matched, even if defaults were loaded.
			throw new ConfigurationException("No properties with qualifier " + runtimeConfigName + " found");
		}

		return (runtimeProperties);
	}

	/**
	 * Loads the PropertiesConfiguration.properties file from its current location 
	 * (wellknown or overridden by the property path system property).
	 */
	private static synchronized Properties loadPropertiesConfiguration() throws ConfigurationException {
		Properties configProps = new Properties();

		// Attempt to load the configuration file.
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(configPropPath));
			configProps.load(in);
		} catch (FileNotFoundException e) {
			throw new ConfigurationException("The PropertiesConfiguration.properties file was not found at its well-known location ");
		} catch (IOException e) {
			throw new ConfigurationException("I/O exception attempting to load PropertiesConfiguration.properties file.");
		} finally {
			closeStream(in);
		}

		return (configProps);
	}

	// Closes the given stream, ignoring any error on close.
	private static void closeStream(java.io.InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * Merges the application's runtime properties with System properties, including any system properties
	 * that may have been passed as command line arguments.
	 *
	 * Note that if an application property duplicates a command line property, that the application property
	 * will prevail.
	 */
	public void mergeWithSystem() {
		// Current system properties become defaults of the new set and application values are put
		// on top, so an application value wins over a same-named command line value.
		Properties systemProperties = new Properties(System.getProperties());

		Enumeration propNames = runtimeProperties.propertyNames();
		while (propNames.hasMoreElements()) {
			String pname = (String) propNames.nextElement();
			systemProperties.put(pname, runtimeProperties.getProperty(pname));
		}

		// Replaces the whole system property set for the JVM, and every thread sees the change.
		System.setProperties(systemProperties);
	}

	/**
	 * This method updates a specific system property
	 * @param name, the property key need to be updated
	 * @param value, the value need to be set
	 * 
	 */
	public static void setSystemProperty (String name, String value) {
		
		if (name == null || name.trim().length() == 0) {
			LogInserter.getInstance().addItem(1 ,"Unknown Application", "ApplicationProperties", "setSystemProperty", "No system property name passed.   Cannot determine which system property to update.", false);
		} else {
			// Each call layers a new set over the current one, which stays reachable as its
			// defaults.
			Properties systemProperties = new Properties(System.getProperties());
			systemProperties.put(name, value);
			System.setProperties(systemProperties);
		}
	}
	

}
