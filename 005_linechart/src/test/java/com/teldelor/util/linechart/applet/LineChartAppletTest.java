package com.teldelor.util.linechart.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appletviewer.AppletViewer;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * LineChartApplet in the applet host. Needs a display (run under xvfb-run where there is
 * none); skipped without one.
 */
public class LineChartAppletTest {

	@Before
	public void needsDisplay() {
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
	}

	@Test
	public void drawsEveryLineWithoutGridOptions() throws Exception {
		Map params = new HashMap();
		params.put("options", "255,255,255,Balance");
		params.put("xLabels", "0,0,0,1,1,Jan,Feb,Mar,Apr");
		params.put("line1", "204,0,0,31,25,32,40");
		params.put("line2", "0,0,204,36,42,51,47");
		BufferedImage image = draw(params);
		assertTrue(count(image, 0xcc0000) > 100);
		assertTrue(count(image, 0x0000cc) > 100);
	}

	@Test
	public void gridOptionsWidenTheYRange() throws Exception {
		Map params = new HashMap();
		params.put("xLabels", "0,0,0,1,1,Jan,Feb,Mar,Apr");
		params.put("line1", "204,0,0,40,40,40,40");
		params.put("gridOptions", "0,204,0,0,80,1,10");
		BufferedImage image = draw(params);
		// a flat line half way up the range 0..80, drawn across in one row
		int top = -1, bottom = -1;
		for (int y = 0; y < 300; y++)
			if ((image.getRGB(200, y) & 0xffffff) == 0x00cc00) {
				if (top < 0)
					top = y;
				bottom = y;
			}
		int line = -1;
		for (int y = 0; y < 300; y++)
			if ((image.getRGB(200, y) & 0xffffff) == 0xcc0000)
				line = y;
		assertTrue(top >= 0 && line > top && line < bottom);
		assertEquals((top + bottom) / 2.0, line, 25);
	}

	private static BufferedImage draw(Map params) throws Exception {
		AppletViewer viewer = new AppletViewer(LineChartApplet.class.getName(), 400, 300, params);
		try {
			BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			viewer.getApplet().printAll(image.getGraphics());
			return image;
		} finally {
			viewer.close();
		}
	}

	private static int count(BufferedImage image, int rgb) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) == rgb)
					n++;
		return n;
	}
}
