package com.teldelor.util.encryptionchecking;

import com.ibm.xml.parser.Parser;
import com.teldelor.util.log.LogInserter;
import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.ConfigurationException;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The EncryptionChecker reads a configuration file passed via an entry in a configuration property
 * file, for the key specified in the CONFIG_FILE_PATH constant. If this key cannot be found, as well
 * as if there is a problem with the entry (i.e. null) a ConfigurationException is thrown.
 *
 */
public class EncryptionChecker {

	/** Instance of application name.  This is used to identify the application's properties in the
		ApplicationProperties object	*/
	private static final String APPLICATION_NAME = "EncryptionChecker";

	/** Configuration property key whose entry is the full path (with filename) of the XML file */
	private static final String CONFIG_FILE_PATH = "MF.EncryptionCheckerConfigFilePath";

	/** Configuration property key whose entry indicates whether or not logging will occur */
	private static final String LOGGING = "MF.EncryptionCheckerLogging";

	/** Attribute key of which the value is the cipher suite used for encryption */
	private static final String CIPHER_SUITE = "javax.servlet.request.cipher_suite";

	/** XML tag representing an encryption category - a set of members with the same rank */
	private static final String CATEGORY = "category";

	/** XML tag representing an encryption category member - individual protocol names */
	private static final String CATEGORY_MEMBER = "categorymember";

	/** XML attribute name for a category's rank - the value of which indicates the relative encryption strength */
	private static final String CATEGORY_RANK = "rank";

	/** Static instance of the singleton object */
	private static EncryptionChecker instance = null;

	/** Set of encryption category members, containing encryption category member names as key and
	encryption category rank integers as their values */
	private static Hashtable categoryMembers = new Hashtable();

	/** Log inserter object to which trace messages will be logged */
	private static LogInserter logger = null;

	/**
	 * Private constructor for the EncryptionChecker, reads in the document file and populates a
	 * Hashtable with the data
	 * */
	private EncryptionChecker() throws ConfigurationException {

		// Any configuration, file or validation problem raises ConfigurationException, so no
		// instance is created and getInstance can be retried.
		init();
	}	// constructor


	/**
	 * Constructs the parsed XML document from the file indicated by the configuration property
	 * passed in a Properties object with identifying key CONFIG_FILE_PATH.
	 */
	private Document buildDocument(ApplicationProperties properties) throws ConfigurationException {
		// initialize the local variable which retrieves the configuration file path property
		String configFile = properties.getProperty(CONFIG_FILE_PATH);
		// throw exception if the configuration file path property is null (not found)
		if( (configFile == null) || (configFile.length() == 0) )
			throw new ConfigurationException("Configuration file path property with key '" + CONFIG_FILE_PATH
											 + "' is not defined.");
		// declare the document parser
		Parser parser = new Parser("EncryptionCheckingParser");
		// declare the local variable which will hold the parsed document (here to build the doc while
		// safely catching I/O errors)
		Document document = null;
		// declare and initialize the local variable to hold the file reader
		FileReader reader = null;

		// FileNotFoundException is a subclass of IOException and must stay the first catch, or
		// this will not compile.
		try {
			// create a file reader around the document file
			reader = new FileReader(configFile);
			// now feed that thing to the parser
			document = parser.readStream(reader);
			// close the stream
			reader.close();
			// return the document
			return document;
		} catch (FileNotFoundException fnfe) {
			throw new ConfigurationException("Configuration file '" + configFile + "' could not be found.");
		} catch (IOException ioe) {
			throw new ConfigurationException("Configuration file '" + configFile
											 + "' could not be closed properly.");
		}
	}	// buildDocument


	/**
	 * Destroys the singleton object and its contents.
	 */
	public void destroy() {
		// clear out contained object references and end the log inserter
		categoryMembers = null;
		// The logger is null when logging is off. If endInsert is interrupted, logger keeps its
		// reference.
		if(logger != null){
			try{
				logger.endInsert();
				logger = null;
			}
			catch(InterruptedException ex){
			  // do nothing here
			}
		}
		// The next getInstance builds a fresh instance, and init recreates the member table that
		// was nulled above.
		instance = null;
	}	// destroy


