package com.teldelor.util.ui.web.webapp;

import com.ibm.xml.parser.Parser;

import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * WebAppRegistry holds the configurations (WebAppConfiguration instances) of the
 * web-based applications (i.e. WebApp instances), read from an XML registry file.
 * 
 * There are two specific use cases for this register:
 * 
 * <li>Providing the specific data for configuration of an existing web-based 
 * application (i.e. which url base, configuration data to use without the corresponding
 * application having to understand or access the data directly).
 * 
 * <li>Providing application-specific data for locating model persistence
 * 
 * Application configurations will generally remain static, and thus 
 * will be read in each time the registry is instantiate, and essentially remain
 * constant.  Data access information is stored and controlled only in this file.
 * 
 */

public class WebAppRegistry {
    
/*
 * These XML tags define the structure of the XML WebAppRegistry file.
 */
    public static final String WEB_APP_TAG_NAME = "webapp";
    public static final String WEB_APP_ID_TAG_NAME = "id";
    public static final String WEB_APP_NAME_TAG_NAME = "name";
    public static final String WEB_APP_CLASS_TAG_NAME = "class";
    public static final String WEB_APP_REQUIRED_ENCRYPTION_TAG_NAME = "requiredencryption";
    public static final String WEB_APP_ENCRYPTION_FAIL_PAGEID_TAG_NAME = "encryptionfailpageid";
    public static final String WEB_APP_LOGIN_PAGEID_TAG_NAME = "loginpageid";
    public static final String WEB_APP_START_PAGEID_TAG_NAME = "startpageid";
    public static final String WEB_APP_LOGIN_FAIL_PAGEID_TAG_NAME = "loginfailpageid";
    public static final String WEB_APP_MESSAGES_PAGEID_TAG_NAME = "messagespageid";
    public static final String WEB_APP_PROFILE_FILLER_CLASS_NAME_TAG_NAME = "profilefillerclassname";
    public static final String WEB_APP_AUTHORIZER_CLASS_NAME_TAG_NAME = "authorizerclassname";
    public static final String WEB_APP_MAX_NO_SESSION_TAG_NAME = "maxnosessions";
    public static final String DEFAULT_LANGUAGE_TAG_NAME = "defaultlanguage";
    public static final String WEB_APP_URL_REGISTRY_TAG_NAME = "urlregistry";
    public static final String WEB_APP_URL_REGISTRY_LANGUAGE_TAG_NAME = "language";
    public static final String WEB_APP_URL_REGISTRY_FILENAME_TAG_NAME = "urlregistryfilename";
    
    public static final String WEB_APP_AUTHENTICATOR_RMI_URL_TAG_NAME = "authenticatorrmiurl";

    public static final String WEB_APP_AUTHENTICATION_SUBJECT_KEY_TAG_NAME = "authenticationsubjectkey";

    /**
     * Used only if no other filename has been set through SetWebAppRegistryFilename before the
     * first load.
     */
    public static final String DEFAULT_WEB_APP_REGISTRY_FILENAME = "c:\\apps\\mrl\\WebAppRegistry.xml";
    
    protected Document registryDocument;
    protected Hashtable webAppConfigurations;
    
