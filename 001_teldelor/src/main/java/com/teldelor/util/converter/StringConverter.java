/*
 * Turns any value into a String for ConvertUtils. Plain and SQL dates are formatted with the
 * helper's month/day/year pattern, strings pass through unchanged, null yields the default, and
 * anything else uses toString.
 */
package com.teldelor.util.converter;

import java.text.DateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * Converts values to String, formatting dates with the default date format.
 */
public class StringConverter implements Converter {

	private Object defaultValue = null;

	public StringConverter(Object defaultValue) {
		super();
		this.defaultValue = defaultValue;
	}

	public Object convert(Class clazz, Object value) {
		if (clazz == String.class) {
			return convertToString(value);
		} else {
			throw new ConversionException("Unsupported class type ["
					+ clazz + "]");
		}
	}

	private Object convertToString(Object value) {
		if (value == null) {
			return defaultValue;
		} else if (value.getClass().equals(Date.class)) {
			return getDateFormat().format((Date) value);
		} else if (value.getClass().equals(java.sql.Date.class)) {
			return getDateFormat().format((java.sql.Date) value);
		} else if (value.getClass().equals(String.class)) {
			return value;
		}
		return value.toString();
	}

	private DateFormat getDateFormat() {
		return ConverterHelper.getDefaultDateFormat();
	}

}
