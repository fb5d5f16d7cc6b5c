package com.teldelor.util.ui.web.webapp;

import com.ibm.xml.parser.Parser;

import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

 /**
 * A WebAppConfiguration exposes the configuration information for a
 * given web application.
 */

public class WebAppConfiguration {

	//--------------------------------------------------------------------- 
	// static variables
	//--------------------------------------------------------------------- 
	
	public final static String URL_TAG_NAME = "url";
	/**
	 * Used when the maxnosessions value is absent or is not a base-10 integer.
	 */
	public final static int DEFAULT_MAX_NO_SESSIONS = 10;
	/**
	 * Marks that no requiredencryption element was configured at all. A value that is present but
	 * cannot be parsed becomes 0 instead.
	 */
	public static final int NO_ENCRYPTION_CHECKING_REQUIRED = -1;
	
	// system separator
	protected static final String NEWLINE = System.getProperty("line.separator");
	
	//--------------------------------------------------------------------- 
	// member variables
	//--------------------------------------------------------------------- 

	// the web app configuration node
	protected Node webAppConfigurationNode = null;
	
	// fully qualified id of web application
	protected String webAppId = null;
	
	// name of web application (in default language)
	protected String webAppName = null;

	// the name of the class to host the web application
	protected String webAppClassName = null;
	
	// the required encryption strength (0 == no encryption, -1 == check disabled)
	protected int webAppRequiredEncryption = 0;

	// the id of the page to use when the required encryption is not met
	protected String encryptionFailPageId = null;
	
	// the id of the page to use when authentication is required
	protected String loginPageId = null;

	// the id of the page to use when the session is authenticated
	protected String startPageId = null;

	// the id of the page to use when authentication fails
	protected String loginFailPageId = null;

	// the id of the page to use when displaying application messages
	protected String messagesPageId = null;

	// the filename of the properties
	protected String propertiesFilename = null;

	// the name of the class to fill the WebAppProfile
	protected String webAppProfileFillerClassName = null;

	// the name of the class to authorize the WebAppProfile
	protected String webAppAuthorizerClassName = null;

	// max no of user sessions permitted
	protected int maxNoSessions = 0;

	// the default language code
	protected String defaultLanguage = null;

	// the url_of the authenticator.
	protected String authenticatorURL = null;

	// the subject key to retrieve a previous authentication.
	protected String authenticationSubjectKey = null;

	// the configuration of the web application
	protected Properties properties = null;
	
	// the url properties for this web app (Key: language code (String), Value: url properties (Hashtable))
	protected Hashtable urlProperties = null;

	//--------------------------------------------------------------------- 
	// construction and finalization
	//--------------------------------------------------------------------- 

	public WebAppConfiguration()
		throws WebAppConfigurationException {
	}
		
	/**
	 * Parses and validates the node immediately. Throws if a required value is missing or a url
	 * registry cannot be loaded.
	 */
	public WebAppConfiguration(Node n)
		throws WebAppConfigurationException {
		setWebAppConfigurationNode(n);
	}
	
	/**
	 * Gets the authenticationSubjectKey.
	 * @return Returns a String
	 */
	public String getAuthenticationSubjectKey() {
		return authenticationSubjectKey;
	}

	/**
	 * Gets the authenticatorURL.
	 * @return Returns a String
	 */
	public String getAuthenticatorURL() {
		return authenticatorURL;
	}

	/**
	 * Returns the default language code for this web app.
	 * @return Returns a language code.
	 */
	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	/**
	 * Gets the encryptionFailPageId.
	 * @return Returns a String
	 */
	public String getEncryptionFailPageId() {
		return encryptionFailPageId;
	}

	/**
	 * Gets the loginFailPageId.
	 * @return Returns a String
	 */
	public String getLoginFailPageId() {
		return loginFailPageId;
	}

	/**
	 * Gets the loginPageId.
	 * @return Returns a String
	 */
	public String getLoginPageId() {
		return loginPageId;
	}

	/**
	 * Gets the max no of permitted sessions.
	 * @return Returns an int
	 */
	public int getMaxNoSessions() {
		return maxNoSessions;
	}
	
	/**
	 * Gets the messagePageId.
	 * @return Returns a String
	 */
	public String getMessagesPageId() {
		return messagesPageId;
	}

