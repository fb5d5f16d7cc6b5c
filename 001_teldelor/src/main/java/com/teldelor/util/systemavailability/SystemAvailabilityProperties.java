package com.teldelor.util.systemavailability;

import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.ConfigurationException;

/**
 * Provides a Singleton instance of a class for accessing the properties that
 * SystemAvailability needs to run, as LoggerProperties does for the Logger.
 */

public class SystemAvailabilityProperties 
	extends ApplicationProperties
{

   /**
    * Constructor
    */
   private SystemAvailabilityProperties()
	  throws ConfigurationException
   {
      super(APPNAME);
   }

   public final static String APPNAME = "SystemAvailability";

   private static boolean isConstructed = false;
   private static SystemAvailabilityProperties saProperties;

   /**
	* Returns a reference to the Singleton instance of the class
	* that accesses the SystemAvailability properties.
	*
    */
   public static SystemAvailabilityProperties getInstance()
   {
    
      // If construction throws, the stack trace is printed, isConstructed stays false and null is
      // returned. The next call tries the construction again.
      if(!isConstructed) {
         try {
            saProperties = new SystemAvailabilityProperties();
            isConstructed = true;
		 } catch (ConfigurationException ce) {
		 	ce.printStackTrace();
         }
      }

      return saProperties;
   }

}