    // public static data members
    public static WebAppRegistry theWebAppRegistry = null;
    /**
     * Both are shared across the class loader. The first successful GetWebAppRegistry call fixes
     * the registry contents until ResetWebAppRegistry is called.
     */
    public static String theWebAppRegistryFilename = null;
    
/**
 * WebAppRegistry Constructor
 * 
 * Instantiate an empty WebAppRegistry.  The configurations are loaded
 *   through setRegistryDocument.
 * 
 */
public WebAppRegistry() {
    super();
}

/**
 * Method:  getWebAppConfiguration
 *
 * Gets the specified web app configuration from the WebAppRegistry.
 * This method is NOT static and uses the local init configurations within the registry.
 *
 */
public WebAppConfiguration getWebAppConfiguration(String webAppId) {
    // Ids are upper-cased on both store and lookup, so "billing" finds an entry registered as
    // "Billing". The configurations must already have been loaded through setRegistryDocument.
    WebAppConfiguration wac = (WebAppConfiguration)webAppConfigurations.get(webAppId.toUpperCase());
    return wac;
    }

/**
 * Method:  GetWebAppConfiguration
 *
 * Gets the specified web app configuration from the WebAppRegistry.
 * This method loads the registry IF it is the first time this method is called
 *   within the current application.  Otherwise, the method looks
 *   within the already loaded registry to find the correct settings.
 *
 */
public static WebAppConfiguration GetWebAppConfiguration(String webAppId) throws IOException {
    WebAppConfiguration wac = null;
    WebAppRegistry registry = GetWebAppRegistry();
    // A registry that could not be built yields null, which the dispatcher reports as an undefined
    // WebApp.
    if (registry != null) {
        wac = registry.getWebAppConfiguration(webAppId);
        }
    return wac;
}

/**
 * Method:  getWebAppConfigurations
 *
 * Returns an Enumeration of the WebAppConfiguration objects held by the registry.
 *
 */
public Enumeration getWebAppConfigurations() {
    return webAppConfigurations.elements();
}

/** 
 * 	Returns an Enumeration of String objects representing the web application ids.  
 */
public Enumeration getWebAppIds(){
	return webAppConfigurations.keys();
}
            
/**
 * Method:  GetWebAppRegistry
 *
 * Creates a WebAppRegistry if it has not been created yet or returns 
 * the instance if it has.  When created, the registry file is parsed and
 * the WebApp configurations are initialized from it.
 *
 */
public static WebAppRegistry GetWebAppRegistry() throws IOException {
    // The file is parsed only while no registry is cached. Later calls return the cached instance
    // even if the file has changed.
    if (theWebAppRegistry == null) {
        Parser parser = new Parser("WebAppRegistryParser");
        // Parse the specified WebAppRegistry XML file to load the application configurations 
        //  into the document in memory
        FileReader reader = new FileReader(GetWebAppRegistryFilename());
        // An unreadable file throws IOException out of this method and leaves the registry unset,
        // so the next call tries again.
        Document document = parser.readStream(reader);
        reader.close();
        // A null document leaves the registry unset, so lookups return null until a later parse
        // succeeds.
        if (document != null) {
            theWebAppRegistry = new WebAppRegistry();
            theWebAppRegistry.setRegistryDocument(document);
            }
    }
    return theWebAppRegistry;
}

/** 
 *  Returns the filename associated with the default WebAppRegistry.
 *
 */
public static String GetWebAppRegistryFilename() {
    if (theWebAppRegistryFilename == null) {
        theWebAppRegistryFilename = DEFAULT_WEB_APP_REGISTRY_FILENAME;
    }
    return theWebAppRegistryFilename;
}

/**
 * Method:  initWebAppConfigurations
 *
 * Builds the table of web app configurations from the registry document,
 * keyed by upper-cased WebApp id.
 *
 */
private void initWebAppConfigurations() throws IOException {
    // Without a document, the table is left as it was.
    if (registryDocument == null) return;
    webAppConfigurations = new Hashtable();
    // Go through the contents of the registry file.  If any *webapp* nodes are found, then
    //  they are validated using the WebAppConfiguration class initializer.  If after validation,
    //  a WebAppConfiguration is returned, then it is stored in the table; failures are logged.
    NodeList webAppNodes = registryDocument.getDocumentElement().getElementsByTagName(WEB_APP_TAG_NAME);
    // getElementsByTagName matches "webapp" case-sensitively at any depth below the root element.
    int noApps = webAppNodes.getLength();
    for (int i = 0; i < noApps; i++) {
        Node webApp = webAppNodes.item(i);
        try {
        WebAppConfiguration wac = new WebAppConfiguration(webApp);
        // A later entry whose id differs only in case replaces the earlier one.
        webAppConfigurations.put(wac.getWebAppId().toUpperCase(), wac);
	Gatekeeper.GetLogger().logInfoMsg("Loaded web app configuration: " + wac);    
	} catch (WebAppConfigurationException ex) {
		// An invalid entry is logged and skipped; the remaining WebApps still load.
		Gatekeeper.GetLogger().logErrorMsg("Failed WebAppConfiguration", ex);				    	
	}
    }
}

/**
 * Method:  ResetWebAppRegistry
 *
 * Sets the cached WebAppRegistry to null we can reload the registry file
 * If WebApps have already been initialized, their configurations will NOT
 * change.
 *
 */
public static void ResetWebAppRegistry() {
    // The next GetWebAppRegistry call rereads the file, possibly from a newly set filename.
    theWebAppRegistry = null;
}

/**
 * Method:  setRegistryDocument
 * @param document the DOM document being used by the registry.
 *
 * Initialize the document holding the registry contents and 
 * initialize the registered web application configurations.
 *
 */
public void setRegistryDocument(Document document) 
		throws IOException {
	registryDocument = document;
	// The document must be set first, because initWebAppConfigurations returns early without one.
	initWebAppConfigurations();
}

/**
 * Method:  SetWebAppRegistryFilename
 * @param filename, the filename for determining where to find the WebApp configurations
 *
 * Sets the filename of the XML DOM document holding the WebAppRegistry.
 * Only use this method if it is the actual intent to <b>REPLACE</b> the 
 * default WebAppRegistry.  Note, this is a static method that affects any usage
 * of the GetWebAppConfiguration methods.
 *
 */
public static void SetWebAppRegistryFilename(String filename) {
    // Takes effect at the next load; an already cached registry is not reloaded.
    theWebAppRegistryFilename = filename;
}}
