/*
 * Turns a date value into display text. Every overload calls the five-argument format, which takes
 * a Date as is or parses another object's toString with an input pattern, then prints it with an
 * explicit output pattern or one chosen from a style code. A null or unparsable input returns the
 * supplied default; with a null default, a null input gives an empty string and failures are
 * thrown instead.
 */
package com.teldelor.util.render;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.exception.NestableRuntimeException;

public class DateRender
{
	/**
	 * Same layout as Date.toString output, so a date that was turned into a string that way parses
	 * back by default.
	 */
	private static String PATTERNIN = "EEE MMM dd HH:mm:ss zzz yyyy";
	private static String PATTERNOUT = RenderConstants.MEDIUM_MDY_SLASHED;

	/**
	 * Constructor for the DateRender object
	 */
	public DateRender()
	{
	}
	public static String format(Object oValue,
		String defaultValue)
	{
		return format(oValue,
			defaultValue,
			PATTERNIN,
			PATTERNOUT,
			null);
	}
	public static String formatByPattern(Object oValue,
		String defaultValue,
		String patternOut)
	{
		return format(oValue,
			defaultValue,
			PATTERNIN,
			patternOut,
			null);
	}
	public static String formatByPattern(Object oValue,
		String defaultValue,
		String patternIn,
		String patternOut)
	{
		return format(oValue,
			defaultValue,
			patternIn,
			patternOut,
			null);
	}
	// e.g.s, s (short), l (long), m (medium)
	public static String formatByStyle(Object oValue,
		String defaultValue,
		String dateStyle)
	{
		return format(oValue,
			defaultValue,
			PATTERNIN,
			null,
			dateStyle);
	}
	public static String formatByStyle(Object oValue,
		String defaultValue,
		String patternIn,
		String dateStyle)
	{
		return format(oValue,
			defaultValue,
			patternIn,
			null,
			dateStyle);
	}
	public static String format(Object oValue,
		String defaultValue,
		String patternIn,
		String patternOut,
		String dateStyle)
	{
		Date myDate = null;
		// One SimpleDateFormat in the default locale serves for both parsing and output; applying
		// the pattern again switches it from the input layout to the output layout.
		SimpleDateFormat dateFormat = new SimpleDateFormat();
		String value = null;
		String formattedValue = defaultValue;
		try
		{
			if (oValue != null)
			{
				if (oValue instanceof java.util.Date)
				{
					myDate = (java.util.Date) oValue;
				}
				else
				{
					value = oValue.toString();
					dateFormat.applyPattern(patternIn);
					myDate = dateFormat.parse(value);
				}
				// An explicit output pattern wins over the style. For example, style "S" matches
				// the short code case-insensitively and gives "MMM/yy", while a null or unknown
				// style falls to the medium slashed pattern.
				if (patternOut == null)
				{
					if (RenderConstants.SHORT_STYLE.equalsIgnoreCase(dateStyle))
					{
						patternOut = RenderConstants.SHORT_MY_SLASHED;
					}
					else if (RenderConstants.LONG_STYLE.equalsIgnoreCase(dateStyle))
					{
						patternOut = RenderConstants.EXTRA_LONG_MDY;
					}
					else
					{
						//default to the medium style
						patternOut = RenderConstants.MEDIUM_MDY_SLASHED;
					}
				}
				dateFormat.applyPattern(patternOut);
				formattedValue = dateFormat.format(myDate).toString().trim();
			}
			else
			{
				if (defaultValue == null)
				{
					formattedValue = "";
				}
			}
		}
		catch (ParseException e)
		{
			// A parse failure is wrapped in an unchecked exception only when there is no default
			// to fall back on.
			if (defaultValue == null)
			{
				throw new NestableRuntimeException(e);
			}
		}
		catch (RuntimeException e)
		{
			if (defaultValue == null)
			{
				throw e;
			}
		}
		return formattedValue;
	}
}
