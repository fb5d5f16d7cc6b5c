/*
 * Provides static, connection-per-call access to an LDAP directory for user accounts,
 * organizations and roles. At class load one connection resolves the top organization DN, a
 * location-to-organization-DN map and a role-CN-to-role-DN map (with reverse maps), and JNDI
 * settings are read from an INI file. Most single-user operations build the user DN as "CN=" +
 * userName + "," + organization DN when a location is given, or otherwise search by sAMAccountName
 * under the top organization and take the first hit. Each of them opens a fresh LdapConnection and
 * releases it in a finally block. Bulk listing queries bypass LdapConnection and search through a
 * raw JNDI InitialDirContext built from the same settings. Passwords, numeric passwords and IVR
 * PINs are stored as PasswordDigest values, and checks compare a digest of the input with the
 * stored string.
 */
package com.teldelor.util.ldap;

import com.teldelor.pension.exception.SystemException;
import com.teldelor.pension.security.PasswordDigest;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.log4j.Logger;

public final class LdapDao {
	
	/**
	 * Class name passed into SystemException constructors so error reports identify this class as
	 * the source.
	 */
	private static String className = LdapDao.class.getName();

	/**
	 * DN of the top organization, resolved once at class load; it is the search base for every
	 * lookup that has no location.
	 */
	private static String topOrganizationDN;

	/**
	 * Maps a location key to its organization DN; filled only for configured organizations
	 * actually found in the directory, so lookups for any other location return null.
	 */
	private static HashMap organizationsMap = new HashMap();

	/**
	 * Reverse of organizationsMap, organization DN to location, used to turn an entry's parent DN
	 * back into a location and handed to populateLDAPUser.
	 */
	private static HashMap organizationsDNsMap = new HashMap();

	/**
	 * Maps a role CN to the role entry's DN; callers translate role names to the DNs stored in
	 * ont-roledn through it.
	 */
	public static HashMap rolesMap = new HashMap();

	/**
	 * Reverse of rolesMap, role DN to role CN, handed to populateLDAPUser together with
	 * organizationsDNsMap.
	 */
	public static HashMap rolesDNsMap = new HashMap();

	private static final Logger generalLog = Logger.getLogger(LdapDao.class);

	/**
	 * Singleton supplying the root DN, root organization RDN, configured organization CNs, INI
	 * file path and directory bind credentials.
	 */
	private static LdapProperties properties = LdapProperties.getInstance();

	/**
	 * JNDI environment (provider URL, simple bind credentials, optional SSL) built at class load;
	 * only the InitialDirContext searches use it, not LdapConnection.
	 */
	private static Properties jndiProperties = new Properties();

	/**
	 * Set from the INI file's USING_ADAM flag; when true, insertUser leaves out the
	 * userAccountControl attribute.
	 */
	private static boolean usingADAM = false;

	static {

		// Static initializer: runs once at class load, opens one LdapConnection to resolve the top
		// organization, each configured organization and every role, then builds jndiProperties
		// from the INI file. The connection is released in the finally block whatever happens.
		LdapConnection connection = null;
		try {
			connection = getConnection();

			// get top organization DN
			String searchBase = "OU=organizations," + properties.getRootOrganizationRDN() + ',' + properties.getRootDN();
			// The search base is "OU=organizations," + root organization RDN + "," + root DN, and
			// the first DN whose CN equals the configured top organization CN is taken.
			topOrganizationDN = connection.findDirectoryEntryDNs(searchBase, "CN=" + properties.getTopOrganizationCN(), 0)[0];
			generalLog.info("topOrganizationDN= " + topOrganizationDN);

			// get organizations
			Map organizationCNs = properties.getOrganizationCNs();
			String organizationCN = null;
			String location = null;
			String[] organizationDNs = null;
			// Each entry of getOrganizationCNs is location to organization CN; both forward and
			// reverse maps are filled from the first matching DN.
			Iterator iter = organizationCNs.keySet().iterator();
			while (iter.hasNext()) {
				location = (String) iter.next();
				organizationCN = (String) organizationCNs.get(location);
				organizationDNs = connection.findDirectoryEntryDNs(topOrganizationDN, "CN=" + organizationCN, 0);
				// A missing organization is only logged, so loading continues and that location
				// stays absent from organizationsMap.
				if (organizationDNs == null || organizationDNs.length == 0) {
					generalLog.error("No LDAP Directory Entry found for this organization CN: " + organizationCN);
				} else {
					organizationsMap.put(location, organizationDNs[0]);
					organizationsDNsMap.put(organizationDNs[0], location);
				}
			}
			generalLog.info("\nORGANIZATIONS:\n" + organizationsMap);

			// get roles
			String[] rolesDN = connection.findDirectoryEntryDNs(topOrganizationDN, "ont-roleuid=*", 0);
			LdapAttributeList attrs;
			for (int i = 0; i < rolesDN.length; i++) {
				attrs = connection.readDirectoryEntry(rolesDN[i]);
				// Entries that read back as null are skipped rather than failing the load.
				if (attrs != null) {
					rolesMap.put(attrs.getValueStringArray("CN")[0], rolesDN[i]);
					rolesDNsMap.put(rolesDN[i], attrs.getValueStringArray("CN")[0]);
				}
			}

			generalLog.info("\nROLES:\n" + rolesMap);

			// load security properties
			Properties securityProperties = new Properties();
			// Any failure opening or parsing the INI file, including a missing file, becomes a
			// SystemException that the outer catch turns into ExceptionInInitializerError.
			try {
				InputStream propertyFileStream = new FileInputStream(properties.getDsINIFile());
				securityProperties.load(propertyFileStream);
			} catch (Throwable e) {
				e.printStackTrace();
				SystemException se = new SystemException(e, className, "constructor",
				     "Constructor failed for security.properties");
				throw se;
			}

			// construct the JNDI properties
			jndiProperties.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
			String url = "ldap://" + removeQuotes(securityProperties.getProperty("LDAP_HOST").trim()) + ":" + securityProperties.getProperty("LDAP_PORT").trim();
			jndiProperties.put("java.naming.provider.url", url);
			jndiProperties.put("java.naming.security.authentication", "simple");
			jndiProperties.put("java.naming.security.principal", properties.getDirectoryUser());
			jndiProperties.put("java.naming.security.credentials", properties.getDirectoryPassword());
			// SSL is on only when SSL_ON, once unquoted, equals TRUE ignoring case; the truststore
			// is set through JVM-wide system properties, so it affects every SSL connection in the
			// process.
			if ("TRUE".equalsIgnoreCase(removeQuotes(securityProperties.getProperty("SSL_ON")))) {
				jndiProperties.put("java.naming.security.protocol", "ssl");
				System.setProperty("javax.net.ssl.trustStore", removeQuotes(securityProperties.getProperty("CERT_FILE")));
				if (securityProperties.getProperty("CERT_PWD") != null) {
					System.setProperty("javax.net.ssl.trustStorePassword", removeQuotes(securityProperties.getProperty("CERT_PWD")));
				}
			}

			// find out if we are using ADAM
			if ("TRUE".equalsIgnoreCase(removeQuotes(securityProperties.getProperty("USING_ADAM")))) {
					usingADAM = true;
			}
		} catch (LdapConnectionException e) {
			e.printStackTrace();
			throw new ExceptionInInitializerError(e);
		} catch (SystemException e) {
			e.printStackTrace();
			throw new ExceptionInInitializerError(e);
		} finally {

			cleanup(connection);
		}
	}

	/**
	 * Private constructor; every member is static, so instances are never needed.
	 */
	private LdapDao() {
	}

	/**
	 * Null-safe so finally blocks can call it even when getConnection threw and the local
	 * connection variable is still null.
	 */
	private static void cleanup(LdapConnection connection) {
		if (connection != null) {
			connection.cleanup();
		}
	}