	/**
	 * Gets the propertiesFilename.
	 * @return Returns a String
	 */
	public String getPropertiesFilename() {
		return propertiesFilename;
	}

	/**
	 * Gets the startPageId.
	 * @return Returns a String
	 */
	public String getStartPageId() {
		return startPageId;
	}

	/**
	 * Gets the url registries of all configured languages.
	 *
	 * @return the hashtable of url registries keyed by language code.
	 */
	public Hashtable getURLProperties() {
		return urlProperties;
	}

	/**
	 * Gets the webAppAuthorizerClassName.
	 * @return Returns a String
	 */
	public String getWebAppAuthorizerClassName() {
		return webAppAuthorizerClassName;
	}

	/**
	 * Gets the webAppClassName.
	 * @return Returns a String
	 */
	public String getWebAppClassName() {
		return webAppClassName;
	}

	/**
	 * Gets the webAppId.
	 * @return Returns a String
	 */
	public String getWebAppId() {
		return webAppId;
	}

	/**
	 * Gets the webAppName.
	 * @return Returns a String
	 */
	public String getWebAppName() {
		return webAppName;
	}

	/**
	 * Gets the webAppProfileFillerClassName.
	 * @return Returns a String
	 */
	public String getWebAppProfileFillerClassName() {
		return webAppProfileFillerClassName;
	}

	/**
	 * Gets a configuration property for this web app.
	 *
	 * @param key the key name for the property to retrieve.
	 *
	 * @return the value of the retrieved property (null if no 
	 * matching value exists).
	 */
	public String getWebAppProperty(String key) {
		if (key == null) return null;
		// Keys are stored as upper-cased tag names, so lookup ignores case; e.g. "loginPageId" and
		// "LOGINPAGEID" both find the LOGINPAGEID entry. Requires a configuration node to have
		// been set, since properties is null until then.
		return (String)properties.get(key.toUpperCase());
	}
	
	/**
	 * Gets the webAppRequiredEncryption.
	 * @return Returns an int
	 */
	public int getWebAppRequiredEncryption() {
		return webAppRequiredEncryption;
	}

	//--------------------------------------------------------------------- 
	// private methods
	//--------------------------------------------------------------------- 

	private void initURLProperties()
		throws WebAppConfigurationException {
	
		// Replaced on every call, so setting a new node discards the registries loaded for the
		// previous one.
		urlProperties = new Hashtable();

		// retrieve all urlregistry lists
		Element configElement = (Element)webAppConfigurationNode;
		// Searches all descendants, not only direct children of the configuration node.
		NodeList urlRegistryNodes = configElement.getElementsByTagName("urlregistry");

		// load the specified url registries...
		int numNodes = urlRegistryNodes.getLength();
		// Maps language code to registry filename. A later urlregistry with the same language,
		// after lower-casing, replaces the earlier filename.
		Hashtable languages = new Hashtable();

		// run thru the registries getting the file names
		for(int i=0;i<numNodes;i++) {
			String languageCode = null;
			String fileName = null;
			Node registryItem = urlRegistryNodes.item(i);
			NodeList children = registryItem.getChildNodes();
			for(int j=0;j<children.getLength();j++) {
				Node child = children.item(j);
				if(child.getNodeType() == Node.ELEMENT_NODE) {
					String tagName = child.getNodeName();
					// get tag value
					String tagValue = child.getFirstChild().getNodeValue();
					if(tagName.equalsIgnoreCase("language")) {
						// Lower-cased so that "EN" and "en" name the same registry.
						languageCode = tagValue.toLowerCase();
					}
					if(tagName.equalsIgnoreCase("urlregistryfilename")) {
						fileName = tagValue;
					}
				}
			}
			// Every urlregistry entry needs both a language and a urlregistryfilename, or the
			// whole configuration is rejected.
			if (languageCode == null) {
				throw new WebAppConfigurationException(
					"configuration for "+webAppId+
					" missing "+"language"+" tag");
			}
			if (fileName == null) {
				throw new WebAppConfigurationException(
					"configuration for "+webAppId+
					" missing "+"urlregistryfilename"+" tag");
			}
			languages.put(languageCode,fileName);
		}
		// check that at least one url registry was retrieved
		if (languages.size() == 0) {
			throw new WebAppConfigurationException(
				"configuration for "+webAppId+
				" contains no "+"urlregistry"+" entries");
		}
		// check that a registry is specified for the default language
		if (languages.get(defaultLanguage) == null) {
			throw new WebAppConfigurationException(
				"configuration for "+webAppId+
				" missing url registry configuration for the default language: "+defaultLanguage);
		}

		// now that we know that the configuration looks good let's
		// load all the url registries
		for (Enumeration languageCodes = languages.keys(); languageCodes.hasMoreElements() ;) {
			String languageCode = (String)languageCodes.nextElement();
			String languageURLRegistryFilename = (String)languages.get(languageCode);
			Hashtable languageURLProps;
			try {
				languageURLProps = loadURLProperties(languageURLRegistryFilename);
			}
			catch(IOException e) {
				throw new WebAppConfigurationException(
					"configuration for "+webAppId+
					" encountered error parsing url registry:"+
					" language = "+languageCode+
					", filename = "+languageURLRegistryFilename+
					", exception: "+e
				);
			}
			urlProperties.put(languageCode,languageURLProps);
			Gatekeeper.GetLogger().logInfoMsg(getWebAppId()+": loaded url properties for language code: "+languageCode);
		}
	}
	
