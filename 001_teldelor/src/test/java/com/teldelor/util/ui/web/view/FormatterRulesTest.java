/*
 * Checks what each per-type formatter writes, for dates, numbers, booleans and collections, both
 * as table column text and as HTML rendered through a bean property. The html helper binds a value
 * and a formatter to a property, renders it for a locale and returns the markup. Each test then
 * sets formatter options step by step and checks the output after each change, so later checks
 * depend on the options set before them. The last test checks the format scriptlet a table element
 * writes.
 */
package com.teldelor.util.ui.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

/**
 * The per-type formatters' rules: dates, numbers, booleans and collections, as text and as table columns.
 */
public class FormatterRulesTest {

    /**
     * GregorianCalendar months start at zero, so 0 is January; hour 14 and minute 30 give the
     * 02:30 PM seen once time is shown.
     */
    private static final Date BIRTH = new GregorianCalendar(2001, 0, 15, 14, 30).getTime();

    /**
     * Binds the value and the formatter to the property, renders it for the locale into a string
     * writer, and flushes the PrintWriter before reading its text.
     */
    private static String html(BeanProperty prop, Object value, PropertyFormatter f, Locale locale) throws Exception {
        prop.setValue(value);
        prop.setFormatter(f);
        StringWriter out = new StringWriter();
        PrintWriter w = new PrintWriter(out);
        prop.generateHtml(w, locale);
        w.flush();
        return out.toString();
    }

    @Test
    public void dates() throws Exception {
        DateColumnFormatter c = new DateColumnFormatter();
        // A new column formatter shows only the date, in a day/month-name/year pattern that does
        // not follow the locale.
        assertEquals("15/Jan/2001", c.format(BIRTH, Locale.US));
        assertEquals("1/15/01", DateColumnFormatter.GetLocaleShortFormatter().format(BIRTH, Locale.US));
        assertEquals("January 15, 2001", DateColumnFormatter.GetLocaleLongFormatter().format(BIRTH, Locale.US));
        c.setShouldShowTime(true);
        // Turning time on appends a 12-hour time with AM/PM to the same date pattern.
        assertEquals("15/Jan/2001 02:30 PM", c.format(BIRTH, Locale.US));

        // neither date nor time, or a locale style mixed with a pattern: the locale's medium date and time
        String medium = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.DEFAULT, Locale.US).format(BIRTH);
        // Only the time template becomes a locale style; the date keeps its pattern, which is the
        // mixed case the comment above describes.
        c.setTimeFormatTemplate(DateColumnFormatter.LOCALE_SHORT_KEY);
        assertEquals(medium, c.format(BIRTH, Locale.US));
        // Turning both parts off also falls back to the medium date and time, not to an empty
        // string.
        c.setShouldShowDate(false);
        c.setShouldShowTime(false);
        assertEquals(medium, c.format(BIRTH, Locale.US));

        DateTextFormatter t = new DateTextFormatter();
        // The text formatter's default date matches the column formatter's default pattern.
        assertTrue(html(new DateProperty(), BIRTH, t, Locale.US).contains("15/Jan/2001"));
        t.setShouldShowTime(true);
        t.setDateFormatTemplate("LocaleLong");
        // Here the date is a locale style and the time keeps its default pattern, so the mixed
        // case gives the medium form again.
        assertTrue(html(new DateProperty(), BIRTH, t, Locale.US).contains(medium));
        t.setShouldShowDate(false);
        t.setShouldShowTime(false);
        assertTrue(html(new DateProperty(), BIRTH, t, Locale.US).contains(medium));
    }

    @Test
    public void numbers() throws Exception {
        NumberTextFormatter t = new NumberTextFormatter();
        t.setNoDecimals(2);
        // An Integer with two decimals is padded: 5 becomes 5.00.
        assertTrue(html(new NumberProperty(), new Integer(5), t, Locale.US).contains("5.00"));
        t.setNumberFormatType("CURRENCY");
        // The currency type rounds to the two decimals set earlier: 1234.567 gives $1,234.57.
        assertTrue(html(new NumberProperty(), new Double(1234.567), t, Locale.US).contains("$1,234.57"));
        t.setNumberFormatType("PERCENT");
        t.setNoDecimals(1);
        // The percent type multiplies by 100 and keeps one decimal: 0.125 gives 12.5%.
        assertTrue(html(new NumberProperty(), new Double(0.125), t, Locale.US).contains("12.5%"));

        assertEquals("$5.00", NumberColumnFormatter.GetCurrencyFormatter(2).format(new Integer(5), Locale.US));
        assertEquals("1,234.5000", NumberColumnFormatter.GetGeneralFormatter(4).format(new Double(1234.5), Locale.US));
        // JDK locale data may use a narrow or a plain no-break space as the French grouping and
        // currency separator, so both are turned into ordinary spaces before comparing.
        assertEquals("1 234,50 \u20ac", NumberColumnFormatter.GetCurrencyFormatter(2).format(new Double(1234.5), Locale.FRANCE)
                     .replace('\u202f', ' ').replace('\u00a0', ' '));
    }

    @Test
    public void booleans() throws Exception {
        BooleanTextFormatter t = new BooleanTextFormatter();
        t.setFormatTemplate("Yes/No");
        assertTrue(html(new BooleanProperty(), Boolean.TRUE, t, Locale.US).contains("Yes"));
        // The Yes/No template is translated for the locale, so French false shows as Non.
        assertTrue(html(new BooleanProperty(), Boolean.FALSE, t, Locale.FRENCH).contains("Non"));
        t.setFormatTemplate("T/F");
        // The T/F template is translated as well; French true is checked to show as V.
        assertTrue(html(new BooleanProperty(), Boolean.TRUE, t, Locale.FRENCH).contains("V"));

        assertEquals("YES", BooleanColumnFormatter.GetBooleanLongCapsYesFormatter().format(Boolean.TRUE, Locale.US));
        assertEquals("N", BooleanColumnFormatter.GetBooleanShortCapsYesFormatter().format(Boolean.FALSE, Locale.US));
        assertEquals("Faux", BooleanColumnFormatter.GetBooleanLongTrueFormatter().format(Boolean.FALSE, Locale.FRENCH));
    }

    @Test
    public void collections() throws Exception {
        Vector v = new Vector();
        v.addElement("apples & pears");
        v.addElement("plums");
        String html = html(new CollectionProperty(), v, new CollectionTextListFormatter(), Locale.US);
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of list items; two elements must give exactly two.
        assertEquals(html, 2, html.split("<li", -1).length - 1);
        assertTrue(html, html.contains("plums"));
    }

    @Test
    public void tableScriptletLeavesUnsetColoursOut() throws Exception {
        StringWriter out = new StringWriter();
        PrintWriter w = new PrintWriter(out);
        new GenericTableHtmlElement().writeFormatScriptlet("h", w);
        w.flush();
        // An unset colour must be left out of the scriptlet rather than written as the quoted
        // string null, while the border setter is always written for the table variable h.
        assertFalse(out.toString(), out.toString().contains("\"null\""));
        assertTrue(out.toString(), out.toString().contains("h.setBorder("));
    }
}