	/**
	 * This method generates encrypted cookie string for a specific user.
	 */
	public static String encryptCookie(String userName, String location) throws SystemException {
		// Resolves the user's DN, confirms the user exists and hands DN and name to
		// LdapConnection.genAuthCookie. With a location the DN is built directly and existence is
		// checked through employeeExists, which opens a second connection; without one the DN
		// comes from a sAMAccountName search. Directory errors become SystemException.
		LdapConnection connection = null;
		String userDN = null;
		String cookieValue = null;
		try {
			connection = getConnection();
			if (location != null) { // location known
				userDN = "CN=" + userName + ',' + organizationsMap.get(location);
				if (!employeeExists(userName, location)) {
					throw new SystemException("encryptCookie: UserName=" + userName + "not found in LDAP at location="
							+ location);
				}
			} else { // no location provided
				// When several entries share the sAMAccountName, the first DN returned is used for
				// the cookie.
				String[] userDNs = connection.findDirectoryEntryDNs(topOrganizationDN, "sAMAccountName=" + escapeFilterValue(userName), 0);
				if (userDNs == null || userDNs.length == 0) {
					throw new SystemException("encryptCookie: UserName=" + userName + " not found in LDAP");
				} else {
					userDN = userDNs[0];
				}
			}
			// generate encrypted cookie
			cookieValue = LdapConnection.genAuthCookie(userDN, userName);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
		return cookieValue;
	}

	/**
	 * This method verifies a cookie string passed in from the web server and returns the user name it holds.
	 */
	public static String verifyCookie(String encryptedCookieValue, String location) throws SystemException {
		// Decodes the cookie with getAllAuthData and reads its "id", "dn" and "authen" values. The
		// id is accepted only if the embedded DN matches where that user lives and authen is
		// exactly BASIC; the id is then returned as the user name.
		String authen;
		LdapAttributeList list = null;
		String sTemp = null;
		String[] temp = null;
		try {
			list = LdapConnection.getAllAuthData(encryptedCookieValue);
		} catch (LdapConnectionException lce) {
			throw new SystemException(lce, "");
		}

		temp = list.getValueStringArray("id");
		// A missing or empty id rejects the cookie before any directory access.
		if (temp == null || temp.length == 0) {
			throw new SystemException("verifyCookie: Invalid userName in cookie");
		} else
			sTemp = temp[0];

		String userDN = list.getValueStringArray("dn")[0];
		if (location != null) {
			// With a location no directory read happens: the DN must equal "CN=" + id + "," + that
			// location's organization DN, compared case-sensitively, so a DN differing only in
			// letter case is rejected.
			if (!userDN.equals("CN=" + sTemp + ',' + organizationsMap.get(location))) {
				throw new SystemException("verifyCookie: UserDN=" + userDN + " is wrong");
			}
		} else {
			// Only the no-location branch needs a connection; it requires the cookie DN to equal
			// the first DN found for the id's sAMAccountName.
			LdapConnection connection = null;
			try {
				connection = getConnection();
				temp = connection.findDirectoryEntryDNs(topOrganizationDN, "sAMAccountName=" + escapeFilterValue(sTemp), 0);
				if (temp == null || temp.length == 0 || !userDN.equals(temp[0])) {
					throw new SystemException("verifyCookie: UserDN=" + userDN + " not found in LDAP");
				}
			} catch (LdapException e) {
				throw new SystemException(e, "");
			} finally {
				cleanup(connection);
			}
		}

		authen = list.getValueStringArray("authen")[0];
		// Checked last, after the DN check, so a cookie with the wrong authentication type is
		// refused even when its DN is valid.
		if (!("BASIC".equals(authen))) {
			throw new SystemException("verifyCookie: Wrong authentication=" + authen + " found in cookie");
		}
		return sTemp;
	}


	/**
	 * Validate a employees's numeric password.
	 */
	public static boolean validateNumericPassword(String userName, String numericPassword) throws SystemException {
		// Passes a null location, so the user's DN is found by a sAMAccountName search under the
		// top organization.
		return validateNumericPassword(userName, numericPassword, null);
	}

	/**
	 * Validate a employees's numeric password.
	 */
	public static boolean validateNumericPassword(String userName, String numericPassword, String location)
			throws SystemException {
		// Reads only man-numericPassword and compares the PasswordDigest of the input with its
		// first stored value. Unknown user, absent entry, absent attribute or a missing digest
		// algorithm all yield false rather than an exception; only directory errors raise
		// SystemException.
		String userDN = null;
		LdapConnection connection = null;
		boolean isValid = false;
		try {
			connection = getConnection();

			if (location != null) {// Org specified
				// With a location the DN is assumed rather than looked up; a nonexistent entry
				// surfaces through readDirectoryEntry.
				userDN = "CN=" + userName + ',' + organizationsMap.get(location);
			} else { // No Org information

				String[] DNs = connection.findDirectoryEntryDNs(topOrganizationDN, "sAMAccountName=" + escapeFilterValue(userName), 0);
				if (DNs == null || DNs.length == 0) {
					return false;
				} else {
					userDN = DNs[0];
				}
			}

			LdapAttributeList attrs = connection.readDirectoryEntry(userDN,
					new String[] { "man-numericPassword" });
			if (attrs == null) {
				return false;
			}

			String[] sTemps = attrs.getValueStringArray("man-numericPassword");
			if (sTemps == null) {
				return false;
			}

			String encryptedNumericPassword = null;
			try {
				encryptedNumericPassword = PasswordDigest.compute(numericPassword);
			} catch (java.security.NoSuchAlgorithmException e) {
				System.err.println(e);
				return false;
			}

			// compare
			isValid = encryptedNumericPassword.equals(sTemps[0]);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
		return isValid;
	}

	/**
	 * Update an employee's telephone IVR PIN's status
	 */
	public static void updateIvrPINStatus(LDAPUser ldapUser, String modifiedByUserName, String modifiedByLocation)
			throws SystemException {
		// Writes man-ivrPINStatus as the string value of the user's status and passes the
		// modifier's name, location and organizationsMap through to modifyDirectoryEntry.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			attrs.addString("man-ivrPINStatus", String.valueOf(ldapUser.getIvrPINStatus()));
			connection.modifyDirectoryEntry("CN=" + ldapUser.getUserName() + ','
					+ organizationsMap.get(ldapUser.getLocation()), attrs, modifiedByUserName, modifiedByLocation,
					organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Update an employee's telephone IVR PIN's status
	 */
	public static void updateIvrPINStatus(LDAPUser ldapUser) throws SystemException {
		// Same update with no modifier identity passed on.
		updateIvrPINStatus(ldapUser, null, null);
	}

	/**
	 * Change an employee's telephone IVR PIN
	 */
	public static void changeIvrPIN(LDAPUser ldapUser, String modifiedByUserName, String modifiedByLocation)
			throws SystemException {
		// Stores the PasswordDigest of the PIN's string form in man-ivrPIN, the value
		// validateIvrPIN later compares against.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			String encryptedIvrPIN = null;
			try {
				encryptedIvrPIN = PasswordDigest.compute(String.valueOf(ldapUser.getIvrPIN()));
			} catch (java.security.NoSuchAlgorithmException e) {
				System.err.println(e);
			}
			attrs.addString("man-ivrPIN", encryptedIvrPIN);
			connection.modifyDirectoryEntry("CN=" + ldapUser.getUserName() + ','
					+ organizationsMap.get(ldapUser.getLocation()), attrs, modifiedByUserName, modifiedByLocation,
					organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Validate an employee's telephone IVR PIN.
	 */
	public static boolean validateIvrPIN(String userName, String ivrPIN, String location) throws SystemException {
		// Same flow as validateNumericPassword but against man-ivrPIN: unknown user, absent
		// attribute or missing digest algorithm give false, and only directory errors throw.
		LdapConnection connection = null;
		String userDN = null;
		boolean isValid = false;
		try {
			connection = getConnection();
			if (location != null) {// Org specified
				userDN = "CN=" + userName + ',' + organizationsMap.get(location);
			} else { // No Org information
				String[] DNs = connection.findDirectoryEntryDNs(topOrganizationDN, "sAMAccountName=" + escapeFilterValue(userName), 0);
				if (DNs == null || DNs.length == 0) {
					return false;
				} else {
					userDN = DNs[0];
				}
			}

			LdapAttributeList attrs = connection.readDirectoryEntry(userDN, new String[] { "man-ivrPIN" });
			if (attrs == null) {
				return false;
			}

			String[] sTemps = attrs.getValueStringArray("man-ivrPIN");
			if (sTemps == null) {
				return false;
			}

			String encryptedIvrPIN = null;
			try {
				encryptedIvrPIN = PasswordDigest.compute(ivrPIN);
			} catch (java.security.NoSuchAlgorithmException e) {
				System.err.println(e);
				return false;
			}

			// compare
			isValid = encryptedIvrPIN.equals(sTemps[0]);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
		return isValid;
	}

	/**
	 * Check a employee's password.
	 */
	public static boolean checkEmployeePassword(String userName, String password, String location)
			throws SystemException {
		// Alias of checkUserPassword.
		return checkUserPassword(userName, password, location);
	}

	/**
	 * Check a user's password.
	 */
	public static boolean checkUserPassword(String userName, String password, String location) throws SystemException {
		// Rejects null, empty or whitespace-only passwords before opening any connection, then
		// resolves the DN and delegates the actual check to connection.validateUser. An unknown
		// sAMAccountName gives false; directory errors become SystemException.
		String userDN = null;
		boolean isOk = false;
		LdapConnection connection = null;

		if (password == null || "".equals(password.trim()))
			return false;
		try {
			connection = getConnection();
			if (location != null) {// Org specified
				userDN = "CN=" + userName + ',' + organizationsMap.get(location);
			} else { // No Org information
				String[] DNs = connection.findDirectoryEntryDNs(topOrganizationDN, "sAMAccountName=" + escapeFilterValue(userName), 0);
				if (DNs == null || DNs.length == 0)
					return false;
				else
					userDN = DNs[0];
			}
			isOk = connection.validateUser(userDN, password);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
		return isOk;
	}

	/**
	 * Check an employee exists.
	 */
	public static boolean employeeExists(String userName, String location) throws SystemException {
		// Alias of userExists.
		return userExists(userName, location);
	}

	/**
	 * Check a user exists.
	 */
	public static boolean userExists(String userName) throws SystemException {
		// Checks by sAMAccountName search under the top organization.
		return userExists(userName, null);
	}

	/**
	 * Check a user exists.
	 */
	public static boolean userExists(String userName, String location) throws SystemException {
		// With a location, existence means the built DN can be read; without one, that the
		// sAMAccountName search returns at least one DN. A name-not-found error is swallowed so
		// the result stays false, while connection errors become SystemException.
		LdapConnection connection = null;
		boolean exists = false;
		try {
			connection = getConnection();
			if (location != null) {// Org specified
				exists = (connection.readDirectoryEntry("CN=" + userName + ',' + organizationsMap.get(location)) != null);
			} else { // No Org information
				String[] DNs = connection.findDirectoryEntryDNs(topOrganizationDN, "sAMAccountName=" + escapeFilterValue(userName), 0);
				exists = (DNs != null && DNs.length != 0);
			}
		} catch (LdapNameNotFoundException e) {
			// ok if not found
		} catch (LdapConnectionException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
		return exists;
	}

	/**
	 * Delete an employee's directory entry.
	 */
	public static void deleteEmployee(String userName, String location, String modifiedByUserName, String modifiedByLocation)
			throws SystemException {
		// Alias of the four-argument deleteUser.
		deleteUser(userName, location, modifiedByUserName, modifiedByLocation);
	}

	/**
	 * Delete a user's directory entry.
	 */
	public static void deleteUser(String userName, String location, String modifiedByUserName, String modifiedByLocation)
			throws SystemException {
		// Opens and owns a connection for the connection-taking overload and always releases it.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			deleteUser(connection, userName, location, modifiedByUserName, modifiedByLocation);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Delete a user's directory entry.
	 */
	public static void deleteUser(LdapConnection connection, String userName, String location, String modifiedByUserName, String modifiedByLocation)
			throws SystemException {
		// Caller supplies and releases the connection, so several operations can share one. Unlike
		// the boolean checks, an unknown sAMAccountName throws SystemException here instead of
		// returning quietly.
		String userDN = null;
		try {
			if (location != null) {// Org specified
				userDN = "CN=" + userName + ',' + organizationsMap.get(location);
			} else { // No Org information
				String[] DNs = connection.findDirectoryEntryDNs(topOrganizationDN, "sAMAccountName=" + escapeFilterValue(userName), 0);
				if (DNs == null || DNs.length == 0) {
					throw new SystemException("userName not found = " + userName);
				} else {
					userDN = DNs[0];
				}
			}
			// The modifier identity and organizationsMap travel to deleteDirectoryEntry unchanged;
			// null modifiers are allowed.
			connection.deleteDirectoryEntry(userDN, modifiedByUserName, modifiedByLocation, organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		}
	}

	/**
	 * Delete an employee's directory entry.
	 */
	public static void deleteEmployee(String userName, String location) throws SystemException {
		// Delete without modifier identity.
		deleteUser(userName, location, null, null);
	}

	/**
	 * Delete a user's directory entry.
	 */
	public static void deleteUser(String userName, String location) throws SystemException {
		// Delete without modifier identity.
		deleteUser(userName, location, null, null);
	}

	/**
	 * Query an employee by profile Id.
	 */
	public static LDAPUser getEmployeeByProfileId(String profileId, String location) throws SystemException {
		// Alias of getUserByProfileId.
		return getUserByProfileId(profileId, location);
	}

	/**
	 * Query a user by profile Id.
	 */
	public static LDAPUser getUserByProfileId(String profileId, String location) throws SystemException {
		// Searches man-profileId under the location's organization DN, or under the top
		// organization when location is null, and returns null when nothing matches. The chosen
		// entry is read again and turned into an LDAPUser by populateLDAPUser.
		LdapConnection connection = null;
		LDAPUser user = null;
		try {
			connection = getConnection();
			String[] DNs = null;
			if (location != null) {
				DNs = connection.findDirectoryEntryDNs((String) organizationsMap.get(location),
						"man-profileId=" + escapeFilterValue(profileId), 0);
			} else {
				DNs = connection.findDirectoryEntryDNs(topOrganizationDN, "man-profileId=" + escapeFilterValue(profileId), 0);
			}
			if (DNs == null || DNs.length == 0) {
				return null;
			}
			int counter = 0;
			// With several matches, each entry is read to get whenCreated and the index of the
			// greatest value wins; ties keep the earlier index. Comparing strings works because
			// these timestamps are fixed-width digit strings with the most significant field
			// first, so lexical order matches time order.
			if (DNs.length > 1) { // if multiple, get the entry having latest
									// whenCreated timestamp
				String whenCreated = "00000000000000.0Z";
				for (int i = 0; i < DNs.length; i++) {
					String s = connection.readDirectoryEntry(DNs[i]).getValueStringArray("whenCreated")[0];
					if (s.compareTo(whenCreated) > 0) {
						counter = i;
						whenCreated = s;
					}
				}
			}
			// Receives the DN-keyed reverse maps built at class load together with the entry read
			// back from the directory.
			user = connection.populateLDAPUser(connection.readDirectoryEntry(DNs[counter]), rolesDNsMap,
					organizationsDNsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
		return user;
	}

	/**
	 * Query an employee by profile Id.
	 */
	public static LDAPUser getEmployeeByProfileId(String profileId) throws SystemException {
		// Searches the whole top organization.
		return getUserByProfileId(profileId, null);
	}

	/**
	 * Query a user by profile Id.
	 */
	public static LDAPUser getUserByProfileId(String profileId) throws SystemException {
		// Searches the whole top organization.
		return getUserByProfileId(profileId, null);
	}

	/**
	 * Query a list of employees using wild character in the user name.
	 */
	public static LDAPUser[] getEmployeesUsingWildChar(String userNameWithWildChar, int numberOfEntriesToSearch)
			throws SystemException {
		// Alias of the two-argument getUsersUsingWildChar.
		return getUsersUsingWildChar(userNameWithWildChar, numberOfEntriesToSearch);
	}

	/**
	 * Query a list of users using wild character in the user name.
	 */
	public static LDAPUser[] getUsersUsingWildChar(String userNameWithWildChar, int numberOfEntriesToSearch)
			throws SystemException {
		// Opens and owns a connection for the connection-taking overload and always releases it.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			return getUsersUsingWildChar(connection, userNameWithWildChar, numberOfEntriesToSearch);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Query a list of users using wild character in the user name.
	 */
	public static LDAPUser[] getUsersUsingWildChar(LdapConnection connection, String userNameWithWildChar, int numberOfEntriesToSearch)
			throws SystemException {
		// The name pattern goes into the filter as given, so its '*' characters act as wildcards,
		// and only objectClass=user entries match. numberOfEntriesToSearch is passed as the search
		// limit and also caps the loop: a limit of 5 with 8 DNs returned builds 5 users. A null
		// search result gives null, an empty one an empty array; each user costs one extra entry
		// read.
		LDAPUser user;
		ArrayList users = null;
		try {
			String[] DNs = connection.findDirectoryEntryDNs(topOrganizationDN, "(&(sAMAccountName="
					+ userNameWithWildChar + ")(objectClass=user))", numberOfEntriesToSearch);
			if (DNs == null) {
				return null;
			} else {
				users = new ArrayList(Math.min(numberOfEntriesToSearch, DNs.length));
				for (int i = 0; i < DNs.length && i < numberOfEntriesToSearch; i++) {
					user = connection.populateLDAPUser(connection.readDirectoryEntry(DNs[i]), rolesDNsMap,
							organizationsDNsMap);
					users.add(user);
				}
			}
		} catch (LdapException e) {
			throw new SystemException(e, "");
		}
		return (LDAPUser[]) users.toArray(new LDAPUser[users.size()]);

	}

	/**
	 * Query all LDAPUsers within an org.
	 *
	 */
	public static LDAPUser[] getAllUsersWithinOrg(String location, int numberOfEntriesToSearch)
			throws SystemException {
		// Lists direct children of the location's organization DN with objectclass=user over a raw
		// JNDI context; SearchControls' default scope is one level. Only profile id,
		// sAMAccountName, profile status and password status are copied, and absent attributes
		// become empty strings. A count limit of 0 means no limit under JNDI; any failure is
		// wrapped in SystemException.
		LDAPUser users[] = null;
		ArrayList temp = new ArrayList();
		InitialDirContext dirContext = null;
		NamingEnumeration namingEnumeration = null;

		try {
			dirContext = new InitialDirContext(jndiProperties);
			SearchControls controls = new SearchControls();
			controls.setCountLimit(numberOfEntriesToSearch);
			String filter = "(objectclass=user)";
			namingEnumeration = dirContext.search((String) organizationsMap.get(location), filter,
					controls);
			while (namingEnumeration.hasMore()) {
				SearchResult searchResult = (SearchResult) namingEnumeration.next();
				Attributes attributes = searchResult.getAttributes();
				LDAPUser ldapUser = new LDAPUser();
				ldapUser.setProfileId(getAttributeValue("man-profileId", attributes));
				ldapUser.setUserName(getAttributeValue("sAMAccountName", attributes));
				ldapUser.setProfileStatus((String) getAttributeValue("man-profileStatus", attributes));
				ldapUser.setPasswordStatus((String) getAttributeValue("ont-passwordstatus", attributes));
				temp.add(ldapUser);
			}
		} catch (Exception e) {
			throw new SystemException(e, className, "getAllUsersWithinOrg", "gettingAllUsers for organization :"
					+ location + " failed");
		} finally {
			// Runs on success and on failure so the enumeration and context are always closed.
			closeQuietly(namingEnumeration, dirContext);
		}
		users = (LDAPUser[]) temp.toArray(new LDAPUser[0]);
		return users;
	}

	/**
	 * Query all LDAPUsers within an org having a role.
	 */
	public static LDAPUser[] getAllUsersWithinOrgWithRole(String location, String roleCN, int numberOfEntriesToSearch)
			throws SystemException {
		// Same listing as getAllUsersWithinOrg, narrowed to entries whose ont-roledn equals the DN
		// that rolesMap gives for roleCN, e.g. filter "(&(objectclass=user)(ont-roledn=<role
		// DN>))".
		LDAPUser users[] = null;
		ArrayList temp = new ArrayList();
		InitialDirContext dirContext = null;
		NamingEnumeration namingEnumeration = null;

		try {
			dirContext = new InitialDirContext(jndiProperties);
			SearchControls controls = new SearchControls();
			controls.setCountLimit(numberOfEntriesToSearch);
			String roleDN = (String) rolesMap.get(roleCN);
			String filter = "(&(objectclass=user)(ont-roledn=" + roleDN + "))";
			// Logs the complete filter only when debug is on, avoiding the string concatenation
			// otherwise.
			if (generalLog.isDebugEnabled())
			generalLog.debug("getAllUsersWithingOrgWithRole filter= " + filter);
			namingEnumeration = dirContext.search((String) organizationsMap.get(location), filter,
					controls);
			while (namingEnumeration.hasMore()) {
				SearchResult searchResult = (SearchResult) namingEnumeration.next();
				Attributes attributes = searchResult.getAttributes();
				LDAPUser ldapUser = new LDAPUser();
				ldapUser.setProfileId(getAttributeValue("man-profileId", attributes));
				ldapUser.setUserName(getAttributeValue("sAMAccountName", attributes));
				ldapUser.setProfileStatus((String) getAttributeValue("man-profileStatus", attributes));
				ldapUser.setPasswordStatus((String) getAttributeValue("ont-passwordstatus", attributes));
				temp.add(ldapUser);
			}
		} catch (Exception e) {
			throw new SystemException(e, className, "getAllUsersWithinOrgWithRole","gettingAllUsers for organization :"
					+ location + " with role " + roleCN + " failed");
		} finally {
			closeQuietly(namingEnumeration, dirContext);
		}
		users =  (LDAPUser[]) temp.toArray(new LDAPUser[0]);
		return users;
	}

	/**
	 * Query all Active LDAPUsers by ProfileId within an org.
	 */
	public static LDAPUser[] getActiveUsersWithinOrgWithProfileIds(String location, String[] profileIds) throws SystemException {
		// Finds entries one level below the location's organization that have
		// ont-accessstatus=Active and any of the given profile ids. Ids are ORed into filters of
		// at most 180 terms each, and every filter runs as its own executeSearch. Results are
		// keyed by profile id, so duplicates collapse and the returned order follows the HashMap,
		// not the input.
		LDAPUser users[] = null;
		HashMap temp = new HashMap();
		try {
			SearchControls controls = new SearchControls();
			controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
			StringBuffer filter = new StringBuffer("(&(ont-accessstatus=Active)(|");
			// Example with 400 ids: searches run after the 180th and 360th terms and the filter is
			// reset each time; the remaining 40 are flushed by the check after the loop.
			if (profileIds.length > 180) {
				for (int i = 0; i < profileIds.length; i++) {
					filter.append("(").append("man-profileId").append("=").append(escapeFilterValue(profileIds[i])).append(")");
					if (((i + 1) % 180) == 0) {
						filter.append("))");
						LDAPUser[] tmpUsers = executeSearch(location, filter.toString(), controls);
						for (int j = 0; j < tmpUsers.length; j++) {
							temp.put(tmpUsers[j].getProfileId(), tmpUsers[j]);
						}
						filter = new StringBuffer("(&(ont-accessstatus=Active)(|");
					}
				}
				// "man-profileId" can never sit at index 0 because the filter starts with "(", so
				// a result above 0 means unsent terms remain; with exactly 360 ids nothing is left
				// and no extra search runs.
				if (filter.toString().indexOf("man-profileId") > 0) {
					filter.append("))");
					LDAPUser[] tmpUsers = executeSearch(location, filter.toString(), controls);
					for (int j = 0; j < tmpUsers.length; j++) {
						temp.put(tmpUsers[j].getProfileId(), tmpUsers[j]);
					}
					filter = new StringBuffer("(&(ont-accessstatus=Active)(|");
				}
			} else {
				// With 180 or fewer ids a single filter and search suffice.
				for (int i = 0; i < profileIds.length; i++) {
					filter.append("(").append("man-profileId").append("=").append(escapeFilterValue(profileIds[i])).append(")");
				}
				filter.append("))");
				LDAPUser[] tmpUsers = executeSearch(location, filter.toString(), controls);
				for (int j = 0; j < tmpUsers.length; j++) {
					temp.put(tmpUsers[j].getProfileId(), tmpUsers[j]);
				}
			}
		} catch (Exception e) {
			throw new SystemException(e, className, "getAllUsersWithinOrgWithRole",
					"gettingAllUsers for organization :" + location + " with profileIds " + profileIds + " failed");
		}

		users = (LDAPUser[])temp.values().toArray(new LDAPUser[0]);
		return users;
	}

	/**
	 * Query all LDAPUsers by ProfileId within an org.
	 */
	public static LDAPUser[] getUsersWithinOrgWithProfileIds(String location, String[] profileIds) throws SystemException {
		// Same batching as getActiveUsersWithinOrgWithProfileIds but with no Active condition: the
		// filter is a bare OR of man-profileId terms, closed with one ")" instead of two.
		LDAPUser users[] = null;
		HashMap temp = new HashMap();
		try {
			SearchControls controls = new SearchControls();
			controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
			StringBuffer filter = new StringBuffer("(|");
			// Example with 200 ids: one search after the 180th term, then the 20 left over are
			// flushed after the loop.
			if (profileIds.length > 180) {
				for (int i = 0; i < profileIds.length; i++) {
					filter.append("(").append("man-profileId").append("=").append(escapeFilterValue(profileIds[i])).append(")");
					if (((i + 1) % 180) == 0) {
						filter.append(")");
						LDAPUser[] tmpUsers = executeSearch(location, filter.toString(), controls);
						for (int j = 0; j < tmpUsers.length; j++) {
							temp.put(tmpUsers[j].getProfileId(), tmpUsers[j]);
						}
						filter = new StringBuffer("(|");
					}
				}
				if (filter.toString().indexOf("man-profileId") > 0) {
					filter.append(")");
					LDAPUser[] tmpUsers = executeSearch(location, filter.toString(), controls);
					for (int j = 0; j < tmpUsers.length; j++) {
						temp.put(tmpUsers[j].getProfileId(), tmpUsers[j]);
					}
					filter = new StringBuffer("(|");
				}
			} else {
				for (int i = 0; i < profileIds.length; i++) {
					filter.append("(").append("man-profileId").append("=").append(escapeFilterValue(profileIds[i])).append(")");
				}
				filter.append(")");
				LDAPUser[] tmpUsers = executeSearch(location, filter.toString(), controls);
				for (int j = 0; j < tmpUsers.length; j++) {
					temp.put(tmpUsers[j].getProfileId(), tmpUsers[j]);
				}
			}
		} catch (Exception e) {
			throw new SystemException(e, className, "getAllUsersWithinOrgWithRole",
					"gettingAllUsers for organization :" + location + " with profileIds " + profileIds + " failed");
		}

		users = (LDAPUser[])temp.values().toArray(new LDAPUser[0]);
		return users;
	}

	/**
	 * Escapes the characters that have a special meaning in an LDAP search filter value.
	 */
	private static String escapeFilterValue(String value) {
		// Replaces backslash, '*', '(', ')' and NUL with a backslash and two hex digits so user
		// input matches literally inside a filter, e.g. "smith(2)" becomes "smith\282\29" and
		// "a*b" becomes "a\2ab". Null is returned as null.
		if (value == null) {
			return null;
		}
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				escaped.append("\\5c");
				break;
			case '*':
				escaped.append("\\2a");
				break;
			case '(':
				escaped.append("\\28");
				break;
			case ')':
				escaped.append("\\29");
				break;
			case '\0':
				escaped.append("\\00");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Runs one filter one level or deeper as the controls say, under the location's organization
	 * DN, on a fresh InitialDirContext, so each profile-id batch opens and closes its own context.
	 * It copies the same four attributes as getAllUsersWithinOrg and lets exceptions propagate for
	 * the caller to wrap.
	 */
	private static LDAPUser[] executeSearch(String location, String filter, SearchControls controls) throws Exception {
		LDAPUser ldapUser;
		Attributes attributes;
		SearchResult searchResult;
		InitialDirContext dirContext = null;
		NamingEnumeration namingEnumeration = null;
		ArrayList temp = new ArrayList();
		try {
		dirContext = new InitialDirContext(jndiProperties);
		if (generalLog.isDebugEnabled())
			generalLog.debug("getAllUsersWithingOrgWithProfileIds filter= " + filter);
		namingEnumeration = dirContext.search((String) organizationsMap.get(location), filter,
		controls);
		while (namingEnumeration.hasMore()) {
			searchResult = (SearchResult) namingEnumeration.next();
			attributes = searchResult.getAttributes();
			ldapUser = new LDAPUser();
			ldapUser.setProfileId(getAttributeValue("man-profileId", attributes));
			ldapUser.setUserName(getAttributeValue("sAMAccountName", attributes));
			ldapUser.setProfileStatus((String) getAttributeValue("man-profileStatus", attributes));
			ldapUser.setPasswordStatus((String) getAttributeValue("ont-passwordstatus", attributes));
			temp.add(ldapUser);
		}
		} finally {
			closeQuietly(namingEnumeration, dirContext);
		}
		return (LDAPUser[]) temp.toArray(new LDAPUser[0]);
	}

	/**
	 * Closes the enumeration before the context, each in its own try so a failure closing the
	 * first still lets the second close. Failures are logged, not thrown, so they never replace an
	 * exception already leaving the caller.
	 */
	private static void closeQuietly(NamingEnumeration namingEnumeration, InitialDirContext dirContext) {
		try {
			if (namingEnumeration != null) {
				namingEnumeration.close();
			}
		} catch (NamingException e) {
			generalLog.error("Closing search results failed", e);
		}
		try {
			if (dirContext != null) {
				dirContext.close();
			}
		} catch (NamingException e) {
			generalLog.error("Closing directory context failed", e);
		}
	}

	/**
	 * Returns the string form of the attribute's first value; an absent attribute or one with no
	 * values yields "" rather than null, and further values of a multi-valued attribute are
	 * ignored.
	 */
	private static String getAttributeValue(String attributeName, Attributes attributes) throws Exception {
		Attribute attr = attributes.get(attributeName);
		String returnValue = "";
		if (attr != null) {
			NamingEnumeration innerEnum = attr.getAll();
			if (innerEnum.hasMore()) {
				returnValue = innerEnum.next().toString();
			}
		}
		return returnValue;
	}

	/**
	 * Query an employee.
	 */
	public static LDAPUser getEmployee(String userName, String location) throws SystemException {
		// Alias of getUser.
		return getUser(userName, location);
	}

	/**
	 * Query a user.
	 */
	public static LDAPUser getUser(String userName, String location) throws SystemException {
		// Resolves the DN like the other single-user lookups and builds the LDAPUser through
		// populateLDAPUser. Unlike most methods here, any LdapException is swallowed and null
		// returned, so callers cannot tell a missing user from a directory error.
		LdapConnection connection = null;
		LDAPUser user = null;
		try {
			connection = getConnection();
			String userDN = null;
			if (location != null) {// Org specified
				userDN = "CN=" + userName + ',' + organizationsMap.get(location);
			} else { // No Org information
				String[] DNs = connection.findDirectoryEntryDNs(topOrganizationDN, "sAMAccountName=" + escapeFilterValue(userName), 0);
				if (DNs == null || DNs.length == 0) {
					return null;
				}
				userDN = DNs[0];
			}

			user = connection.populateLDAPUser(connection.readDirectoryEntry(userDN), rolesDNsMap, organizationsDNsMap);
		} catch (LdapException e) {
			user = null;
		} finally {
			cleanup(connection);
		}
		return user;
	}

	/**
	 * Query an employee.
	 */
	public static LDAPUser getEmployee(String userName) throws SystemException {
		// Looks the user up by sAMAccountName under the top organization.
		return getUser(userName, null/* location unknown */);
	}

	/**
	 * Query a user.
	 */
	public static LDAPUser getUser(String userName) throws SystemException {
		// Looks the user up by sAMAccountName under the top organization.
		return getUser(userName, null/* location unknown */);
	}

	/**
	 * Change an employee's password in the directory service.
	 */
	public static void changeEmployeePassword(String userName, String password, String location)
			throws SystemException {
		// Alias of the three-argument changeUserPassword.
		changeUserPassword(userName, password, location);
	}

	/**
	 * Change a user's password in the directory service.
	 */
	public static void changeUserPassword(String userName, String password, String location) throws SystemException {
		// Delegates with no changer profile id.
		changeUserPassword(userName, password, location, null); // changed by
																// unknown
	}

	/**
	 * Change a user's password in the directory service.
	 */
	public static void changeUserPassword(String userName, String password, String location, String changedByProfileId)
			throws SystemException {
		// Opens and owns a connection for the connection-taking overload and always releases it.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			changeUserPassword(connection, userName, password, location, changedByProfileId);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Change a user's password in the directory service.
	 */
	public static void changeUserPassword(LdapConnection connection, String userName, String password, String location, String changedByProfileId)
			throws SystemException {
		// The DN is always built from location, with no search, so a location must be given. The
		// password is first reset and then changed, and afterwards man-numericPassword is set to
		// the digest of its keypad-digit form, e.g. "Pass1" is digested as "72771", so
		// validateNumericPassword can check a phone-entered version.
		try {
			String DN = "CN=" + userName + ',' + organizationsMap.get(location);
			connection.resetUserPassword(DN);
			connection.changeUserPassword(DN, userName, password);
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			try {
				attrs.addString("man-numericPassword", PasswordDigest.compute(convertToNumber(password)));
			} catch (java.security.NoSuchAlgorithmException e) {
				System.err.println(e);
			}
			connection.modifyDirectoryEntry(DN, attrs, null, null, organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		}
	}

	/**
	 * Converts s to to a number.
	 */
	private static String convertToNumber(String s) {
		// Maps each character through convertCharToNumber, so the result has the same length as
		// the input and contains only digits.
		char[] chars = new char[s.length()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = convertCharToNumber(s.charAt(i));
		}
		return new String(chars);
	}

	/**
	 * Maps one character to a number.
	 */
	private static char convertCharToNumber(char c) {
		// Lowercases first so case is ignored; letters follow the telephone keypad groups. Any
		// other character maps to its char code modulo 10, e.g. '!' (33) gives '3' and '@' (64)
		// gives '4'.
		c = Character.toLowerCase(c);
		if (c >= '0' && c <= '9') {
			return c;
		} else if (c == 'a' || c == 'b' || c == 'c') {
			return '2';
		} else if (c == 'd' || c == 'e' || c == 'f') {
			return '3';
		} else if (c == 'g' || c == 'h' || c == 'i') {
			return '4';
		} else if (c == 'j' || c == 'k' || c == 'l') {
			return '5';
		} else if (c == 'm' || c == 'n' || c == 'o') {
			return '6';
		} else if (c == 'p' || c == 'q' || c == 'r' || c == 's') {
			return '7';
		} else if (c == 't' || c == 'u' || c == 'v') {
			return '8';
		} else if (c == 'w' || c == 'x' || c == 'y' || c == 'z') {
			return '9';
		} else { // return a number from a hash of c
			return (char) (c % 10 + '0');
		}
	}

	/**
	 * Modify the role of an employee.
	 */
	public static void modifyEmployeeRole(LDAPUser ldapUser) throws SystemException {
		// Alias of modifyUserRole.
		modifyUserRole(ldapUser);
	}

	/**
	 * Modify the role of a user.
	 */
	public static void modifyUserRole(LDAPUser ldapUser) throws SystemException {
		// Translates every role CN on the user into its DN through rolesMap and writes the whole
		// array to ont-roledn in one modify, addressing the entry by user name and location.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			String[] roleDNs = new String[ldapUser.getRoles().length];
			for (int i = 0; i < roleDNs.length; i++) {
				roleDNs[i] = (String) rolesMap.get(ldapUser.getRoles()[i]);
			}
			attrs.addStringArray("ont-roledn", roleDNs);
			connection.modifyDirectoryEntry("CN=" + ldapUser.getUserName() + ','
					+ organizationsMap.get(ldapUser.getLocation()), attrs, null, null, organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Modify the name of an employee.
	 */
	public static void modifyEmployeeName(String oldUserName, String newUserName, String newPassword,
			String location) throws SystemException {
		// Alias of modifyUserName.
		modifyUserName(oldUserName, newUserName, newPassword, location);
	}

	/**
	 * Modify the name of a user.
	 */
	public static void modifyUserName(String oldUserName, String newUserName, String newPassword,
			String location) throws SystemException {
		// Renames the entry first, then sets sAMAccountName on the new DN, then sets the new
		// password through changeEmployeePassword, which opens its own second connection. That
		// order matters because the later steps address the entry by its new DN. Any exception,
		// including the not-found SystemException, is rewrapped.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			String userDN = null;
			if (location != null) {// Org specified
				userDN = "CN=" + oldUserName + ',' + organizationsMap.get(location);
			} else {// No Org information
				String[] DNs = connection.findDirectoryEntryDNs(topOrganizationDN, "sAMAccountName=" + escapeFilterValue(oldUserName),
						0);
				if (DNs == null || DNs.length == 0) {
					throw new SystemException("Username not found =" + oldUserName);
				}
				userDN = DNs[0];
			}
			// Keeps the parent part of the DN and swaps the leading CN, e.g. "CN=old,OU=x" becomes
			// "CN=new,OU=x".
			String newUserDN = "CN=" + newUserName + userDN.substring(userDN.indexOf(','));
			connection.renameDirectoryEntry(userDN, newUserDN);
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			attrs.addString("sAMAccountName",  newUserName);
			connection.modifyDirectoryEntry(newUserDN, attrs, null, null, organizationsMap);
			// When no location was given, it is recovered from the entry's parent DN through
			// organizationsDNsMap, because changeUserPassword rebuilds the DN from a location.
			changeEmployeePassword(newUserName, newPassword, location != null ? location
					: (String) organizationsDNsMap.get(newUserDN.substring(newUserDN.indexOf(',') + 1)));
		} catch (Exception e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Modify the question and answer for a user.
	 */
	public static void modifyUserQuestionAndAnswer(LDAPUser ldapUser) throws SystemException {
		// Replaces man-answers with the user's encrypted answers array, addressing the entry by
		// user name and location.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			attrs.addStringArray("man-answers", ldapUser.getEncryptedAnswersArray());
			connection.modifyDirectoryEntry("CN=" + ldapUser.getUserName() + ','
					+ organizationsMap.get(ldapUser.getLocation()), attrs, null, null, organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Modify the access of an employee.
	 */
	public static void modifyEmployeeAccess(LDAPUser ldapUser) throws SystemException {
		// Access update with no modifier identity.
		modifyUserAccess(ldapUser, null, null);
	}

	/**
	 * Modify the access of a user.
	 */
	public static void modifyUserAccess(LDAPUser ldapUser) throws SystemException {
		// Access update with no modifier identity.
		modifyUserAccess(ldapUser, null, null);
	}

	/**
	 * Modify the access of an employee.
	 */
	public static void modifyEmployeeAccess(LDAPUser ldapUser, String modifiedByUserName, String modifiedByLocation)
			throws SystemException {
		// Alias of the three-argument modifyUserAccess.
		modifyUserAccess(ldapUser, modifiedByUserName, modifiedByLocation);
	}

	/**
	 * Modify the access of a user.
	 */
	public static void modifyUserAccess(LDAPUser ldapUser, String modifiedByUserName, String modifiedByLocation)
			throws SystemException {
		// Writes ont-passwordstatus and ont-accessstatus together in a single modify.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			attrs.addString("ont-passwordstatus", ldapUser.getPasswordStatus());
			attrs.addString("ont-accessstatus", ldapUser.getAccessStatus());
			connection.modifyDirectoryEntry("CN=" + ldapUser.getUserName() + ','
					+ organizationsMap.get(ldapUser.getLocation()), attrs, modifiedByUserName, modifiedByLocation,
					organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Modify specified attributes of a user. The input HashMap must contain names (String) and values (Object) of the
	 * attributes to be modified. The values can be String (scalar), Date, String[] (multi valued), Boolean objects. The
	 * values cannot be arrays of other types.
	 */
	public static void modifyAttributes(HashMap attributesToChange, LDAPUser ldapUser) throws SystemException {
		// Attribute update with no modifier identity.
		modifyAttributes(attributesToChange, ldapUser, null, null);
	}

	/**
	 * Modify specified attributes of a user. The input HashMap must contain names (String) and values (Object) of the
	 * attributes to be modified. The values can be String (scalar), Date, String[] (multi valued), Boolean objects. The
	 * values cannot be arrays of other types.
	 */
	public static void modifyAttributes(HashMap attributesToChange, LDAPUser ldapUser, String modifiedByUserName,
			String modifiedByLocation) throws SystemException {
		// Converts each map entry to one directory change and sends them all in a single modify of
		// the user's entry: null removes the attribute, String[] becomes a multi-valued attribute,
		// Boolean becomes "true" or "false", and any other value is written as its toString form.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			String key = null;
			Object value = null;
			Map.Entry entry = null;
			for (Iterator i = attributesToChange.entrySet().iterator(); i.hasNext();) {
				entry = (Map.Entry) i.next();
				key = (String) entry.getKey();
				value = entry.getValue();
				if (value == null) {
					attrs.addString(key, null, javax.naming.directory.DirContext.REMOVE_ATTRIBUTE);
				} else if (value instanceof String[]) {
					attrs.addStringArray(key, (String[]) value);
				} else if (value instanceof java.util.Date) {
					// Dates become yyyyMMddHHmmss in the JVM default time zone plus ".0Z", the
					// same layout insertUser writes for its timestamps.
					attrs.addString(key, new SimpleDateFormat("yyyyMMddHHmmss").format((Date) value) + ".0Z");
				} else if (value instanceof Boolean) {
					attrs.addString(key, value.toString());
				} else {
					try {
						// Only man-challengeAnswer is digested before storing; every other scalar
						// goes in as plain text.
						if (key.equals("man-challengeAnswer")) {
							value = PasswordDigest.compute((String) value);
						}
					} catch (java.security.NoSuchAlgorithmException e) {
						System.err.println(e);
					}
					attrs.addString(key, value.toString());
				}
			}

			connection.modifyDirectoryEntry("CN=" + ldapUser.getUserName() + ','
					+ organizationsMap.get(ldapUser.getLocation()), attrs, modifiedByUserName, modifiedByLocation,
					organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Modify the locked password date attribute of an user.
	 */
	public static void modifyUnlockPasswordDate(LDAPUser ldapUser) throws SystemException {
		// Unlock-date update with no modifier identity.
		modifyUnlockPasswordDate(ldapUser, null, null);
	}

	/**
	 * Modify the locked password date attribute of an user.
	 */
	public static void modifyUnlockPasswordDate(LDAPUser ldapUser, String modifiedByUserName, String modifiedByLocation)
			throws SystemException {
		// A non-null unlock date is written as yyyyMMddHHmmss plus ".0Z"; a null date removes the
		// attribute from the entry instead.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			if (ldapUser.getUnlockPasswordDate() != null) {
				attrs.addString("man-unlockPasswordDate", new SimpleDateFormat("yyyyMMddHHmmss").format(ldapUser
						.getUnlockPasswordDate())
						+ ".0Z");
			} else { // to remove the attribute (remove null value from LDAP)
				attrs.addString("man-unlockPasswordDate", null, javax.naming.directory.DirContext.REMOVE_ATTRIBUTE);
			}
			connection.modifyDirectoryEntry("CN=" + ldapUser.getUserName() + ','
					+ organizationsMap.get(ldapUser.getLocation()), attrs, modifiedByUserName, modifiedByLocation,
					organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Modify the timeout for an employee.
	 */
	public static void modifyEmployeeTimeout(LDAPUser ldapUser) throws SystemException {
		// Stores the user's timeout as its decimal string in ont-timeout, with no modifier
		// identity.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			attrs.addString("ont-timeout", String.valueOf(ldapUser.getTimeout()));
			connection.modifyDirectoryEntry("CN=" + ldapUser.getUserName() + ','
					+ organizationsMap.get(ldapUser.getLocation()), attrs, null, null, organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Modify the number of bad login and bad forget password for an employee.
	 */
	public static void modifyEmployeeCounters(LDAPUser ldapUser, String modifiedByUserName, String modifiedByLocation)
			throws SystemException {
		// Alias of the three-argument modifyUserCounters.
		modifyUserCounters(ldapUser, modifiedByUserName, modifiedByLocation);
	}

	/**
	 * Modify the number of bad login and bad forget password for a user.
	 */
	public static void modifyUserCounters(LDAPUser ldapUser, String modifiedByUserName, String modifiedByLocation)
			throws SystemException {
		// Writes both man-badForgotPasswordCount and ont-badlogincount in one modify, so the two
		// counters are updated together.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			attrs.addString("man-badForgotPasswordCount", String.valueOf(ldapUser.getBadForgotPasswordCount()));
			attrs.addString("ont-badlogincount", String.valueOf(ldapUser.getBadLoginCount()));
			connection.modifyDirectoryEntry("CN=" + ldapUser.getUserName() + ','
					+ organizationsMap.get(ldapUser.getLocation()), attrs, modifiedByUserName, modifiedByLocation,
					organizationsMap);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Modify the number of bad login and bad forget password for an employee.
	 */
	public static void modifyEmployeeCounters(LDAPUser ldapUser) throws SystemException {
		// Counter update with no modifier identity.
		modifyUserCounters(ldapUser, null, null);
	}

	/**
	 * Modify the number of bad login and bad forget password for a user.
	 */
	public static void modifyUserCounters(LDAPUser ldapUser) throws SystemException {
		// Counter update with no modifier identity.
		modifyUserCounters(ldapUser, null, null);
	}

	/**
	 * Insert a LDAPUser as an employee entry into LDAP.
	 */
	public static void insertEmployee(LDAPUser ldapUser) throws SystemException {
		// Alias of insertUser.
		insertUser(ldapUser);
	}

	/**
	 * Insert a LDAPUser as a user entry into LDAP.
	 */
	public static void insertUser(LDAPUser ldapUser) throws SystemException {
		// Opens and owns a connection for the connection-taking overload and always releases it.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			insertUser(connection, ldapUser);
		} catch (LdapConnectionException lcme) {
			throw new SystemException(lcme, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Insert a LDAPUser as a user entry into LDAP.
	 */
	public static void insertUser(LdapConnection connection, LDAPUser ldapUser) throws SystemException {
		// Builds the full attribute list, adds the entry at "CN=" + userName + "," + organization
		// DN, then sets a generated password through changeUserPassword. The entry must exist
		// before that call, which also writes man-numericPassword from the generated password.
		// getCreated() must not be null because it is formatted unconditionally.
		String sUserName = ldapUser.getUserName();
		String sOrgDN = (String) organizationsMap.get(ldapUser.getLocation());
		String[] asObjectClass = { "top", "person", "organizationalPerson", "user" };

		// Role CNs are translated to DNs through rolesMap, as in modifyUserRole.
		String[] roleDNs = new String[ldapUser.getRoles().length];
		for (int i = 0; i < roleDNs.length; i++) {
			roleDNs[i] = (String) rolesMap.get(ldapUser.getRoles()[i]);
		}

		Date startDate = new Date();
		Calendar cal = new GregorianCalendar(2037, 11, 31);
		Date endDate = cal.getTime();

		// Day-only attributes (password reset, start and end dates) use yyyyMMdd, while the audit
		// timestamps below use yyyyMMddHHmmss plus ".0Z".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

		// generate a password for AD account creation
		String password = RandomStringUtils.random(32, 0, 0, true, false, null, new SecureRandom());

		LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
		attrs.addString("sAMAccountName", sUserName);
		attrs.addString("CN", sUserName);
		attrs.addString("SN", sUserName);
		attrs.addString("ont-organizationdn", sOrgDN);
		attrs.addString("unicodePwd", password);
		attrs.addStringArray("ont-roledn", roleDNs);
		attrs.addStringArray("objectclass", asObjectClass);
		attrs.addString("man-profileId", ldapUser.getProfileId());
		attrs.addString("man-badForgotPasswordCount", String.valueOf(ldapUser.getBadForgotPasswordCount()));

		// userAccountControl is written only outside ADAM mode; its value combines the flags
		// listed in the comment below.
		if (!usingADAM) {
			// to support AD extension
			attrs.addString("userAccountControl", "66048");
		}
		/*
		 * "Normal account" = 512 "Password doesn't expire" = 65536
		 */
		attrs.addString("ont-passwordstatus", ldapUser.getPasswordStatus());
		attrs.addString("ont-accessstatus", ldapUser.getAccessStatus());
		attrs.addString("man-profileStatus", ldapUser.getProfileStatus());
		try {
			attrs.addString("man-ivrPIN", PasswordDigest.compute(String.valueOf(ldapUser.getIvrPIN())));
		} catch (java.security.NoSuchAlgorithmException e) {
			System.err.println(e);
		}
		attrs.addString("man-ivrPINStatus", ldapUser.getIvrPINStatus());
		attrs.addString("ont-passwordresetdate", formatter.format(startDate));
		attrs.addString("ont-timeout", String.valueOf(ldapUser.getTimeout()));
		String[] answerArray = ldapUser.getEncryptedAnswersArray();
		// At least one answer value is always stored; "0:default" is used when the user has none.
		if (answerArray == null || answerArray.length == 0) {
			answerArray = new String[1];
			answerArray[0] = "0:default";
		}
		attrs.addStringArray("man-answers", answerArray);
		attrs.addString("ont-badlogincount", String.valueOf(ldapUser.getBadLoginCount()));
		attrs.addString("ont-startdate", formatter.format(startDate));
		attrs.addString("ont-enddate", formatter.format(endDate));
		attrs.addString("ont-challenge", ldapUser.getChallengeQuestion());
		if (ldapUser.getEncryptedAnswer() != null) {
			attrs.addString("man-challengeAnswer", ldapUser.getEncryptedAnswer());
		}
		attrs.addString("ont-challengeresponse", "Mom");
		attrs.addString("ont-validobject", "Y");
		attrs.addString("man-createdUserid", ldapUser.getCreatedBy());
		// Updated user id and updated timestamp fall back to the creator and creation time, so a
		// new entry always carries both.
		if (ldapUser.getUpdatedBy() != null) {
			attrs.addString("man-updatedUserid", ldapUser.getUpdatedBy());
		} else {
			attrs.addString("man-updatedUserid", ldapUser.getCreatedBy());
		}
		attrs.addString("man-createdTS", new SimpleDateFormat("yyyyMMddHHmmss").format(ldapUser.getCreated()) + ".0Z");
		if (ldapUser.getUpdated() != null) {
			attrs.addString("man-updatedTS", new SimpleDateFormat("yyyyMMddHHmmss").format(ldapUser.getUpdated()) + ".0Z");
		} else {
			attrs.addString("man-updatedTS", new SimpleDateFormat("yyyyMMddHHmmss").format(ldapUser.getCreated()) + ".0Z");
		}
		if (ldapUser.getLastFailedLoginTs() != null) {
			attrs.addString("man-lastFailedLoginTS", new SimpleDateFormat("yyyyMMddHHmmss").format(ldapUser
					.getLastFailedLoginTs())
					+ ".0Z");
		}
		if (ldapUser.getLastSuccessfulLoginTs() != null) {
			attrs.addString("man-lastGoodLoginTS", new SimpleDateFormat("yyyyMMddHHmmss").format(ldapUser
					.getLastSuccessfulLoginTs())
					+ ".0Z");
		}
		attrs.addString("man-isUserLoggedIn", String.valueOf(ldapUser.getIsUserLoggedIn()));
		if (ldapUser.getUnlockPasswordDate() != null) {
			attrs.addString("man-unlockPasswordDate", new SimpleDateFormat("yyyyMMddHHmmss").format(ldapUser
					.getUnlockPasswordDate())
					+ ".0Z");
		}
		if (ldapUser.getPasswordChangedTS() != null) {
			attrs.addString("man-passwordChangedTS", new SimpleDateFormat("yyyyMMddHHmmss").format(ldapUser
					.getPasswordChangedTS())
					+ ".0Z");
		}
		// Password-changed-by falls back to the creator, and the two user-name fields fall back to
		// "" when unset.
		if (ldapUser.getPasswordChangedByProfileId() != null) {
			attrs.addString("man-passwordChangedByProfileId", ldapUser.getPasswordChangedByProfileId());
		} else {
			attrs.addString("man-passwordChangedByProfileId", ldapUser.getCreatedBy());
		}
		if (ldapUser.getUpdatedByUserName() != null) {
			attrs.addString("man-updatedUserName", ldapUser.getUpdatedByUserName());
		} else {
			attrs.addString("man-updatedUserName", "");
		}
		if (ldapUser.getPasswordChangedByUserName() != null) {
			attrs.addString("man-passwordChangedByUserName", ldapUser.getPasswordChangedByUserName());
		} else {
			attrs.addString("man-passwordChangedByUserName", "");
		}
		attrs.addString("man-updatedByInternalUser", String.valueOf(ldapUser.getUpdatedByInternalUser()));
		attrs.addString("man-passwordUpdatedByInternalUser", String.valueOf(ldapUser
				.getPasswordUpdatedByInternalUser()));
		// Inserted with no modifier identity, so no logging user is set up for this add.
		insertDirectoryEntry(connection, "CN=" + sUserName + ',' + sOrgDN, attrs, null, null);

		// Set the generated password on the new entry
		changeUserPassword(connection, sUserName, password, ldapUser.getLocation(), ldapUser.getUpdatedBy());
	}

	/**
	 * Query the directory for a role's timeout, returned in seconds.
	 */
	public static int getRoleTimeout(String role) throws SystemException {
		// Reads ont-timeout from the role's entry, looked up through rolesMap, and converts its
		// minutes to seconds, e.g. a stored "15" returns 900. A missing entry or attribute raises
		// SystemException.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			LdapAttributeList attrs = connection.readDirectoryEntry((String) rolesMap.get(role),
					new String[] { "ont-timeout" });
			if (attrs == null) {
				throw new SystemException("Role not found =" + role);
			}
			String[] sTemps = attrs.getValueStringArray("ont-timeout");
			if (sTemps == null) {
				throw new SystemException("Timeout not found for Role=" + role);
			}
			return Integer.parseInt(sTemps[0]) * 60;
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Opens and owns a connection for the connection-taking overload and always releases it.
	 */
	public static void insertDirectoryEntry(String DN, LdapAttributeList attrs, String modifiedByUserName,
			String modifiedByLocation) throws SystemException {
		LdapConnection connection = null;
		try {
			connection = getConnection();
			insertDirectoryEntry(connection, DN, attrs, modifiedByUserName, modifiedByLocation);
		} catch (LdapConnectionException lcme) {
			throw new SystemException(lcme, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Inserts a new directory entry.
	 */
	public static void insertDirectoryEntry(LdapConnection connection, String DN, LdapAttributeList attrs, String modifiedByUserName,
			String modifiedByLocation) throws SystemException {
		// When a modifier is given, the connection is first set up with the modifier's DN, built
		// from name and location, and the add is done with logging on; with no modifier the add is
		// done with logging off. Failures at either step become SystemException.
		boolean logAction = false;
		if (modifiedByUserName != null) {
			try {
				connection.initializeLoggingUser("CN=" + modifiedByUserName + ','
						+ organizationsMap.get(modifiedByLocation), modifiedByUserName, modifiedByUserName);
				logAction = true;
			} catch (LdapConnectionException lce) {
				throw new SystemException(lce, "");
			}
		}
		try {
			connection.addDirEntry(DN, attrs, logAction);
		} catch (LdapConnectionException lce) {
			throw new SystemException(lce, "");
		}
	}

	@SuppressWarnings("unused")
	private static void println(String s) {
		generalLog.error(s);
	}

	/**
	 * Reset the password of the user with the given DN.
	 */
	public static void resetUserPasswordWithDN(String DN) throws SystemException {
		// Resets the password of the entry at the given DN as-is, with no lookup or validation of
		// the DN.
		LdapConnection connection = null;
		try {
			connection = getConnection();
			connection.resetUserPassword(DN);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
	}

	/**
	 * Set the password of all users to not expire.
	 */
	public static int resetAllUsersPasswordNotToExpire() throws SystemException {
		// Searches every user under the top organization whose userAccountControl is not 66048,
		// rewrites it to 66048, and repeats until a search returns none. cnt adds up the
		// modifications of every pass and is returned.
		int cnt = 0;
		LdapConnection connection = null;
		try {
			connection = getConnection();
			String[] DNs = null;
			LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
			attrs.addString("userAccountControl", "66048"); // Password doesn't
															// expire option
			do {
				DNs = connection.findDirectoryEntryDNs(topOrganizationDN, "(&(!(userAccountControl=66048)"
						+ "(objectClass=user)" + "))", 0);
				for (int i = 0; i < DNs.length; i++) {
					connection.modifyDirectoryEntry(DNs[i], attrs, null, null, organizationsMap);
				}
				cnt += DNs.length;
			} while (DNs.length > 0);
		} catch (LdapException e) {
			throw new SystemException(e, "");
		} finally {
			cleanup(connection);
		}
		return cnt;
	}

	/**
	 * Open a new LDAP connection.
	 */
	private static LdapConnection getConnection() throws LdapConnectionException {
		// A brand-new connection on every call, with no pooling here; every caller must hand it to
		// cleanup when done.
		return new LdapConnection();
	}

	/**
	 * Drops the first and last characters unconditionally, e.g. "\"TRUE\"" becomes "TRUE"; the INI
	 * values are expected to be quoted, and an unquoted value loses real characters.
	 */
	private static String removeQuotes(String str) {
		if (str == null)
			return null;
		else
			return str.substring(1, str.length() - 1);
	}
}
