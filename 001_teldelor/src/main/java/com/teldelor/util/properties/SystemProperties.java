package com.teldelor.util.properties;

import com.teldelor.util.log.LogItemTrace;

/**
 * SystemProperties holds the ApplicationProperties of the application named "System".
 */
public class SystemProperties extends ApplicationProperties {
	public final static String APPNAME = "System";

	private static SystemProperties sysProps = null;
	
	/**
	 * No public constructor to enforce use of a single instance.
	 */
	private SystemProperties() throws ConfigurationException {
		super(APPNAME);
	}
	


    public static ApplicationProperties getInstance() {		
		// On failure this prints the reason and returns null. sysProps stays null, so the next
		// call tries loading again.
		if (sysProps == null) {
			try {
				sysProps = new SystemProperties();
				
			} catch(ConfigurationException ce) {
				System.out.println(new LogItemTrace(1, APPNAME, "SystemProperties", "getInstance", "Application Properties construction failed, reason: " + ce, false));
			}	
		}
		return sysProps;
    }
	

	
}
