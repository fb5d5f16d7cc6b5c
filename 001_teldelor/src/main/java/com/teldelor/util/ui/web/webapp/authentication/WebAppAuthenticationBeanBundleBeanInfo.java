/*
 * Lists the view beans this bundle defines: one AuthenticationMessageBean from its factory,
 * holding an empty message.
 */
package com.teldelor.util.ui.web.webapp.authentication;

import com.teldelor.util.ui.web.view.JSPViewBean;
import com.teldelor.util.ui.web.view.SimpleBeanBundleBeanInfo;

public class WebAppAuthenticationBeanBundleBeanInfo extends SimpleBeanBundleBeanInfo {

	protected JSPViewBean[] getDefinedViewBeans() {

		JSPViewBean[] beans =
		{AuthenticationMessageBean.getDefault()
		};
		return beans;
	}
}
