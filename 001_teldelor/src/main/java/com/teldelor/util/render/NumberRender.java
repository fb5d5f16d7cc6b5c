/*
 * Formats a number-like value as text, either through a caller-supplied DecimalFormat pattern or
 * through a type code for integer, percent, currency or decimal output. Each public overload fills
 * in defaults and calls the eight-argument format, which first rounds the value with BigDecimal in
 * getRoundedDoubleValue and then builds the text. Optional post-processing shows negatives in
 * parentheses and strips a dollar sign. Any runtime failure, including a null or unparsable input,
 * yields the default unless that default is null, in which case the exception propagates.
 */
package com.teldelor.util.render;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.apache.commons.beanutils.converters.BigDecimalConverter;

public class NumberRender {
    /**
     * Defaults are two decimal places, half-down rounding (a tie goes toward zero), at least one
     * integer digit, and the sign kept.
     */
    private static final int SCALE = 2, ROUNDINGMODE = BigDecimal.ROUND_HALF_DOWN, INTDIGITS = 1;
    private static final boolean SIGN = true;

    public NumberRender() {
        super();
    }

    /*
     * number format with masks (DecimalFormat patterns)
     */
    public static String formatByPattern(Object oValue, String defaultValue, String pattern) {
        return format(oValue, defaultValue, pattern, null, SCALE, ROUNDINGMODE, INTDIGITS, SIGN);
    }

    /*
     *  number format with masks (DecimalFormat patterns)
     */
    public static String formatByPattern(Object oValue, String defaultValue, String pattern, int scale, int roundingMode) {
        return format(oValue, defaultValue, pattern, null, scale, roundingMode, INTDIGITS, SIGN);
    }

    /*
     * numbers format according to the type: integer, currency, percent or decimal
     */
    public static String formatByType(Object oValue, String defaultValue, String type) {
        return format(oValue, defaultValue, null, type, SCALE, ROUNDINGMODE, INTDIGITS, SIGN);
    }

    public static String formatByType(Object oValue, String defaultValue, String type, boolean sign) {
        return format(oValue, defaultValue, null, type, SCALE, ROUNDINGMODE, INTDIGITS, sign);
    }

    public static String formatByType(Object oValue, String defaultValue, String type, int scale, int roundingMode, int intDigits) {
        return format(oValue, defaultValue, null, type, scale, roundingMode, intDigits, SIGN);
    }

    public static String formatByType(Object oValue, String defaultValue, String type, int roundingMode) {
        return format(oValue, defaultValue, null, type, SCALE, roundingMode, INTDIGITS, SIGN);
    }

    public static String formatByType(Object oValue, String defaultValue, String type, int roundingMode, boolean sign) {
        return format(oValue, defaultValue, null, type, SCALE, roundingMode, INTDIGITS, sign);
    }

    public static String format(Object oValue, String defaultValue, String pattern, String type, int scale, int roundingMode, int intDigits, boolean sign) {
        String value = defaultValue;

        try {

            double numericValue = getRoundedDoubleValue(oValue, scale, roundingMode);
            DecimalFormat df = new DecimalFormat();
            // A pattern short-circuits the rest: the value is still rounded to scale first, but
            // type, intDigits and sign are ignored.
            if (pattern != null) {
                df.applyPattern(pattern);
                value = df.format(numericValue);
                return value.trim();
            }
            df.setMinimumIntegerDigits(intDigits);
            // Integer type only narrows the shown digits; the value was already rounded at the
            // original scale, so with scale 2 an input of 2.5 stays 2.5 and DecimalFormat's
            // default half-even rounding prints "2".
            if (RenderConstants.INTEGER_TYPE.equalsIgnoreCase(type)) {
                scale = 0;
            }
            df.setMaximumFractionDigits(scale);
            df.setMinimumFractionDigits(scale);
            // Percent and currency use fresh default-locale instances, so the scale and minimum
            // integer digits set on df above do not reach them.
            if (RenderConstants.PERCENT_TYPE.equalsIgnoreCase(type)) {
                value = DecimalFormat.getPercentInstance().format(numericValue);
            } else if (RenderConstants.CURRENCY_TYPE.equalsIgnoreCase(type)) {
                value = DecimalFormat.getCurrencyInstance().format(numericValue);
            } else // default - default is DECIMAL_TYPE
            {
                value = df.format(numericValue);
                // For decimal output with sign off, a leading minus becomes parentheses: -1234.5
                // at scale 2 prints as "(1,234.50)" in a comma-grouping locale.
                if (!sign) {
                    value = removeNegativeSign(value);
                }
            }
            // Runs for every type when sign is off and removes the first dollar sign, which mainly
            // affects currency output.
            if (!sign) {
                value = removeSign(value);
            }
        } catch (RuntimeException t) {
            // not to throw exception when defaultvalue is not null
            if (defaultValue == null) {
                throw t;
            }
        }
        return value;
    }

        /**
         * Wraps the trimmed text in parentheses when it starts with a minus, dropping the minus;
         * other text comes back trimmed.
         */
        private static String removeNegativeSign(String value) {

            String signed = value.trim();
            StringBuffer unsigned = new StringBuffer();

            if (signed.charAt(0) == '-') {
                unsigned.append("(");
                unsigned.append(signed.substring(1));
                unsigned.append(")");
            }
            else {
                unsigned.append(signed);
            }
            return unsigned.toString().trim();
        }

    /**
     * A BigDecimal is used directly, other Numbers go through their double value, and anything
     * else is converted from its string form by the beanutils converter, whose failures are
     * runtime exceptions caught in format. For example the string "2.345" at scale 2 with
     * half-down becomes 2.34, while "2.346" becomes 2.35.
     */
    private static double getRoundedDoubleValue(Object oValue, int scale, int roundingMode)
    {
        String stringValue = null;
        double db;
        BigDecimal bd = null;

        if (oValue instanceof BigDecimal)
        {
            bd = (BigDecimal) oValue;
        }
        else if (oValue instanceof Number)
        {
            db = ((Number)oValue).doubleValue();
            bd = new BigDecimal(db);
        }
        else
        {
            if (!(oValue instanceof String))
            {
                stringValue = oValue.toString();
            }
            else
            {
                stringValue = (String) oValue;
            }
            BigDecimalConverter cnv = new BigDecimalConverter();
            bd = (BigDecimal) cnv.convert(String.class, stringValue);
        }
        db = bd.doubleValue();
        bd = bd.setScale(scale, roundingMode);
        db = bd.doubleValue();
        return db;
    }

    /* remove the $ sign from formated value
     */
    private static String removeSign(String signed) {

        StringBuffer unsigned = new StringBuffer();
        // Only the first "$" is removed; the text before and after it is joined and trimmed.
        int signPos = signed.indexOf("$");

        if (signPos != -1) {
            String temp = signed.substring(0, signPos);
            unsigned.append(temp);
            temp = signed.substring(signPos + 1);
            unsigned.append(temp);
        }
        else {
            unsigned.append(signed);
        }
        return unsigned.toString().trim();
    }
}
