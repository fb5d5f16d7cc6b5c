package com.teldelor.util.ui.web.view;

/**
 * The base class for all formatters that output HTML for StringProperty objects.
 */

public abstract class StringPropertyFormatter extends PropertyFormatter {

	/**
	 * Retrieves the class that this formatter can process
	 * @return The input class for this formatter
	 */
	 public Class getInputPropertyClass() {
		// Every subclass takes StringProperty as input, so the values it formats are Strings or
		// null.
		return StringProperty.class;
	}

}
