/*
 * Installs this package's converters and several stock BeanUtils ones into the global ConvertUtils
 * registry. It also supplies the month/day/year pattern that the date and string converters share.
 */
package com.teldelor.util.converter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.converters.BigIntegerConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.SqlTimestampConverter;

public final class ConverterHelper {
	private ConverterHelper() {
		// utility class, not instantiable
	}

	/**
	 * Call this before any ConvertUtils conversion that should use these converters. Each
	 * converter is given a null default, so null input converts to null rather than failing.
	 */
	public static void registerConverters() {
		Converter dateConverter = new DateConverter(null);
		ConvertUtils.register(dateConverter, Date.class);

		Converter stringConverter = new StringConverter(null);
		ConvertUtils.register(stringConverter, String.class);
		
		ConvertUtils.register(new SqlTimestampConverter(null), Timestamp.class);

		ConvertUtils.register(new UsCurrencyBigDecimalConverter(null),
				BigDecimal.class);
		
		ConvertUtils.register(new BigIntegerConverter(null),
				BigInteger.class);

		ConvertUtils.register(new IntegerConverter(null),
				Integer.class);
	}

	/**
	 * Builds a new SimpleDateFormat on every call, because that class is not thread-safe and
	 * callers must not share one instance.
	 */
	public static DateFormat getDefaultDateFormat() {
		return new SimpleDateFormat("MM/dd/yyyy");
	}
}
