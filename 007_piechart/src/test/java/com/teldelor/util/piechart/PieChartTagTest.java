/*
 * Runs PieChartTag's doEndTag against a mockrunner page context and reads what it wrote to the
 * page's JspWriter. Each test stores a PieChartBean under "pie" in one scope, then checks one of
 * three results. The servlet model must write an img tag under the request's context path, with
 * the bean stored in the session under the URL's name. The applet model must write an applet tag
 * with one param per wedge, and a scope mismatch must write nothing.
 */
package com.teldelor.util.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mockrunner.mock.web.MockJspWriter;
import com.mockrunner.mock.web.MockPageContext;
import com.mockrunner.mock.web.WebMockObjectFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.Test;

/**
 * PieChartTag in a page (mockrunner), in both presentation models.
 */
public class PieChartTagTest {

    /**
     * The factory owns the mock request and session behind the page context, so tests set the
     * context path and read session attributes through it.
     */
    private WebMockObjectFactory factory;
    private MockPageContext page;
    private PieChartTag tag;

    /**
     * A fresh tag for each test, bound to the page and looking up the attribute "pie" that every
     * test stores.
     */
    @Before
    public void setUp() {
        factory = new WebMockObjectFactory();
        page = factory.getMockPageContext();
        tag = new PieChartTag();
        tag.setPageContext(page);
        tag.setBeanName("pie");
    }

    @Test
    public void servletModelLeavesTheBeanInTheSessionForTheImage() throws Exception {
        PieChartBean bean = SamplePie.bean(PieChartBean.PRESENTATION_MODEL_SERVLET);
        // The tag's scope is never set in this test, so it relies on the tag's default finding
        // this request attribute.
        page.setAttribute("pie", bean, PageContext.REQUEST_SCOPE);
        tag.setAlt("Spending");
        factory.getMockRequest().setContextPath("/charts"); // the image is the web app's, not the server root's
        assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
        String html = ((MockJspWriter) page.getOut()).getOutputAsString();
        Matcher img = Pattern.compile("<img src=\"/charts/PieChartServlet\\?name=([^\"]+)\" height=\"200\" width=\"300\" alt=\"Spending\" >").matcher(html);
        assertTrue(html, img.find());
        // assertSame needs the very instance put in the request, not an equal one.
        assertSame(bean, factory.getMockSession().getAttribute(img.group(1)));
    }

    @Test
    public void appletModelWritesWhatTheAppletReads() throws Exception {
        PieChartBean bean = SamplePie.bean(PieChartBean.PRESENTATION_MODEL_APPLET);
        bean.setDisplayZeroKeys(true);
        page.setAttribute("pie", bean, PageContext.SESSION_SCOPE);
        // The tag's scope must match the scope the bean was stored in, or nothing is written (see
        // the last test).
        tag.setScope(PageContext.SESSION_SCOPE);
        tag.doEndTag();
        String html = ((MockJspWriter) page.getOut()).getOutputAsString();
        assertTrue(html, html.startsWith("<applet code=\"com.teldelor.util.piechart.applet.PieChartApplet.class\""));
        assertTrue(html, html.contains("width=\"300\" height=\"200\">"));
        // Each wedge is one semicolon-separated param, starting with the value as a double, then
        // colour and label.
        assertTrue(html, html.contains("<param name=\"wedge1\" value=\"75.0;#cc0000;Rent;;#000000;0\"/>"));
        assertTrue(html, html.contains("<param name=\"wedge2\" value=\"25.0;#3366cc;Food;;#000000;0\"/>"));
        assertTrue(html, html.contains("<param name=\"displayZeroKey\" value=\"true\"/>"));
    }

    @Test
    public void writesNothingWithoutTheBeanInItsScope() throws Exception {
        // The bean sits in request scope while the tag looks in session scope, so the tag finds
        // nothing, writes nothing and still returns EVAL_PAGE.
        page.setAttribute("pie", SamplePie.bean("SV"), PageContext.REQUEST_SCOPE);
        tag.setScope(PageContext.SESSION_SCOPE);
        assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
        assertEquals("", ((MockJspWriter) page.getOut()).getOutputAsString());
    }
}