	/**
	 * Checks the level of encryption involved in a request, returning the rank of the encryption category
	 * to which the cipher suite belongs.
	 *
	 * @param req the servlet request being checked for its encryption level
	 * @return an integer representing the encryption level of the incoming request - zero if no
	 * encryption used, zero if the level is not found or if there is a problem accessing data
	 */
	public int getEncryptionLevel(HttpServletRequest req) {
		// Zero comes back for a null request, a missing or empty cipher suite attribute, and an
		// unknown suite. validateDocument also accepts a rank of 0, so a configured rank-0 suite
		// looks the same to callers.
		String methodName = "getEncryptionLevel";
		// declare and initialize the local variable which holds the rank of the encryption category
		// (zero implies no encryption or no data found)
		int rank = 0;
		// now check to see if there is a request past in, and if not, return
		if(req == null) {
			logTrace(3, methodName, "Incoming request cannot be null.");
			return rank;
		}
		// declare the local variable which holds the string representation of the cipher suite
		String requestEncryption = "";
		try {
			// Any failure here is treated as a missing attribute, including a ClassCastException
			// if the attribute is not a String.
			requestEncryption = getRequestEncryption(req);
		} catch (Exception e) {
			logTrace(3, methodName, "Value for attribute with key '" + CIPHER_SUITE 
														+ "' could not be found on incoming request.");
			return rank;
		}
		// look up the cipher suite in the Hashtable
		if (categoryMembers.containsKey(requestEncryption)) {
			// init always stores Integer values, so this cast holds.
			rank = ((Integer) categoryMembers.get(requestEncryption)).intValue();
			logTrace(5, methodName, "Category '" + requestEncryption + "' found with rank " +
										  "'" + rank + "'.");
		} else
			logTrace(3, methodName, "Category member '" + requestEncryption 
												+ "' not found in configuration file.");
		// return the encryption rank
		return rank;
	}	// getEncryptionLevel


	/**
	 * Constructor method for the Encryption Checker, for the Singleton Pattern.
	 */
	public static EncryptionChecker getInstance() throws ConfigurationException {
		// The first successful caller builds the instance under the class lock; if construction
		// throws, instance stays null.
		if( instance == null ) {
            synchronized( EncryptionChecker.class ) {
                if( instance == null ) {
                    instance = new EncryptionChecker();
                }
            }
        }
        return instance;
    }   // getInstance


	/**
	 * Gets the string representation of the encryption of an incoming request. This is read from
	 * an Attribute of the HttpServletRequest.
	 *
	 * @param req the servlet request being checked for its encryption level
	 * @return the string representation of the encryption of an incoming request
	 * @throws Exception when the attribute cannot be found or is empty
	 */
	private String getRequestEncryption(HttpServletRequest req) throws Exception {
		// Declare the local method name for logging purposes	
		String methodName = "getRequestEncryption";
		// declare and initialize the local variable which is the string representation of the
		// encryption level used
		String requestEncryption = (String) req.getAttribute(CIPHER_SUITE);
		// An empty string is treated the same as an absent attribute.
		if((requestEncryption == null) || (requestEncryption.length() == 0)) {
			throw new Exception();
		}
		return requestEncryption;
	}	// getRequestEncryption


