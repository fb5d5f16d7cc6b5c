/*
 * Round-trips the sample bean through the servlet URL: createURLString writes the query, the
 * request helper turns it into parameters as a browser would send them, and createBean must
 * rebuild wedges, colours, canvas width and style. Other tests check what the URL leaves out when
 * no border colour or no wedges are set, and that the FOP variant differs only in writing each
 * separator as &amp;.
 */
package com.teldelor.util.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mockrunner.mock.web.MockHttpServletRequest;

import java.net.URLDecoder;

import org.junit.Test;

/**
 * The servlet URL PieChartUtil writes for a bean and the bean it builds back from such a request.
 */
public class PieChartUtilTest {

    @Test
    public void urlCarriesTheWedgesBackIntoABean() throws Exception {
        PieChartBean bean = SamplePie.bean("SV");
        bean.setBorderColor("#000000");
        PieChartBean back = PieChartUtil.createBean(request(PieChartUtil.createURLString(bean)));
        assertEquals(2, back.getNumberOfWedges());
        assertEquals("Rent", back.getPieWedge(0).getKeyLabel());
        assertEquals("Food", back.getPieWedge(1).getKeyLabel());
        assertEquals(25f, back.getPieWedge(1).getValue(), 0);
        assertEquals("#3366cc", back.getPieWedge(1).getHexColor());
        assertEquals("#000000", back.getHexBorderColor());
        assertEquals(300, back.getCanvasWidth());
        assertEquals("FLAT", back.getPieStyle());
    }

    @Test
    public void urlWithoutBorderColourOrWedges() throws Exception {
        String url = PieChartUtil.createURLString(SamplePie.bean("SV"));
        assertFalse(url, url.contains("borderColor="));
        // With no borderColor parameter in the URL, the rebuilt bean reports #FFFFFF.
        assertEquals("#FFFFFF", PieChartUtil.createBean(request(url)).getHexBorderColor());
        url = PieChartUtil.createURLString(new PieChartBean());
        assertTrue(url, url.startsWith("/PieChartServlet?numOfWedges=0&borderWidth="));
    }

    @Test
    public void fopUrlEscapesTheSeparators() {
        PieChartBean bean = SamplePie.bean("SV");
        String fop = PieChartUtil.createURLStringFOP(bean);
        assertTrue(fop, fop.startsWith("/PieChartServlet?numOfWedges=2&amp;wedge1Value=75.0&amp;"));
        // Turning every &amp; back into & must give exactly the plain URL, so nothing else is
        // escaped differently.
        assertEquals(PieChartUtil.createURLString(bean), fop.replaceAll("&amp;", "&"));
    }

    /** The request a browser sends for the URL. */
    private static MockHttpServletRequest request(String url) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Takes the query after the first '?' and splits it on '&'; each value is URL-decoded as
        // UTF-8 and stored under the text before its first '=', so a value may itself contain '='.
        String[] pairs = url.substring(url.indexOf('?') + 1).split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            request.setupAddParameter(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
        }
        return request;
    }
}
