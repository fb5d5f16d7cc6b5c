package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.ui.web.view.JSPViewBean;

/**
 * This is a simple view bean which holds a system message and
 * a URL of the next page to display.
 */


public class WebAppSysMsgViewBean implements JSPViewBean {

	public WebAppSysMsgViewBean() {
	}
    
	public WebAppSysMsgViewBean( String m, String url ) {
		super();
		msg = m;
		nextURL = url;
	}


	/**
	 * Returns a bean filled with fixed placeholder text instead of null values.
	 */
	public static WebAppSysMsgViewBean GetDefault() {
		WebAppSysMsgViewBean bean = new WebAppSysMsgViewBean();
		bean.setMsg( "testMsg" );
		bean.setNextURL( "test URL" );
		return bean;
	}

	public String getMsg() {
		return msg;
	}

	public String getNextURL() {
		return nextURL;
	}

	public void setMsg( String s ) {
		msg = s;
	}

	public void setNextURL( String s ) {
		nextURL = s;
	}


	/**
	 * Name that the BeanInfo reports for this bean.
	 */
	public static final String BEAN_NAME = "WebAppSysMsg";

	protected String msg = null;
	protected String nextURL = null;
}
