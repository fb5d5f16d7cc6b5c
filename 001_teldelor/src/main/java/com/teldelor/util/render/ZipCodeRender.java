/*
 * Formats a ZIP code by the length of the value's text: five characters are returned as is, and
 * nine become the first five, a dash and the last four, so "123456789" becomes "12345-6789". Any
 * other length, or a null input, fails and returns the default, or throws when the default is
 * null.
 */
package com.teldelor.util.render;

public class ZipCodeRender {
    public ZipCodeRender() {
        super();
    }

    /*
     * Zip code format
     */
    public static String format(Object oValue, String defaultValue) {
        String formattedValue = defaultValue;

        try {
            String value = (oValue instanceof String) ? (String) oValue : oValue.toString();

            if (value == null) {
                throw new IllegalArgumentException("zip code field is either invalid or empty");
            }

            int valueLength = value.length();
            // The length is taken before any trimming, so surrounding spaces change which case
            // applies.
            switch (valueLength) {
            case 5 :
                formattedValue = value;
                break;
            case 9 :
                value = value.trim();
                StringBuffer strbf = new StringBuffer(value.substring(0, 5)).append("-").append(value.substring(5));
                formattedValue = strbf.toString();
                break;
            default :
                throw new IllegalArgumentException("zip code field is either invalid or empty");
            }
        } catch (RuntimeException e) {
            if (defaultValue == null) {
                throw e;
            }
        }
        return formattedValue;
    }
}
