/*
 * Renders an AccountList's accounts property through JSPViewBeanHarness with a plain or a
 * scrolling table formatter, and checks the HTML by substrings and row counts. For the scrolling
 * table, post stands in for the browser. It sends the same bean, property and instance names the
 * table state is keyed under and lets ScrollHandlerImpl move the state kept in the session. It
 * then renders again with a new request on that session. The session is what carries the page
 * position and the selection from one render to the next.
 */
package com.teldelor.util.ui.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

import com.mockrunner.mock.web.MockHttpServletRequest;
import com.mockrunner.mock.web.MockHttpSession;

/**
 * The two bean table formatters as a JSP scriptlet drives them through the harness, and the
 * scrolling table's posted buttons through ScrollHandlerImpl.
 */
public class BeanTableFormatterTest {

    /**
     * Column names and formats pair up by position: balance takes CURRENCY:2, birthdate takes
     * BIRTHDATE and active takes BOOLEAN:LONGYES.
     */
    private static final String COLUMNS = "name,balance,birthdate,active";
    private static final String FORMATS = "default,CURRENCY:2,BIRTHDATE,BOOLEAN:LONGYES";

    /**
     * Row i gets a balance of 1234.5 times i, a birth date of 14 + i January 2001 (month 0 is
     * January) and is active only for odd i. Row 1 renders as Owner1, $1,234.50, 15/Jan/2001, Yes;
     * row 2 shows No.
     */
    private static AccountList accounts(int n) {
        AccountList list = new AccountList();
        for (int i = 1; i <= n; i++) {
            list.getAccounts().addElement(new AccountRow("Owner" + i, 1234.5 * i,
                new GregorianCalendar(2001, 0, 14 + i).getTime(), i % 2 == 1));
        }
        return list;
    }

    private static String render(JSPViewBean bean, PropertyFormatter f, MockHttpServletRequest request) throws Exception {
        JSPViewBeanHarness harness = new JSPViewBeanHarness(bean);
        BeanProperty prop = harness.getPropertyNamed("accounts");
        prop.setFormatter(f);
        StringWriter out = new StringWriter();
        PrintWriter w = new PrintWriter(out);
        harness.generateHtml(prop, request, w);
        // Flushed before reading, since the PrintWriter may still hold output.
        w.flush();
        return out.toString();
    }

