/*
 * Holds shared string constants for the renderers: SimpleDateFormat patterns ordered from short to
 * long, DecimalFormat patterns, and one-letter codes compared case-insensitively to pick a type or
 * style. Several codes share a letter across groups, so "c" and "l" mean different things
 * depending on which renderer reads them.
 */
package com.teldelor.util.render;

public interface RenderConstants
{
	//organize by order of size: short, medium, long
	//short
	public static final String SHORT_MY_SLASHED = "MMM/yy";
	//medium
	//isoDatePattern
	public static final String MEDIUM_MD = "MMM dd";
	public static final String MEDIUM_YMD_DASHED = "yyyy-MM-dd";
	public static final String MEDIUM_DMY_DASHED = "dd-MM-yyyy";
	public static final String MEDIUM_MDY_DASHED = "MM-dd-yyyy";
	public static final String MEDIUM_YMD_SLASHED = "yyyy/MM/dd";
	public static final String MEDIUM_DMY_SLASHED = "dd/MM/yyyy";
	public static final String MEDIUM_MDY_SLASHED = "MM/dd/yyyy";
	//long
	public static final String LONG_MDY = "MMM dd, yyyy";
	public static final String LONG_MDY_COMMA = "MMM, dd, yyyy";
	public static final String EXTRA_LONG_MDY = "MMMM dd, yyyy";	
	/**
	 * Same layout as Date.toString output, matching DateRender's default input pattern.
	 */
	public static final String DATE_TO_STRING_DEFAULT = "EEE MMM dd HH:mm:ss zzz yyyy";
	/**
	 * hh with a gives a 12-hour clock with an AM/PM marker, and the quoted ET is printed
	 * literally; the millisecond pattern below uses a 24-hour HH instead.
	 */
	public static final String LONG_MDY_SLASHED = "MM/dd/yyyy hh:mm a 'ET'";
	public static final String LONG_TIMESTAMP_MDY_SLASHED = "MM/dd/yyyy hh:mm:ss a 'ET'";	
	public static final String LONG_TIMESTAMP_MDY_HR_MIN_SEC = "MMM dd, yyyy hh:mm:ss a";
	public static final String LONG_TIMESTAMP_MDY_HR_MIN = "MMM dd, yyyy hh:mm a";	
	public final static String LONG_TIMESTAMP_MDY_HR_MIN_SEC_MILLSEC = "MM/dd/yyyy HH:mm:ss.SSS";
	
	//number formatting patterns
	public final static String INT_9_DEC_2 = "###,###,###.##";
	/**
	 * The part after the semicolon is the negative subpattern, so negatives print in parentheses
	 * without a minus.
	 */
	public final static String INT_9_DEC_2_BRACKET = "###,###,###.##;(###,###,###.##)";
	public final static String CURRENCY_INT_9_DEC_2 = "$###,###,###.##";
	public final static String CURRENCY_INT_9_DEC_2_BRACKET = "$###,###,###.##;($###,###,###.##)";
	/**
	 * In DecimalFormat a percent sign in the prefix multiplies the value by 100 before display.
	 */
	public static final String PERCENT_INT_9_DEC_2 = "%###,###,###.00";
	public static final String PERCENT_INT_9_DEC_2_BRACKET = "%###,###,###.##;(%###,###,###.##)";
	/**
	 * Type codes read by NumberRender; any other type falls back to decimal output.
	 */
	public static final String PERCENT_TYPE = "p";
	public static final String CURRENCY_TYPE = "c";
	public static final String INTEGER_TYPE = "i";
	public static final String DECIMAL_TYPE = "d";
	
	//style (used as code)
	public static final String SHORT_STYLE = "s";
	public static final String LONG_STYLE = "l";
	public static final String MEDIUM_STYLE = "m";

	public static final String CAPITALIZE = "c";
	public static final String LOWERCASE = "l";
	public static final String UPPERCASE = "u";

	//style (used as code)
	public static final String PADDING_NONE = "n";
	public static final String PADDING_RIGHT = "r";
	public static final String PADDING_LEFT = "l";

	// for render style
	public static final String LASTFIRST = "l";
	public static final String FIRSTFIRST = "f";
}
