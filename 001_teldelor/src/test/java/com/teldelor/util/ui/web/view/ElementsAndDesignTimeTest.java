/*
 * Builds a form of nested HTML elements as a servlet would and writes it once through the outer
 * form. The checks cover attribute text, nesting order, ampersand escaping in a link, the selected
 * option and the closing tag. The design-time checks run BeanBundleConsistencyChecker with
 * System.out captured, introspect a framework view bean, count a bundle's formatters, and have
 * JSPViewBeanElement write its formatter scriptlet twice.
 */
package com.teldelor.util.ui.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.Introspector;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

import com.teldelor.util.ui.web.webapp.WebAppFrameworkBeanBundle;
import com.teldelor.util.ui.web.webapp.WebAppFrameworkBeanBundleBeanInfo;
import com.teldelor.util.ui.web.webapp.WebAppSysMsgViewBean;

/**
 * The HTML elements as a servlet builds a page with them, and the design-time pieces: bundles, BeanInfos,
 * the consistency check and the element scriptlet.
 */
public class ElementsAndDesignTimeTest {

    @Test
    public void elementsWriteAFormForAServlet() {
        // Children are added to their parents before writing; writeHtml on the form writes the
        // whole tree: table in form, row in table, cell in row.
        FormHtmlElement form = new FormHtmlElement();
        form.setFormName("order");
        form.setAction("/order");
        form.setMethod("Post");
        TableHtmlElement table = new TableHtmlElement();
        form.add(table);
        TableRowHtmlElement row = new TableRowHtmlElement();
        table.add(row);
        TableDataHtmlElement cell = new TableDataHtmlElement();
        row.add(cell);
        LinkHtmlElement link = new LinkHtmlElement();
        // The & in the href must come out as &amp; in the HREF attribute.
        link.setHref("/help?topic=a&b");
        link.setText("Help");
        cell.add(link);
        SelectHtmlElement select = new SelectHtmlElement();
        select.setName("size");
        select.addOption("Small", "S");
        // The third argument marks Large as selected, so its option must read <option selected
        // value="L".
        select.addOption("Large", "L", true);
        form.add(select);
        EntryFieldHtmlElement field = new EntryFieldHtmlElement();
        field.setName("qty");
        field.setValue("2");
        form.add(field);
        PushButtonHtmlElement button = new PushButtonHtmlElement();
        button.setTypeSubmit();
        button.setName("Order");
        button.setValue("Order");
        form.add(button);

        StringWriter out = new StringWriter();
        PrintWriter w = new PrintWriter(out);
        form.writeHtml(w);
        w.flush();
        String html = out.toString();
        assertTrue(html, html.contains("<form name=\"order\" action=\"/order\" method=\"Post\">"));
        assertTrue(html, html.indexOf("<table") < html.indexOf("<tr") && html.indexOf("<tr") < html.indexOf("<td"));
        assertTrue(html, html.contains("Help") && html.contains("HREF=\"/help?topic=a&amp;b\""));
        assertTrue(html, html.matches("(?s).*<option selected\\s+value=\"L\".*"));
        assertTrue(html, html.contains("name=\"qty\"") && html.contains("type=\"submit\""));
        assertTrue(html, html.trim().endsWith("</form>"));
    }

    @Test
    public void bundleBeanInfosAreConsistentAndMergeForIntrospection() throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The checker reports only by printing, so System.out is swapped for a buffer and put back
        // in finally even if the check throws.
        System.setOut(new PrintStream(printed, true));
        try {
            BeanBundleConsistencyChecker.CheckConsistency(new WebAppFrameworkBeanBundleBeanInfo());
        }
        finally {
            System.setOut(saved);
        }
        // The report must hold the pass line and no Warning.
        assertTrue(printed.toString(), printed.toString().contains("Passed with no warnings."));
        assertFalse(printed.toString(), printed.toString().contains("Warning"));

        // Introspection of WebAppSysMsgViewBean must find more than two properties, and the bundle
        // must offer 9 formatters.
        assertTrue(Introspector.getBeanInfo(WebAppSysMsgViewBean.class).getPropertyDescriptors().length > 2);
        assertEquals(9, new WebAppFrameworkBeanBundle().getFormatters().length);
    }

    @Test
    public void elementScriptletConfiguresTheChosenFormatter() throws Exception {
        WebAppSysMsgViewBean bean = new WebAppSysMsgViewBean("Hello", "/");
        JSPViewBeanElement element = new JSPViewBeanElement();
        element.setViewBean(bean);
        element.setBeanProperty(new JSPViewBeanHarness(bean).getPropertyNamed("msg"));
        StringTextAreaFormatter f = new StringTextAreaFormatter();
        element.setPropertyFormatter(f);

        StringWriter out = new StringWriter();
        PrintWriter w = new PrintWriter(out);
        // Of the two writes, first true then false, only one declares the bean with jsp:useBean,
        // while both create a new StringTextAreaFormatter.
        element.writeElementFormatScriptlet(w, true);
        element.writeElementFormatScriptlet(w, false);
        w.flush();
        String scriptlet = out.toString();
        assertEquals(scriptlet, 1, scriptlet.split("<jsp:useBean id=\"WebAppSysMsg\"", -1).length - 1);
        assertEquals(scriptlet, 2, scriptlet.split(StringTextAreaFormatter.class.getName() + " f = new ", -1).length - 1);
        assertTrue(scriptlet, scriptlet.contains("harness.generateHtml(prop, request, out);"));
    }
}
