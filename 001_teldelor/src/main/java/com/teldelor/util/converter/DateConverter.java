/*
 * Converts strings, dates and other objects to java.util.Date or java.sql.Date. Input that is
 * already a date keeps its millisecond value, and text is parsed with the helper's month/day/year
 * pattern. convert picks a path by the exact target class. Null and empty text both yield the
 * configured default, and unparseable text raises ConversionException.
 */
package com.teldelor.util.converter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang.StringUtils;

/**
 * Converts values to java.util.Date or java.sql.Date using the default date format.
 */
public class DateConverter implements Converter {

	private Object defaultValue = null;

	public DateConverter(Object defaultValue) {
		super();
		this.defaultValue = defaultValue;
	}

	/**
	 * Only these two exact target classes are accepted; any other class, including a subclass, is
	 * rejected.
	 */
	public Object convert(Class clazz, Object value) {
		if (clazz == Date.class) {
			return convertToJavaUtilDate(value);
		} else if (clazz == java.sql.Date.class) {
			return convertToJavaSqlDate(value);
		} else {
			throw new ConversionException("Unsupported class type ["
					+ clazz + "]");
		}
	}

	private Object convertToJavaUtilDate(Object value) {
		if (value == null) {
			return defaultValue;
		} else if (value.getClass().equals(java.sql.Date.class)) {
			java.sql.Date theSqlDate = (java.sql.Date) value;
			Date theJavaDate = new Date(theSqlDate.getTime());
			return theJavaDate;
		} else if (value.getClass().equals(Date.class)) {
			return value;
		} else if (value.getClass().equals(String.class)) {
			return convertStringToJavaUtilDate(((String) value).trim());
		} else if (value instanceof Date) {
			// Other Date subclasses, such as a Timestamp, are copied into a plain Date with the
			// same millisecond value.
			return new Date(((Date) value).getTime());
		}
		// Any other type falls back to parsing its trimmed toString text.
		return convertStringToJavaUtilDate(value.toString().trim());
	}

	private Object convertStringToJavaUtilDate(String value) {
		if (StringUtils.isEmpty(value)) {
			return defaultValue;
		} else {
			DateFormat df = getDateFormat();
			try {
				return df.parse(value);
			} catch (ParseException e) {
				// A failed parse is wrapped as a ConversionException instead of returning the
				// default.
				throw new ConversionException(e);
			}
		}
	}

	private Object convertToJavaSqlDate(Object value) {
		if (value == null) {
			return defaultValue;
		} else if (value.getClass().equals(java.sql.Date.class)) {
			return value;
		} else if (value.getClass().equals(Date.class)) {
			Date theJavaDate = (Date) value;
			java.sql.Date theSqlDate = new java.sql.Date(theJavaDate.getTime());
			return theSqlDate;
		} else if (value.getClass().equals(String.class)) {
			return convertStringToJavaSqlDate(((String) value).trim());
		} else if (value instanceof Date) {
			return new java.sql.Date(((Date) value).getTime());
		}
		return convertStringToJavaSqlDate(value.toString().trim());
	}

	private Object convertStringToJavaSqlDate(String value) {
		if (StringUtils.isEmpty(value)) {
			return defaultValue;
		} else {
			DateFormat df = getDateFormat();
			try {
				Date theJavaDate = df.parse(value);
				// The parsed java.util.Date is rewrapped by its millisecond value to give the SQL
				// type.
				return new java.sql.Date(theJavaDate.getTime());
			} catch (ParseException e) {
				throw new ConversionException(e);
			}
		}
	}

	private DateFormat getDateFormat() {
		return ConverterHelper.getDefaultDateFormat();
	}
}
