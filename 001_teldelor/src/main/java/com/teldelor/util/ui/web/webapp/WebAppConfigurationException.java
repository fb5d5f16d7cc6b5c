package com.teldelor.util.ui.web.webapp;

/**
 * Exception indicating the configuration for a 
 * WEB Application was incorrect.
 */
 
public class WebAppConfigurationException extends WebAppException {

	public WebAppConfigurationException() {
		super();
	}
	
	/**
	 * Thrown when a configuration node lacks a required value or a url registry cannot be read.
	 */
	public WebAppConfigurationException(String msg) {
		super(msg);
	}
	
}