    private static MockHttpServletRequest request(MockHttpSession session) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setSession(session);
        return request;
    }

    private static ScrollingBeanTableFormatter scrollingTable(int rows) {
        ScrollingBeanTableFormatter f = new ScrollingBeanTableFormatter();
        f.setColNamesDefn(COLUMNS);
        f.setColHeadersDefn("Name,Balance,Born,Active");
        f.setColFormatters(FORMATS);
        f.setNoShowRows(rows);
        f.setShowHeaders(true);
        f.setAllowSelect(true);
        // The instance id "1" must match what post sends and what GetSessionIdKey is given in the
        // selection check, or the handler finds no state.
        f.setInstanceId("1");
        f.setSubmitURL("/list");
        return f;
    }

    /** Posts the scrolling table's form with the given button (and radio) and renders the table again. */
    private static String post(AccountList list, ScrollingBeanTableFormatter f, MockHttpSession session,
                               String button, String row) throws Exception {
        MockHttpServletRequest request = request(session);
        request.setupAddParameter(ScrollHandler.VIEW_BEAN_NAME_KEY, "accountList");
        request.setupAddParameter(ScrollHandler.PROPERTY_NAME_KEY, "accounts");
        request.setupAddParameter(ScrollHandler.INSTANCE_ID_KEY, "1");
        // Only the button's name matters to the handler; its value is a placeholder.
        request.setupAddParameter(button, "x");
        if (row != null) {
            request.setupAddParameter(ScrollingBeanTableHtmlElement.SELECT_ELEMENT_NAME, row);
        }
        // Handled on one request, then rendered on a new request over the same session, so only
        // the session state carries the move.
        ScrollHandlerImpl.handle(request);
        return render(list, f, request(session));
    }

    private static int count(String html, String s) {
        // The limit of -1 keeps trailing empty pieces, so a match at the very end is still
        // counted. s is used as a regular expression.
        return html.split(s, -1).length - 1;
    }

    @Test
    public void htmlTableShowsTheBeansWithNamedColumnFormats() throws Exception {
        HtmlTableFormatter f = new HtmlTableFormatter();
        f.setColNamesDefn(COLUMNS);
        f.setColHeadersDefn("Name,Balance,Born,Active");
        f.setColFormatters(FORMATS);
        f.setShowHeaders(true);
        f.setNoShowRows(2);
        AccountList list = accounts(3);
        String html = render(list, f, request(new MockHttpSession()));

        assertTrue(html, html.contains("Owner1") && html.contains("$1,234.50") && html.contains("15/Jan/2001")
                   && html.contains("Yes") && html.contains("Owner2") && html.contains("No"));
        assertFalse(html, html.contains("Owner3"));
        // Two shown rows out of three, plus the header row, give three <tr.
        assertEquals(html, 3, count(html, "<tr"));
        // a second render of the same property shows the same table, once
        assertEquals(html, render(list, f, request(new MockHttpSession())));
    }

    @Test
    public void tablesWithFewerHeadersThanColumnsStillRender() throws Exception {
        ScrollingBeanTableFormatter scrolling = scrollingTable(2);
        // One header for four columns must not stop either formatter from rendering.
        scrolling.setColHeadersDefn("Name");
        HtmlTableFormatter plain = new HtmlTableFormatter();
        plain.setColNamesDefn(COLUMNS);
        plain.setColHeadersDefn("Name");
        plain.setColFormatters(FORMATS);
        plain.setShowHeaders(true);
        plain.setNoShowRows(2);

        assertTrue(render(accounts(3), scrolling, request(new MockHttpSession())).contains("Owner1"));
        assertTrue(render(accounts(3), plain, request(new MockHttpSession())).contains("Owner1"));
    }

    @Test
    public void scrollingTablePagesAndSelectsThroughTheHandler() throws Exception {
        AccountList list = accounts(5);
        ScrollingBeanTableFormatter f = scrollingTable(2);
        MockHttpSession session = new MockHttpSession();

        String html = render(list, f, request(session));
        assertTrue(html, html.contains("Owner1") && html.contains("Owner2") && !html.contains("Owner3"));
        assertTrue(html, html.contains("$1,234.50") && html.contains("15/Jan/2001") && html.contains("Yes"));
        assertTrue(html, html.contains("Showing records 1 through 2 of 5..."));
        // On the first page there is no PgUp button, and only the header and two rows are drawn.
        assertTrue(html, html.contains("name=\"ActionPgDn\"") && !html.contains("name=\"ActionPgUp\""));
        assertEquals(html, 3, count(html, "<tr"));

        html = post(list, f, session, "ActionPgDn", null);
        assertTrue(html, html.contains("Owner3") && html.contains("Owner4") && !html.contains("Owner2"));
        assertTrue(html, html.contains("Showing records 3 through 4 of 5..."));
        // Bottom shows the last full page, records 4 and 5, not record 5 alone, and a further PgDn
        // stays there.
        html = post(list, f, session, "ActionBottom", null);
        assertTrue(html, html.contains("Owner4") && html.contains("Owner5") && !html.contains("Owner3"));
        html = post(list, f, session, "ActionPgDn", null);
        assertTrue(html, html.contains("Showing records 4 through 5 of 5..."));
        // PgUp from start 4 moves back two rows, to records 2 and 3.
        html = post(list, f, session, "ActionPgUp", null);
        assertTrue(html, html.contains("Owner2") && html.contains("Owner3") && !html.contains("Owner4"));
        html = post(list, f, session, "ActionTop", null);
        assertTrue(html, html.contains("Showing records 1 through 2 of 5..."));

        // Selecting sends the radio value ROW:1. The session state records index 1, and the render
        // marks that radio checked.
        html = post(list, f, session, "ActionSelect", "ROW:1");
        BeanTableState state = (BeanTableState)session.getValue(BeanTableState.GetSessionIdKey("accountList", "accounts", "1"));
        assertEquals(1, state.getSelectedRowIndex());
        assertTrue(html, html.matches("(?s).*value=\"ROW:1\"[^>]*checked.*"));
    }

    @Test
    public void scrollingTableRowsTakeTheirBackgroundColours() throws Exception {
        ScrollingBeanTableFormatter f = scrollingTable(2);
        ScrollingBeanTableHtmlElement h = (ScrollingBeanTableHtmlElement) f.getHtmlElement();
        h.setHeaderBgColor("#cccccc");
        h.setEvenRowBgColor("#eeeeee");
        h.setOddRowBgColor("#ffffff");
        String html = render(accounts(3), f, request(new MockHttpSession()));
        // With two rows shown, the header row, one even row and one odd row each take one of the
        // three colours.
        assertEquals(html, 1, count(html, "<tr bgcolor=\"#cccccc\""));
        assertEquals(html, 1, count(html, "<tr bgcolor=\"#eeeeee\""));
        assertEquals(html, 1, count(html, "<tr bgcolor=\"#ffffff\""));
    }

    @Test
    public void handlerWithoutTableStateAndPageSizeChange() throws Exception {
        MockHttpServletRequest request = request(new MockHttpSession());
        request.setupAddParameter(ScrollHandler.VIEW_BEAN_NAME_KEY, "accountList");
        request.setupAddParameter(ScrollHandler.PROPERTY_NAME_KEY, "accounts");
        request.setupAddParameter(ScrollHandler.INSTANCE_ID_KEY, "1");
        request.setupAddParameter("ActionPgDn", "x");
        // With no table state in the session yet, handle returns null.
        assertNull(ScrollHandlerImpl.handle(request));

        // the page size set later for a session's table is the one shown and paged by
        AccountList list = accounts(5);
        MockHttpSession session = new MockHttpSession();
        ScrollingBeanTableFormatter f = scrollingTable(2);
        // The first render stores the table state with a page size of 2. The later size of 3
        // replaces it, and PgDn from records 1 to 3 lands on records 4 and 5.
        render(list, f, request(session));
        f.setNoShowRows(3);
        String html = render(list, f, request(session));
        assertTrue(html, html.contains("Showing records 1 through 3 of 5..."));
        html = post(list, f, session, "ActionPgDn", null);
        assertTrue(html, html.contains("Showing records 4 through 5 of 5..."));
    }

    @Test
    public void scrollingTableMessagesOutsideEnglishAndFrench() throws Exception {
        Locale saved = Locale.getDefault();
        // German is neither English nor French, so the scroll message and the long boolean text
        // come out in their English forms.
        Locale.setDefault(Locale.GERMANY);
        try {
            ScrollingBeanTableHtmlElement e = new ScrollingBeanTableHtmlElement();
            e.setLocale(Locale.GERMANY);
            assertEquals("Pg Dn", e.getLocalizedMsg("scroll.pgDn"));
            assertEquals("Yes", BooleanColumnFormatter.GetBooleanLongYesFormatter().format(Boolean.TRUE, Locale.GERMANY));
        }
        finally {
            Locale.setDefault(saved);
        }
    }
}
