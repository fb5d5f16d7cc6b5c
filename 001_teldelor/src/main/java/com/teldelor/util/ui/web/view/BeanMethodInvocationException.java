/*
 * Thrown by BeanTable.invokeBeanMethod when invoking the bean method fails, other than a missing
 * method.
 */
package com.teldelor.util.ui.web.view;

public class BeanMethodInvocationException extends JSPViewBeanException {
	
	public BeanMethodInvocationException () {
		super();
	}

	public BeanMethodInvocationException (String pMsg) {
		super(pMsg);
	}
}
