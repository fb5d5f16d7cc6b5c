/*
 * Replaces an SSN with a fixed full mask once the value's text proves to be at least nine
 * characters, all digits. Otherwise, or on null input, the default is returned, or the exception
 * thrown if the default is null.
 */
package com.teldelor.util.render;

import org.apache.commons.lang.StringUtils;

/**
 * This class is used to mask the full SSN.
 */
public class SSNFullMaskRender {

    public final static String MASK = "xxx-xx-xxxx";
    public static final boolean USEMASK = true;

	public static String fullSSNMaskFormat(Object oValue, String defaultValue)
	{
		return fullSSNMaskFormat(oValue,defaultValue,USEMASK);
	}

	public static String fullSSNMaskFormat(Object oValue, String defaultValue , boolean useMask)
	{
		String formattedValue=defaultValue;
		String value=null;

		try {
			value=(oValue instanceof String) ? (String)oValue : oValue.toString() ;

			if(value==null || value.length()<9 || !StringUtils.isNumeric(value))
				throw new IllegalArgumentException("ssn field is either invalid or empty");

			StringBuffer strbf= new StringBuffer();
			value = value.trim();
			// With useMask false nothing is appended, so a valid input yields an empty string.
			if (useMask){
				strbf.append(MASK);
			}
			formattedValue=strbf.toString();
		} catch (RuntimeException e){
			// not to throw exception when defaultvalue is not null
			if(defaultValue==null)
				throw e;
		}
		return formattedValue.trim();
	}
}
