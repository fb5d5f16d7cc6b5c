/*
 * Subtype of JSPViewBeanException adding no state; constructors pass the optional message upward.
 */
package com.teldelor.util.ui.web.view;

public class BeanInfoNotFoundException extends JSPViewBeanException {
	
	public BeanInfoNotFoundException () {
		super();
	}

	public BeanInfoNotFoundException (String pMsg) {
		super(pMsg);
	}
}
