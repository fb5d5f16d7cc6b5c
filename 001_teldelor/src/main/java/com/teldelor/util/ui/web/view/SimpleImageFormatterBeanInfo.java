package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

public class SimpleImageFormatterBeanInfo extends com.teldelor.util.ui.web.view.ImagePropertyFormatterBeanInfo {

	/**
	 * Returns an array of PropertyDescriptors that describe the properties that may be edited in the PropertyInspector.
	 */
	public PropertyDescriptor[] getEditablePropertyDescriptors() {
		// An empty array, so this formatter offers no editable properties in the inspector.
		PropertyDescriptor props[] = new PropertyDescriptor[0];
			
		return props;
	}

}
