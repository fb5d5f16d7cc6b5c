package com.teldelor.util.ui.web.webapp.authentication;

import com.teldelor.util.ui.web.view.JSPViewBean;

/**
 * AuthenticationMessageBean holds authentication messages.
 */
public class AuthenticationMessageBean implements JSPViewBean {
	/**
	 * Stays null until setMessage is called or getDefault fills it.
	 */
	private String message = null;

	/**
	 *	Factory method.
	 */
	public static AuthenticationMessageBean getDefault() {
		AuthenticationMessageBean authenticationBean = new AuthenticationMessageBean();

		// Starts empty so a default bean shows no text instead of null.
		authenticationBean.setMessage( new String( "" ) );

		return authenticationBean;
	}

	/**
	 *	Access method for the message.
	 *	@return String the message
	 */
	public String getMessage() {
		return message; }
	/**
	 *	Update method for the message.
	 *	@param newValue String
	 */
	public void setMessage( String newValue ) {
		this.message = newValue; }
}
