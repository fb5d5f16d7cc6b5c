/*
 * Registers the helper's converters with commons-beanutils under Locale.US and checks them through
 * ConvertUtils, then checks the date, string and currency converters directly. The default locale
 * is saved and restored, and ConvertUtils.deregister puts beanutils back to its own converters so
 * other tests see no change.
 */
package com.teldelor.util.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The converters as ConverterHelper registers them with commons-beanutils, and their rules.
 */
public class ConverterRulesTest {

    private static Locale saved;

    @BeforeClass
    public static void register() {
        saved = Locale.getDefault();
        // Locale.US is set before registering, so every conversion below runs under US formats.
        Locale.setDefault(Locale.US);
        ConverterHelper.registerConverters();
    }

    @AfterClass
    public static void deregister() {
        ConvertUtils.deregister();
        Locale.setDefault(saved);
    }

    @Test
    public void registeredConvertersTurnFormFieldsIntoValues() {
        // Month 0 is January in GregorianCalendar, so this is 15 January 2001 at local midnight.
        Date date = new GregorianCalendar(2001, 0, 15).getTime();
        assertEquals(date, ConvertUtils.convert("01/15/2001", Date.class));
        assertEquals("01/15/2001", ConvertUtils.convert(date));
        assertEquals(new BigDecimal("1234.56"), ConvertUtils.convert("1,234.56", BigDecimal.class));
        // Through the registered converters, empty text and text that is not a number give null
        // instead of an exception.
        assertNull(ConvertUtils.convert("", Date.class));
        assertNull(ConvertUtils.convert("dollars", BigDecimal.class));
        assertNull(ConvertUtils.convert("x", Integer.class));
    }

    @Test
    public void converterRules() {
        Date date = new GregorianCalendar(2001, 0, 15).getTime();
        // Asked for java.sql.Date, the converter returns that type; given a java.sql.Date for
        // java.util.Date, it gives an equal value.
        DateConverter dates = new DateConverter(null);
        assertEquals(new java.sql.Date(date.getTime()), dates.convert(java.sql.Date.class, "01/15/2001"));
        assertEquals(date, dates.convert(Date.class, new java.sql.Date(date.getTime())));
        try {
            // Day-first dotted text does not match the MM/dd/yyyy form and throws
            // ConversionException.
            dates.convert(Date.class, "15.01.2001");
            fail("parsed");
        }
        catch (ConversionException expected) {
        }

        StringConverter strings = new StringConverter("none");
        // The default given to the constructor is what a null input turns into.
        assertEquals("none", strings.convert(String.class, null));
        assertEquals("01/15/2001", strings.convert(String.class, new java.sql.Date(date.getTime())));
        assertEquals("12", strings.convert(String.class, new Integer(12)));

        UsCurrencyBigDecimalConverter money = new UsCurrencyBigDecimalConverter();
        // The grouping comma is accepted and the sign is kept.
        assertEquals(new BigDecimal("1234"), money.convert(BigDecimal.class, "1,234"));
        assertEquals(new BigDecimal("-12"), money.convert(BigDecimal.class, "-12"));
        try {
            // Used directly, this converter throws ConversionException on null instead of
            // returning anything.
            money.convert(BigDecimal.class, null);
            fail("converted null");
        }
        catch (ConversionException expected) {
        }
    }
}
