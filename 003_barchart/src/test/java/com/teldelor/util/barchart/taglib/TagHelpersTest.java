/*
 * Checks by substring the markup that ServletTagHelper, AppletTagHelper and ImageUrl write for
 * SampleChart's bean, with no server or applet running.
 */
package com.teldelor.util.barchart.taglib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The markup the bar chart helpers write for a page.
 */
public class TagHelpersTest {

	@Test
	public void servletTagHasLegendValueRowsAndImageMap() throws Exception {
		StringBuffer html = new StringBuffer();
		ServletTagHelper.appendServletTag(html, SampleChart.bean(true), "chart", "Sales chart", "Sales");
		String s = html.toString();
		assertTrue(s, s.contains("<td nowrap bgcolor=\"#cc0000\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"));
		assertTrue(s, s.contains("<td nowrap>Costs</td>"));
		assertTrue(s, s.contains("<span id=\"chartSeries1Desc\">Roll your mouse</span>"));
		assertTrue(s, s.contains("<map id=\"chart\" name=\"chart\">"));
		// The handler for the second bar: the ids come from the map name chart, the colours from
		// the two series in order, and the values 50 and 20 with a $ in front.
		assertTrue(s, s.contains(" onmouseover=\"showValues('chartSeries1;chartSeries2','#cc0000;#3366cc','#000000;#000000','$50;$20')\""));
		assertTrue(s, s.contains("alt=\"Sales chart\" title=\"Sales\" usemap=\"#chart\">"));
		assertFalse("legend and rollover are HTML, not drawn", s.contains("legendParams"));
	}

	@Test
	public void servletTagWithoutRolloverStillShowsTheImage() throws Exception {
		StringBuffer html = new StringBuffer();
		// Passes null alt and title text and a bean without a rollover, so no area elements are
		// expected.
		ServletTagHelper.appendServletTag(html, SampleChart.bean(false), "chart", null, null);
		String s = html.toString();
		assertTrue(s, s.contains("<img src=\"/BarChartServlet?width=400&height=300"));
		assertFalse(s, s.contains("<area"));
		assertTrue(s, s.trim().endsWith("</table>"));
	}

	@Test
	public void appletTagCarriesTheChartAsParameters() throws Exception {
		StringBuffer html = new StringBuffer();
		AppletTagHelper.appendAppletTag(html, SampleChart.bean(true));
		String s = html.toString();
		assertTrue(s, s.startsWith("<applet code=\"com.teldelor.util.barchart.applet.BarChartApplet.class\""));
		assertTrue(s, s.contains(" width=\"400\" height=\"300\">"));
		// The grid position and size as given to the bean, followed by three colours that all come
		// out black here.
		assertTrue(s, s.contains("<param name=\"gridParams\" value=\"50;40;320;220;#000000;#000000;#000000\">"));
		assertTrue(s, s.contains("<param name=\"yParams\" value=\"0.0;100.0;0.0;10.0;20.0;true;true\">"));
		assertTrue(s, s.contains("<param name=\"xTitles1\" value=\"Q1;Q2;Q3\">"));
		assertTrue(s, s.contains("<param name=\"dataSeriesParams2\" value=\"Costs;#3366cc;10.0;20.0;15.0\">"));
		assertTrue(s, s.contains("<param name=\"rolloverParams\" value=\"150;290;110;50;#ffffff;#000000;false;#000000;Roll your mouse;over a bar;to see figures\">"));
		// The font is passed as its face name, style and size, so Font("Dialog", BOLD, 12) gives
		// Dialog.bold;BOLD;12.
		assertTrue(s, s.contains("<param name=\"title1\" value=\"60;280;Sales;#0000ff;Dialog.bold;BOLD;12\">"));
		assertTrue(s, s.endsWith("</applet>\n"));
	}

	@Test
	public void fopUrlEscapesTheSeparators() throws Exception {
		BarChartBean bean = SampleChart.bean(true);
		String fop = ImageUrl.getChartImageUrlFOP(bean, false);
		assertTrue(fop, fop.startsWith("/BarChartServlet?width=400&amp;height=300&amp;"));
		// The FOP form differs only in writing each & as &amp;, as XML requires.
		assertTrue(fop.replaceAll("&amp;", "&").equals(ImageUrl.getChartImageUrl(bean, false)));
	}
}
