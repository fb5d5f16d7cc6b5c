/*
 * Formats a Social Security number from a value whose text has at least nine characters, all
 * digits. The number is either partly masked so only the digits from the sixth on show, or split
 * as 3-2-rest with dashes. Each method falls back to the default on a null or invalid value and
 * rethrows when the default is null.
 */
package com.teldelor.util.render;

import org.apache.commons.lang.StringUtils;

public class SSNRender {

    public final static String MASK = "xxx-xx-";
    public static final boolean USEMASK = true;
    public final static String FULLMASK = "xxx-xx-xxxx";

    public static String format(Object oValue, String defaultValue) {
        return format(oValue, defaultValue, USEMASK);
    }

    public static String format(Object oValue, String defaultValue, boolean useMask) {
        String formattedValue = defaultValue;
        String value = null;

        try {
            value = (oValue instanceof String) ? (String) oValue : oValue.toString();

            if (value == null || value.length() < 9 || !StringUtils.isNumeric(value)) {
                throw new IllegalArgumentException("ssn field is either invalid or empty");
            }

            StringBuffer strbf = new StringBuffer();
            value = value.trim();
            // With input "123456789", the masked form is "xxx-xx-6789" and the unmasked form
            // "123-45-6789"; digits past the ninth stay in the last group.
            if (useMask) {
                strbf.append(MASK);
                strbf.append(value.substring(5));
            } else {
                strbf.append(value.substring(0, 3));
                strbf.append("-");
                strbf.append(value.substring(3, 5));
                strbf.append("-");
                strbf.append(value.substring(5));
            }
            formattedValue = strbf.toString();
        } catch (RuntimeException e) {
            // not to throw exception when defaultvalue is not null
            if (defaultValue == null) {
                throw e;
            }
        }
        return formattedValue.trim();
    }


    /**
     * Here useMask true gives the same partial mask as format, while false yields FULLMASK, which
     * shows no digits at all.
     */
    public static String ssnFullMaskFormat(Object oValue, String defaultValue , boolean useMask) {
    	String formattedValue = defaultValue;
    	String value = null;

    	try {
    		value = (oValue instanceof String) ? (String) oValue : oValue.toString();

    		if (value == null || value.length() < 9 || !StringUtils.isNumeric(value)) {
    			throw new IllegalArgumentException("ssn field is either invalid or empty");
    		}

    		StringBuffer strbf = new StringBuffer();
    		value = value.trim();
    		if (useMask) {
    			strbf.append(MASK);
    			strbf.append(value.substring(5));
    		} else {
    			strbf.append(FULLMASK);
    		}
    		formattedValue = strbf.toString();
    	} catch (RuntimeException e) {
    		// not to throw exception when defaultvalue is not null
    		if (defaultValue == null) {
    			throw e;
    		}
    	}
    	return formattedValue.trim();
    }
}
