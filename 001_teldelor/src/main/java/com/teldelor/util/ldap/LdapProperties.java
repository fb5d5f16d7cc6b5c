package com.teldelor.util.ldap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The settings of the LDAP directory access, read once from LdapProperties.properties
 * in the folder named by the system property mrl.property.path (config/ when not set).
 */
public class LdapProperties {

	private static final Logger generalLog = Logger.getLogger(LdapProperties.class);

	private static final String PROPERTY_PATH_KEY = "mrl.property.path";

	private static final String FILE_NAME = "LdapProperties.properties";

	/** Prefix of the keys mapping a location to its organization CN. */
	private static final String ORGANIZATION_PREFIX = "Organization.";

	private static LdapProperties instance;

	private Properties properties = new Properties();

	private LdapProperties() {
		// File(parent, child) joins the folder and the file name, so the folder property works
		// with or without a trailing separator.
		File file = new File(System.getProperty(PROPERTY_PATH_KEY, "config/"), FILE_NAME);
		try {
			InputStream in = new FileInputStream(file);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file is only logged. The cached instance then stays empty,
			// so every getter returns null and getOrganizationCNs returns an empty map until the
			// JVM restarts.
			generalLog.error("LdapProperties: cannot read " + file, e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build a single instance. The file is read once,
	 * and later edits to it are not seen.
	 */
	public static synchronized LdapProperties getInstance() {
		if (instance == null) {
			instance = new LdapProperties();
		}
		return instance;
	}

	/** Returns the trimmed value, or null when the key is missing or empty. */
	private String get(String key) {
		String value = properties.getProperty(key);
		// A blank value counts as missing, so callers need only check for null.
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		return value.trim();
	}

	public String getDirectoryUser() {
		return get("DirectoryUser");
	}

	public String getDirectoryPassword() {
		return get("DirectoryPassword");
	}

	public String getDsINIFile() {
		return get("DsINIFile");
	}

	public String getSecondaryDirectoryUser() {
		return get("SecondaryDirectoryUser");
	}

	public String getSecondaryDirectoryPassword() {
		return get("SecondaryDirectoryPassword");
	}

	/** Null when no secondary directory is set up. */
	public String getSecondaryDsINIFile() {
		return get("SecondaryDsINIFile");
	}

	public String getCookieKey() {
		return get("CookieKey");
	}

	public String getCookieIV() {
		return get("CookieIV");
	}

	/** Class with a static logSystemException(SystemException), or null. */
	public String getLogUtility() {
		return get("LogUtility");
	}

	public String getRootOrganizationRDN() {
		return get("RootOrganizationRDN");
	}

	public String getRootDN() {
		return get("RootDN");
	}

	public String getTopOrganizationCN() {
		return get("TopOrganizationCN");
	}

	/** Location to organization CN, from the keys Organization.<location>. */
	public Map getOrganizationCNs() {
		Map organizationCNs = new HashMap();
		for (Iterator i = properties.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			// Keys with blank values are left out. For example, "Organization.abc = cn1 " gives
			// the entry abc -> "cn1".
			if (key.startsWith(ORGANIZATION_PREFIX) && get(key) != null) {
				organizationCNs.put(key.substring(ORGANIZATION_PREFIX.length()), get(key));
			}
		}
		return organizationCNs;
	}
}