	/**
	 * Initializes the EncryptionChecker and singleton instances associated to it.
	 */
	private void init() throws ConfigurationException {
		// create the properties object of this application and load the properties file which holds
		// the configuration file path
		ApplicationProperties properties = new ApplicationProperties(APPLICATION_NAME);
		// check to see if we're logging or not
		if(Boolean.valueOf(properties.getProperty(LOGGING)).booleanValue())
			logger = LogInserter.getInstance(properties);
		// create the document object model of the XML configuration file
		Document document = buildDocument(properties);
		// now validate the document
		validateDocument(document);
		// re-create the member table if a previous instance was destroyed
		if (categoryMembers == null)
			categoryMembers = new Hashtable();
		// declare the local variable which holds all category member nodes
		NodeList nodeList = document.getDocumentElement().getElementsByTagName(CATEGORY_MEMBER);
		// This runs after validateDocument, so every member here has text and a parent rank that
		// parses. Each rank comes from the member's direct parent element. Suite names must match
		// the request attribute exactly, case included.
		for (int i=0; i < nodeList.getLength(); i++) {
			// get this item from the nodelist
			Node node = nodeList.item(i);
			// store the encryption category member for this node
			String member = node.getFirstChild().getNodeValue();
			// store the encryption category rank for this node
			Integer rank = new Integer(node.getParentNode().getAttributes().getNamedItem(CATEGORY_RANK).getNodeValue());
			// store the categoryRank and member to the Hashtable
			categoryMembers.put(member, rank);
        }	// for	
	}	// init


	/*
	*  Prepare trace message for logging
	*/
	private static void logTrace(int traceLevel, final String methodName, final String message) {

		// When logging is off, trace messages are dropped without output.
		if(logger != null)
			logger.addItem(traceLevel, APPLICATION_NAME, EncryptionChecker.class.getName(), methodName, message, false);
	}


	/**
	 * Validates the document to ensure that there are no duplicate category ranks and that all category 
	 * members have unique names
	 *
	 * @param document the parsed XML configuration file object
	 * @throws ConfigurationException if there is a duplicate category rank or member name
	 */
	private void validateDocument(Document document) throws ConfigurationException {
		// declare and initialize the local variable to hold the category ranks for validation
		Vector ranks = new Vector();
		// declare the local variable to hold the category members for validation
		Hashtable members = new Hashtable();
		// declare the local variable to hold the category nodes
		NodeList nodeList = document.getElementsByTagName(CATEGORY);
		// Ranks are compared for duplicates as raw attribute text. "1" and "01" both parse to 1
		// but count as different ranks.
		for(int i=0; i < nodeList.getLength(); i++) {
			String rank = nodeList.item(i).getAttributes().getNamedItem(CATEGORY_RANK).getNodeValue();
			try {
				// declare and initialize the integer value, this will throw a NumberFormatException for non-integers
				int rankInt = Integer.parseInt(rank);
				// check for negative and throw exception if below zero
				if(rankInt < 0)
					throw new NumberFormatException();
			}
			catch(NumberFormatException nfe) {
				// Negative ranks are thrown as NumberFormatException on purpose, so both cases
				// share this message.
				throw new ConfigurationException("Category with rank '" + rank + "' found, ranks must " +
												 "be integers greater than or equal to zero.");
			}
			// check for duplicated category ranks and throw exception if found
			if(ranks.contains(rank))
				throw new ConfigurationException("Multiple categories with rank of '" + rank + "' found, " +
												 "ranks must be unique for all categories.");
			else
				ranks.addElement(rank);
		}
		// declare the local variable which holds all category member nodes
		nodeList = document.getDocumentElement().getElementsByTagName(CATEGORY_MEMBER);
		// The emptiness check uses length only, so a member made of whitespace passes and becomes
		// a key containing spaces.
		for (int i=0; i < nodeList.getLength(); i++) {
			// get this item from the nodelist
			Node node = nodeList.item(i);
			// store the encryption category rank for this node
			Integer rank = new Integer(node.getParentNode().getAttributes().getNamedItem(CATEGORY_RANK).getNodeValue());
			// check for null member and throw exception if found
			if( (node.getFirstChild() == null) || (node.getFirstChild().getNodeValue().length() == 0) )
				throw new ConfigurationException("A category member in rank '" + rank + "' is null, all " +
												 "category members must be non-null.");
			// store the encryption category member for this node
			String member = node.getFirstChild().getNodeValue();
			// check for duplicated category names and throw exception if found
			if(members.containsKey(member))
				throw new ConfigurationException("Category member '" + member + "' with rank '" + rank + "' " + 
												 "is duplicated in rank '" + members.get(member) + "', category " +
												 "members must be unique.");
			else
				members.put(member, rank);
		}
	}	// validateDocument
}   // EncryptionChecker
