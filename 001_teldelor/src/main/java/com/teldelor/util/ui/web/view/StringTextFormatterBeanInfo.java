package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

public class StringTextFormatterBeanInfo extends com.teldelor.util.ui.web.view.StringPropertyFormatterBeanInfo {

	/**
	 * Returns an array of PropertyDescriptors that describe the properties that may be edited in the PropertyInspector.
	 */
	public PropertyDescriptor[] getEditablePropertyDescriptors() {
		PropertyDescriptor props[] = new PropertyDescriptor[2];
		
		try {
			// If a descriptor throws, the later slot stays null and the partial array is still
			// returned.
			props[0] = new PropertyDescriptor("maxChars", StringTextFormatter.class);
			props[1] = new PropertyDescriptor("shouldFormatText", StringTextFormatter.class);
		} catch(Exception e) {
			System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
		}	
			
		return props;
	}

}
