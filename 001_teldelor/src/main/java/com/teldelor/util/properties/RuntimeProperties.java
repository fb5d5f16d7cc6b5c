package com.teldelor.util.properties;

/** RuntimeProperties 
 *   interface to get properties from the Application PropertyFiles
 *  
 */

public interface RuntimeProperties {
	
	/** getOwner
	 *   returns application name (owner).     Useful for uses of Properties 
	 *   that need to log where they are working.
	 */
	String getOwner();
	
	/** getProperty
	 *   returns property String for key provided.  
	 * @param key
	 * @return the property value
	 */
	String getProperty(String key);

}