	/**
	 * Copies the direct element children into properties, assigns and validates the fields, then
	 * loads the registries. The registries come last because they use webAppId and
	 * defaultLanguage.
	 */
	private void initWebAppConfigurationValues() 
		throws WebAppConfigurationException {

		if (webAppConfigurationNode == null) {
			throw new WebAppConfigurationException("receieved null web app configuration node");
		}

		// create a properties object for this node
		properties = new Properties();

		// tunnel down looking for values
		NodeList l = webAppConfigurationNode.getChildNodes();
		int noNodes = l.getLength();

		for (int i=0; i<noNodes; i++) {

			Node item = l.item(i);
			// Tag names are upper-cased, so property keys are case-insensitive. A repeated tag
			// keeps the last value.
			String tagName = item.getNodeName().toUpperCase();

			// only elements that are not url registries are interesting
			if (item.getNodeType() != Node.ELEMENT_NODE) continue;
			// Registry entries are handled by initURLProperties, not stored as plain properties.
			if (tagName.equalsIgnoreCase("urlregistry")) continue;

			// get tag value
			String tagValue = item.getFirstChild().getNodeValue();
			properties.put(tagName,tagValue);

		}
			
		// extract the configuration values
		String id = (String)properties.get("id".toUpperCase());
		// The id is canonicalized to upper case.
		webAppId = (id == null) ? null : id.toUpperCase();
		webAppName = (String)properties.get("name".toUpperCase());
		webAppClassName = (String)properties.get("class".toUpperCase());
		// if a RequiredEncryption property is found, initialize it
		// otherwise, cleverly set the value to -1, thereby disabling
		// encryption checking...
		if (properties.get("requiredencryption".toUpperCase()) != null) {
			// A present but non-numeric value yields 0 rather than -1.
			try {
				webAppRequiredEncryption = new Integer((String)properties.get("requiredencryption".toUpperCase())).intValue();
			} catch (Exception e) {
				webAppRequiredEncryption = 0;
				Gatekeeper.GetLogger().logDebugMsg("Unable to properly set required encryption level from WebApp Configuration *" + webAppId +
				"*, using default: " + webAppRequiredEncryption);
			}
		} else {
			webAppRequiredEncryption = NO_ENCRYPTION_CHECKING_REQUIRED;
		}
		
		// Not upper-cased below, unlike the other page ids.
		encryptionFailPageId = (String)properties.get("encryptionfailpageid".toUpperCase());
		loginPageId = (String)properties.get("loginpageid".toUpperCase());
		startPageId = (String)properties.get("startpageid".toUpperCase());
		loginFailPageId = (String)properties.get("loginfailpageid".toUpperCase());
		messagesPageId = (String)properties.get("messagespageid".toUpperCase());
		// Read from the authenticatorrmiurl tag.
		authenticatorURL = (String)properties.get("authenticatorrmiurl".toUpperCase());
		authenticationSubjectKey = (String)properties.get("authenticationsubjectkey".toUpperCase());
		webAppProfileFillerClassName = (String) properties.get("profilefillerclassname".toUpperCase());
		webAppAuthorizerClassName = (String) properties.get("authorizerclassname".toUpperCase());
		defaultLanguage = (String) properties.get("defaultlanguage".toUpperCase());
		String maxSessions = (String) properties.get("maxnosessions".toUpperCase());
		try {
			// A missing value passes null, which throws NumberFormatException and also falls back
			// to the default of 10.
			maxNoSessions = Integer.parseInt(maxSessions,10);
		} catch (Exception e) {
			maxNoSessions = DEFAULT_MAX_NO_SESSIONS;
			Gatekeeper.GetLogger().logDebugMsg("Unable to properly set Max No of Sessions from WebApp Configuration *" + webAppId +
				"*, using default: " + maxNoSessions);
		}

		// canonicalize certain ids
		if (loginPageId != null) loginPageId = loginPageId.toUpperCase();
		if (startPageId != null) startPageId = startPageId.toUpperCase();
		if (loginFailPageId != null) loginFailPageId = loginFailPageId.toUpperCase();
		if (messagesPageId != null) messagesPageId = messagesPageId.toUpperCase();
		
		// check that required elements were present
		
		if (webAppId == null) {
			// Required, in order: id, name, class, defaultlanguage, authenticatorrmiurl,
			// loginpageid, startpageid. Only the first missing one is reported, and fields
			// assigned above keep their new values.
			throw new WebAppConfigurationException("missing configuration value: "+"id".toUpperCase());
		}
		if (webAppName == null) {
			throw new WebAppConfigurationException("missing configuration value: "+"name".toUpperCase());
		}
		if (webAppClassName == null) {
			throw new WebAppConfigurationException("missing configuration value: "+"class".toUpperCase());
		}
		if (defaultLanguage == null) {
			throw new WebAppConfigurationException("missing configuration value: "+"defaultlanguage".toUpperCase());
		}
		if (authenticatorURL == null) {
			throw new WebAppConfigurationException("missing configuration value: "+"authenticatorrmiurl".toUpperCase());
		}
		if (loginPageId == null) {
			throw new WebAppConfigurationException("missing configuration value: "+"loginpageid".toUpperCase());
		}
		if (startPageId == null) {
			throw new WebAppConfigurationException("missing configuration value: "+"startpageid".toUpperCase());
		}
			
		// now initialize the url registries
		initURLProperties();
			

	}
	
	
	//--------------------------------------------------------------------- 
	// public methods
	//--------------------------------------------------------------------- 

