/*
 * Checks that the currency converter keeps a negative amount's fraction, accepts grouping commas,
 * and reads US-format text under a locale that writes decimals with a comma.
 */
package com.teldelor.util.converter;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.Test;

/**
 * Currency text to BigDecimal: the fraction belongs to the integer part on either side of zero.
 */
public class UsCurrencyBigDecimalConverterTest
{
    @Test
    public void negativeAmountsKeepTheirFraction() throws Exception
    {
        UsCurrencyBigDecimalConverter converter = new UsCurrencyBigDecimalConverter();
        // The sign covers the whole amount: "-12.25" must come back as -12.25, fraction included.
        assertEquals(new BigDecimal("-1.5"), converter.convert(BigDecimal.class, "-1.5"));
        assertEquals(new BigDecimal("-12.25"), converter.convert(BigDecimal.class, "-12.25"));
        assertEquals(new BigDecimal("1234.75"), converter.convert(BigDecimal.class, "1,234.75"));
        assertEquals(new BigDecimal("-7"), converter.convert(BigDecimal.class, "-7"));
    }

    @Test
    public void usAmountsUnderACommaDecimalLocaleAndBelowOneDollar() throws Exception
    {
        Locale before = Locale.getDefault();
        // Germany's locale uses a comma for decimals and a dot for grouping, so these strings pass
        // only if the converter applies US rules.
        Locale.setDefault(Locale.GERMANY);
        try
        {
            UsCurrencyBigDecimalConverter converter = new UsCurrencyBigDecimalConverter();
            assertEquals(new BigDecimal("1234.75"), converter.convert(BigDecimal.class, "1,234.75"));
            // BigDecimal.equals compares scale, so the result must keep two decimals: -0.5 would
            // not equal -0.50.
            assertEquals(new BigDecimal("-0.50"), converter.convert(BigDecimal.class, "-0.50"));
        }
        finally
        {
            // Restored in finally so a failed assertion cannot leave later tests under the German
            // locale.
            Locale.setDefault(before);
        }
    }
}
