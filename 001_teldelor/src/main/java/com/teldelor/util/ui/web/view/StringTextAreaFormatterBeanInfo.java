package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

public class StringTextAreaFormatterBeanInfo extends com.teldelor.util.ui.web.view.StringPropertyFormatterBeanInfo {

	/**
	 * Returns an array of PropertyDescriptors that describe the properties that may be edited in the PropertyInspector.
	 */
	public PropertyDescriptor[] getEditablePropertyDescriptors() {
		PropertyDescriptor props[] = new PropertyDescriptor[3];
		
		try {
			// These use the standard bean naming for accessors. If one throws, the later slots
			// stay null and the partial array is returned.
			props[0] = new PropertyDescriptor("maxDisplayHeight", StringTextAreaFormatter.class);
			props[1] = new PropertyDescriptor("maxDisplayWidth", StringTextAreaFormatter.class);
			props[2] = new PropertyDescriptor("shouldFormatText", StringTextAreaFormatter.class);
		} catch(Exception e) {
			System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
		}	
			
		return props;
	}

}
