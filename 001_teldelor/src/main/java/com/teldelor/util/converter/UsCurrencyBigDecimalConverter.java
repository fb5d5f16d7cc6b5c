/*
 * Builds BigDecimal values from US-formatted number text. The whole-number part is parsed with a
 * US NumberFormat, and the digits after the decimal point are added separately as a fraction. A
 * minus sign anywhere in the text makes the result negative. Conversion errors fall back to the
 * default when one was supplied.
 */
package com.teldelor.util.converter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class UsCurrencyBigDecimalConverter implements Converter {

	private static final Logger logger = Logger
			.getLogger(UsCurrencyBigDecimalConverter.class);

	private Object defaultValue = null;

	/**
	 * True only when the one-argument constructor ran, even if its default is null. It decides
	 * whether missing or unparseable input returns the default or throws.
	 */
	private boolean useDefaultValue = false;

	public UsCurrencyBigDecimalConverter() {
		super();
	}

	public UsCurrencyBigDecimalConverter(Object defaultValue) {
		super();
		this.defaultValue = defaultValue;
		useDefaultValue = true;
	}

	public Object convert(Class clazz, Object value) {
		if (value == null) {
			if (useDefaultValue) {
				return defaultValue;
			} else {
				throw new ConversionException("No value specified");
			}
		}
		// Handle case of numeric value
		if (value instanceof BigDecimal) {
			// An existing BigDecimal is returned unchanged, whatever target class was asked for.
			return ((BigDecimal) value);
		}
		if (clazz == BigDecimal.class) {
			try {
				return convertToBigDecimal(value);
			} catch (ConversionException cex) {
				if (useDefaultValue) {
					return defaultValue;
				} else {
					throw cex;
				}
			}
		} else {
			throw new ConversionException("Unsupported class type ["
					+ clazz + "]");
		}
	}

	private BigDecimal convertToBigDecimal(Object value) {
		if (value.getClass().equals(String.class)) {

			String param = (String) value;
			NumberFormat parser = NumberFormat.getNumberInstance(Locale.US);
			char decimalSeparator = '.';
			char signIndicator = '-';

			// Any minus sign anywhere marks the value negative; the magnitude is built from
			// absolute parts and negated at the end.
			boolean isNegative = StringUtils.contains(param, signIndicator);

			// Get the decimal point from the number format's symbols
			if (parser instanceof DecimalFormat) {
				DecimalFormat dformatter = (DecimalFormat) parser;
				decimalSeparator = dformatter.getDecimalFormatSymbols()
						.getDecimalSeparator();
			}

			BigDecimal dec = null;

			if (StringUtils.contains(param, decimalSeparator)) {
				// Integer-only parsing stops at the separator, so the fractional digits never
				// reach parser.parse.
				parser.setParseIntegerOnly(true);

				char decimalSeparatorAry[] = { decimalSeparator };

				String decimalSeparatorString = new String(decimalSeparatorAry);

				String decValue = "0."
						+ StringUtils
								.substringAfter(param, decimalSeparatorString);

				dec = new BigDecimal(decValue);

			}
			try {
				Number num = parser.parse(param);
				BigDecimal completeNumber;

				// A negative zero integer part parses as a Double, which is why a zero result is
				// let through. For example, "-0.25" gives dec 0.25 and integer 0, totals 0.25, and
				// is negated to -0.25.
				if (!num.getClass().equals(Long.class) && num.doubleValue() != 0) {
					throw new ConversionException(
							"Result wasn't Long, unable to handle.");
				}
				Long longNumber = Long.valueOf(num.longValue());

				if (dec != null) {
					// Example: "-1,234.50" parses to -1234 because grouping is honoured. abs gives
					// 1234, adding 0.50 gives 1234.50, and the result is then negated.
					completeNumber = (new BigDecimal(longNumber.longValue())
							.abs().add(dec));
				} else {
					completeNumber = (new BigDecimal(longNumber.longValue())
							.abs());
				}

				if (isNegative) {
					return completeNumber.negate();
				} else {
					return completeNumber;
				}
			} catch (ParseException e) {
				logger.debug(e);
				throw new ConversionException(e);
			}
		} else {
			throw new ConversionException("Unable to convert non-String: ["+value+"]");
		}
	}

}
