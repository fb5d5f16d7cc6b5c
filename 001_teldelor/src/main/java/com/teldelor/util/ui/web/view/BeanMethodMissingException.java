/*
 * Thrown by BeanTable.invokeBeanMethod when the bean class has no matching public method.
 */
package com.teldelor.util.ui.web.view;

public class BeanMethodMissingException extends JSPViewBeanException {
	
	public BeanMethodMissingException () {
		super();
	}

	public BeanMethodMissingException (String pMsg) {
		super(pMsg);
	}
}
