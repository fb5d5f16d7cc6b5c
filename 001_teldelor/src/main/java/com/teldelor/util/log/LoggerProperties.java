package com.teldelor.util.log;

import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.ConfigurationException;

/**
 * Provides a Singleton instance of a class for accessing the RuntimeParms.properties and 
 * the DefaultRuntimeParms.properties files that contain the parameters and values necessary
 * to run LoggerAISSystem and a set of constant values which are associated with the key names
 * used to obtain values from these files.
 */

public class LoggerProperties 
	extends ApplicationProperties
{

   /**
    * Constructor
    */
   private LoggerProperties()
	  throws ConfigurationException
   {
      super(APPNAME);
   }

   public final static String APPNAME = "Logger";
   final static String MF_MIN_NUM_CONNECTION = "MF.minDBConnections";
   final static String MF_MAX_NUM_CONNECTION = "MF.maxDBConnections";
   final static String DB2_TAG = "db2:";
   final static String ODBC_TAG = "odbc:";
   final static String MF_DBASE_NAME = "MF.dbaseName";
   final static String MF_JDBC_TAG = "MF.jdbcTag";

   private static boolean isConstructed = false;
   private static LoggerProperties loggerProperties;

   /**
	* Returns a reference to the Singleton instance ofthe class
	* that accesses the RuntimeParms.properties file and the DefaultRuntimeParms.properties files.
	*
    */
   public static LoggerProperties getInstance()
   {
    
      // If the constructor throws ConfigurationException, the trace is printed and null is
      // returned. isConstructed stays false, so the next call tries again.
      if(!isConstructed) {
         try {
            loggerProperties = new LoggerProperties();
            isConstructed = true;
		 } catch (ConfigurationException ce) {
		 	ce.printStackTrace();
         }
      }

      return loggerProperties;
   }

}
