/*
 * Formats a fax number from the first ten characters of the value's trimmed text as 3-3-4 digits
 * joined by dashes, so "0123456789" becomes "012-345-6789". Null or shorter input fails and
 * returns the default, or throws when the default is null.
 */
package com.teldelor.util.render;

public class FaxRender  {

	public FaxRender() {
		super();
	}


	/*
	 * Fax format
	 */	
	public static String format(Object oValue, String defaultValue)  {
		String formattedValue = defaultValue;
		String value = null;
		
		try {			
			value = (oValue instanceof String) ? (String) oValue : oValue.toString();
			if ( value == null || value.length()<10) {
				throw new IllegalArgumentException("fax field is invalid");
			}
		
			StringBuffer strbf = new StringBuffer();
			value = value.trim();
			strbf.append(value.substring(0, 3));
			strbf.append("-");
			strbf.append(value.substring(3, 6));
			strbf.append("-");
			strbf.append(value.substring(6, 10));
			formattedValue = strbf.toString();
		} catch (RuntimeException e) {
			if (defaultValue == null) {
				throw e;
			}
		}
		return formattedValue.trim();
	}
}
