/*
 * Turns a boolean into a yes/no word whose case follows a style code: "u" gives upper case, "l"
 * lower case, and anything else, including the default "c", capitalized. The primitive overloads
 * box the value and delegate to the object version.
 */
package com.teldelor.util.render;

public class YesNoRender {
    private final static String STYLE = "c";

    public YesNoRender() {
        super();
    }

    public static String format(boolean bValue, String defaultValue) throws Exception {
        return format(new Boolean(bValue), defaultValue, STYLE);
    }

    public static String format(boolean bValue, String defaultValue, String style) throws Exception {
        return format(new Boolean(bValue), defaultValue, style);
    }

    public static String format(Object oValue, String defaultValue, String style) {
        boolean bValue;
        String value = defaultValue;
        try {
            // A value that is not a Boolean, null included, leaves the default unchanged and
            // throws nothing, even when the default is null.
            if (oValue instanceof Boolean) {
                bValue = ((Boolean) oValue).booleanValue();

                if (RenderConstants.UPPERCASE.equalsIgnoreCase(style)) {
                    value = (bValue) ? "YES" : "NO";
                } else if (RenderConstants.LOWERCASE.equalsIgnoreCase(style)) {
                    value = (bValue) ? "yes" : "no";
                } else { // default - default is capitalized
                    value = (bValue) ? "Yes" : "No";
                }
            }
        } catch (RuntimeException e) {
            if (defaultValue == null) {
                throw e;
            }
        }
        return value;
    }
}
