package com.teldelor.util.barchart.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import appletviewer.AppletViewer;

import com.teldelor.util.barchart.BarChartPanel;
import com.teldelor.util.barchart.LegendEntry;
import com.teldelor.util.barchart.taglib.AppletTagHelper;
import com.teldelor.util.barchart.taglib.SampleChart;

import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * BarChartApplet in the applet host, started from the &lt;applet&gt; markup AppletTagHelper writes.
 * Needs a display (run under xvfb-run where there is none); skipped without one.
 */
public class BarChartAppletTest {

	@Before
	public void needsDisplay() {
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
	}

	@Test
	public void drawsTheTagsChartAndShowsValuesUnderTheMouse() throws Exception {
		AppletViewer viewer = start(null);
		try {
			BarChartApplet applet = (BarChartApplet) viewer.getApplet();
			BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			applet.printAll(image.getGraphics());
			assertEquals(0xcc0000, image.getRGB(80, 250) & 0xffffff);
			assertEquals(0x3366cc, image.getRGB(80, 185) & 0xffffff);

			BarChartPanel panel = applet.getBarChartPanel();
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, 140, 200, 0, false));
			Vector entries = panel.getRollover().getEntries();
			assertEquals(2, entries.size());
			assertEquals("$50", ((LegendEntry) entries.get(0)).getSeriesTitle());
			assertEquals("$20", ((LegendEntry) entries.get(1)).getSeriesTitle());
		} finally {
			viewer.close();
		}
	}

	@Test
	public void refusesToStartWithoutData() throws Exception {
		try {
			start("dataSeriesParams").close();
			fail("started without data series");
		} catch (RuntimeException e) {
			assertEquals("Error checking validity of the applet data.", e.getMessage());
		}
	}

	/** Starts the applet as a page with the helper's markup would, leaving out the parameters named dropping*. */
	private static AppletViewer start(String dropping) throws Exception {
		StringBuffer html = new StringBuffer();
		AppletTagHelper.appendAppletTag(html, SampleChart.bean(true));
		Map params = new HashMap();
		Matcher param = Pattern.compile("<param name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(html);
		while (param.find())
			if (dropping == null || !param.group(1).startsWith(dropping))
				params.put(param.group(1), param.group(2));
		Matcher code = Pattern.compile("<applet code=\"([^\"]*)\\.class\"").matcher(html);
		code.find();
		return new AppletViewer(code.group(1), 400, 300, params);
	}
}