    /**
     * Instantiates a new application facade.
     *
     * @return A new application facade object based on the class name 
     * provided in the configuration.
     */
    
    public ApplicationFacade instantiateNewApplicationFacade() {
        ApplicationFacade app = null;
        try  {
            // Any failure returns null: class not found, no accessible no-argument constructor, or
            // not an ApplicationFacade. Callers must handle null.
            Class c = Class.forName (webAppClassName);
            app = (ApplicationFacade)c.newInstance();
            return app;
        } catch (Exception e) {
            return null;
        }
    }

	/**
	 * Reads one registry file. Each url element becomes a URLProperties entry keyed by its
	 * upper-cased URL.
	 */
	private Hashtable loadURLProperties(String filename) 
		throws IOException {
		
		// create a parser to read the config file		
		Parser p = new Parser("WebAppURLRegistry Parser");
		// A relative filename resolves against the JVM working directory, and the platform default
		// charset is used.
		FileReader r = new FileReader(filename);
		Document d = p.readStream(r);
		r.close();
		
		// read in the url registry
		NodeList l =  d.getDocumentElement().getElementsByTagName(URL_TAG_NAME);
		// Counts all descendant url elements of the document root, not only direct children.
		int noURLs = l.getLength();
		Hashtable urlPropertiesCollection = new Hashtable();
		
		for(int i=0;i<noURLs;i++) {
	
			Node urlNode = l.item(i);
			// Depends on webAppId already being set, which initWebAppConfigurationValues does
			// before loading registries.
			URLProperties urlProps = new URLProperties(webAppId,urlNode);
			// Upper-cased keys make URL lookup case-insensitive. A duplicate URL replaces the
			// earlier entry.
			urlPropertiesCollection.put(urlProps.getURL().toUpperCase(),urlProps);
		}
		
		return urlPropertiesCollection;
	}

	/**
	 * Sets the authenticationSubjectKey.
	 * @param authenticationSubjectKey The authenticationSubjectKey to set
	 */
	public void setAuthenticationSubjectKey(String authenticationSubjectKey) {
		this.authenticationSubjectKey = authenticationSubjectKey;
	}
	
