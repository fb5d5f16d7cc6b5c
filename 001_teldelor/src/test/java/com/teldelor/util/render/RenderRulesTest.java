/*
 * Tests the static render helpers for dates, numbers, SSNs, phone and fax numbers, zip codes and
 * yes/no values, with the default locale pinned to US for the whole class. Each helper takes a
 * value and a default. A value it can format gives the formatted text, one it cannot format gives
 * the default, and with a null default an unformattable value throws a RuntimeException, which
 * fails() checks for.
 */
package com.teldelor.util.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The renders' rules: the value formatted, or the default value (and an exception when there is none)
 * for a value they cannot format.
 */
public class RenderRulesTest {

    /**
     * Default locale found before the class ran; restoreLocale puts it back so later test classes
     * see the locale they expect.
     */
    private static Locale saved;

    @BeforeClass
    public static void usLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @AfterClass
    public static void restoreLocale() {
        Locale.setDefault(saved);
    }

    /**
     * fail throws AssertionError, an Error and not a RuntimeException, so a call that returns
     * normally is not swallowed by the catch and the check fails.
     */
    private static void fails(Runnable r) {
        try {
            r.run();
            fail("no exception");
        }
        catch (RuntimeException expected) {
        }
    }

    @Test
    public void dates() {
        // GregorianCalendar months count from 0, so 0 is January.
        Object date = new GregorianCalendar(2001, 0, 5).getTime();
        assertEquals("01/05/2001", DateRender.format(date, null));
        assertEquals("Jan/01", DateRender.formatByStyle(date, null, RenderConstants.SHORT_STYLE));
        assertEquals("January 05, 2001", DateRender.formatByStyle(date, null, RenderConstants.LONG_STYLE));
        // formatByPattern first parses the string with the given pattern and then writes it in the
        // chosen style; "5 Jan" does not match MM/dd/yyyy, so it takes the default.
        assertEquals("2001-01-05", DateRender.formatByPattern("01/05/2001", null, "MM/dd/yyyy", RenderConstants.MEDIUM_YMD_DASHED));
        // A null value with a null default gives an empty string, not an exception.
        assertEquals("", DateRender.format(null, null));
        assertEquals("n/a", DateRender.formatByPattern("5 Jan", "n/a", "MM/dd/yyyy", RenderConstants.MEDIUM_YMD_DASHED));
        fails(() -> DateRender.formatByPattern("5 Jan", null, "MM/dd/yyyy", RenderConstants.MEDIUM_YMD_DASHED));
    }

    @Test
    public void numbers() {
        assertEquals("1,234.57", NumberRender.formatByType("1234.567", null, RenderConstants.DECIMAL_TYPE));
        // INTEGER_TYPE rounds, so 1234.6 shows as 1,235.
        assertEquals("1,235", NumberRender.formatByType(new Double(1234.6), null, RenderConstants.INTEGER_TYPE));
        assertEquals("$1,234.50", NumberRender.formatByType(new BigDecimal("1234.5"), null, RenderConstants.CURRENCY_TYPE));
        // The four-argument form with false gives 1,234.50 with no dollar sign here, and writes
        // the negative decimal in the next check as (12.50).
        assertEquals("1,234.50", NumberRender.formatByType(new BigDecimal("1234.5"), null, RenderConstants.CURRENCY_TYPE, false));
        assertEquals("(12.50)", NumberRender.formatByType("-12.5", null, RenderConstants.DECIMAL_TYPE, false));
        // PERCENT_TYPE scales by 100 and rounds, so 0.126 shows as 13%.
        assertEquals("13%", NumberRender.formatByType("0.126", null, RenderConstants.PERCENT_TYPE));
        // This pattern keeps the single decimal of 1234.5 and gives $1,234.5.
        assertEquals("$1,234.5", NumberRender.formatByPattern("1234.5", null, RenderConstants.CURRENCY_INT_9_DEC_2));
        assertEquals("-", NumberRender.formatByType("abc", "-", RenderConstants.DECIMAL_TYPE));
        fails(() -> NumberRender.formatByType("abc", null, RenderConstants.DECIMAL_TYPE));
    }

    @Test
    public void ssnPhoneFaxZipAndYesNo() throws Exception {
        // Only the last four of the nine digits show unless the third argument is false; a
        // four-digit value throws when there is no default.
        assertEquals("xxx-xx-6789", SSNRender.format("123456789", null));
        assertEquals("123-45-6789", SSNRender.format("123456789", null, false));
        assertEquals("xxx-xx-xxxx", SSNFullMaskRender.fullSSNMaskFormat("123456789", null));
        // A non-digit among the nine characters makes the full mask fall back to the default.
        assertEquals("none", SSNFullMaskRender.fullSSNMaskFormat("12345678x", "none"));
        fails(() -> SSNRender.format("1234", null));

        // Ten digits split as 3-3-4; three digits fall back to the default, or throw when there is
        // none.
        assertEquals("613-555-0199", PhoneRender.format("6135550199", null));
        assertEquals("613-555-0100", FaxRender.format("6135550100", null));
        assertEquals("?", PhoneRender.format("555", "?"));
        fails(() -> FaxRender.format("555", null));

        assertEquals("12345", ZipCodeRender.format("12345", null));
        // A nine-digit Long gains a dash after its fifth digit, five digits stay as they are, and
        // four digits throw.
        assertEquals("12345-6789", ZipCodeRender.format(new Long(123456789L), null));
        fails(() -> ZipCodeRender.format("1234", null));

        // The third argument picks the case; the string "true" is not read as a boolean, so the
        // default shows.
        assertEquals("Yes", YesNoRender.format(true, null));
        assertEquals("NO", YesNoRender.format(false, null, RenderConstants.UPPERCASE));
        assertEquals("yes", YesNoRender.format(Boolean.TRUE, null, RenderConstants.LOWERCASE));
        assertEquals("-", YesNoRender.format("true", "-", RenderConstants.LOWERCASE));
    }
}
