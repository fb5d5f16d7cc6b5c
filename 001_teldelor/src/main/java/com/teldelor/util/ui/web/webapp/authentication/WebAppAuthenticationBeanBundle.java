/*
 * Bean bundle class for the authentication view beans; its overrides set the bundle's name and
 * version strings.
 */
package com.teldelor.util.ui.web.webapp.authentication;

import com.teldelor.util.ui.web.view.SimpleBeanBundle;

import java.io.Serializable;

public class WebAppAuthenticationBeanBundle extends SimpleBeanBundle implements Serializable {
	public WebAppAuthenticationBeanBundle() throws java.lang.InstantiationException {
	}

	protected void initName() {
		name = "SampleBeanBundle";
	}

	protected void initSpecVersion() {
		version = "v1.0";
	}
}