	/**
	 * Sets the authenticatorURL.
	 * @param authenticatorURL The authenticatorURL to set
	 */
	public void setAuthenticatorURL(String authenticatorURL) {
		this.authenticatorURL = authenticatorURL;
	}

	/**
	 * Sets the default language code for this web app.
	 * @param languageCode the language code to use.
	 */
	public void setDefaultLanguage(String languageCode) {
		defaultLanguage = languageCode;
	}

	/**
	 * Sets the loginFailPageId.
	 * @param loginFailPageId The loginFailPageId to set
	 */
	public void setLoginFailPageId(String loginFailPageId) {
		this.loginFailPageId = loginFailPageId;
	}

	/**
	 * Sets the loginPageId.
	 * @param loginPageId The loginPageId to set
	 */
	public void setLoginPageId(String loginPageId) {
		// Stored as given. Unlike values read from the node, it is not upper-cased or validated.
		this.loginPageId = loginPageId;
	}
	
	/**
	 * Sets the propertiesFilename.
	 * @param propertiesFilename The propertiesFilename to set
	 */
	public void setPropertiesFilename(String propertiesFilename) {
		this.propertiesFilename = propertiesFilename;
	}

	/**
	 * Sets the startPageId.
	 * @param startPageId The startPageId to set
	 */
	public void setStartPageId(String startPageId) {
		this.startPageId = startPageId;
	}

	/**
	 * Sets the webAppClassName.
	 * @param webAppClassName The webAppClassName to set
	 */
	public void setWebAppClassName(String webAppClassName) {
		this.webAppClassName = webAppClassName;
	}
	
	/**
	 * Sets the web app configuration properties node for the
	 * web application. This call will typically be made by
	 * the application gatekeeper at startup time.
	 *
	 * @param n a web application configuration node 
	 * read in from an XML document.
	 */
	
	public void setWebAppConfigurationNode(Node n)
		throws WebAppConfigurationException {
		// The node is stored before parsing. If parsing throws, the node stays set and some fields
		// may already hold new values.
		webAppConfigurationNode = n;
		initWebAppConfigurationValues();
	}

	/**
	 * Sets the webAppId.
	 * @param webAppId The webAppId to set
	 */
	public void setWebAppId(String webAppId) {
		this.webAppId = webAppId;
	}

	/**
	 * Sets the webAppName.
	 * @param webAppName The webAppName to set
	 */
	public void setWebAppName(String webAppName) {
		this.webAppName = webAppName;
	}
	
	/**
	 * Returns string representation of web app configuration.
	 *
	 * @return a string containing this object.
	 */
	@Override
	public String toString() {
		
		StringBuffer b = new StringBuffer();
		b.append("id");
		b.append('=');
		b.append(webAppId);
		b.append(NEWLINE);

		b.append("name");
		b.append('=');
		b.append(webAppName);
		b.append(NEWLINE);

		b.append("class");
		b.append('=');
		b.append(webAppClassName);
		b.append(NEWLINE);

		b.append("loginpageid");
		b.append('=');
		b.append(loginPageId);
		b.append(NEWLINE);
		
		b.append("messagespageid");
		b.append('=');
		b.append(messagesPageId);
		b.append(NEWLINE);

		b.append("profilefillerclassname");
		b.append('=');
		b.append(webAppProfileFillerClassName);
		b.append(NEWLINE);

		b.append("authorizerclassname");
		b.append('=');
		b.append(webAppAuthorizerClassName);
		b.append(NEWLINE);
		
		b.append("defaultlanguage");
		b.append('=');
		b.append(defaultLanguage);
		b.append(NEWLINE);
		
		b.append("maxnosessions");
		b.append('=');
		b.append(maxNoSessions);
		b.append(NEWLINE);
		
		// Languages appear in Hashtable order, not configuration order.
		for (Enumeration langs = urlProperties.keys(); langs.hasMoreElements();) {
			String languageCode = (String) langs.nextElement();
			Hashtable urls = (Hashtable)urlProperties.get(languageCode);
			b.append(languageCode);
			b.append(' ');
			b.append("urlregistry");
			b.append('=');
			b.append(urls);
			b.append(NEWLINE);
		}
		
		return b.toString();
	}
	
}
