/*
 * Hosts LineChartApplet in an AppletViewer with applet parameters, prints it into a 400x300 image
 * on the event thread, and checks the image by counting or locating pixels of known colours. Other
 * tests paint LineChartPanel on its own. Colours are compared with alpha masked off, and a line
 * counts as drawn when more than 100 of its pixels appear.
 */
package com.teldelor.util.linechart.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appletviewer.AppletViewer;

import com.teldelor.util.linechart.LineChartPanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
		// Assume skips every test, rather than failing it, when there is no display.
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
	}

	@Test
	public void drawsEveryLineWithoutGridOptions() throws Exception {
		Map params = new HashMap();
		params.put("options", "255,255,255,Balance");
		params.put("xLabels", "0,0,0,1,1,Jan,Feb,Mar,Apr");
		// The first three numbers are the line's colour. 204 is 0xcc, so line1 is counted as
		// 0xcc0000 and line2 as 0x0000cc.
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
		// The grid is drawn in 0x00cc00 over a range of 0 to 80, so the flat line at 40 no longer
		// sets the range by itself.
		params.put("gridOptions", "0,204,0,0,80,1,10");
		BufferedImage image = draw(params);
		// a flat line half way up the range 0..80, drawn across in one row
		int top = -1, bottom = -1;
		// Scans the column at x 200 for the top and bottom grid pixels, then for the red line. The
		// line at 40 must fall near their middle, within 25 pixels.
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

	@Test
	public void fitsTheChartToTheNewSizeAfterAResize() throws Exception {
		Map params = new HashMap();
		params.put("xLabels", "0,0,0,1,1,Jan,Feb,Mar,Apr");
		params.put("line1", "204,0,0,31,25,32,40");
		AppletViewer viewer = new AppletViewer(LineChartApplet.class.getName(), 200, 150, params);
		try {
			Applet applet = viewer.getApplet();
			BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			// Printed once at the first size of 200x150, then resized to 400x300, validated and
			// printed again into the same image within one event-thread task.
			EventQueue.invokeAndWait(() -> applet.printAll(image.getGraphics()));
			EventQueue.invokeAndWait(() -> {
				applet.setSize(400, 300);
				applet.validate();
				applet.printAll(image.getGraphics());
			});
			int right = 0;
			for (int x = 0; x < 400; x++)
				for (int y = 0; y < 300; y++)
					if ((image.getRGB(x, y) & 0xffffff) == 0xcc0000)
						right = x;
			// Red past x 350 shows the chart was laid out for the new width, not left at 200.
			assertTrue(String.valueOf(right), right > 350);
		} finally {
			viewer.close();
		}
	}

	@Test
	public void spacesThePointsEvenlyWithoutFirstAndLastGridWidths() {
		BufferedImage image = paint(new double[] { 31, 25, 32, 40 });
		// the vertical grid lines stand at Feb, Mar and Apr
		List columns = new ArrayList();
		// A column with more than 100 pixels of the grid colour 0xe8e8e8 counts as a vertical grid
		// line. Three are expected, and the two gaps between them must match within 2 pixels.
		for (int x = 0; x < 400; x++) {
			int n = 0;
			for (int y = 0; y < 300; y++)
				if ((image.getRGB(x, y) & 0xffffff) == 0xe8e8e8)
					n++;
			if (n > 100)
				columns.add(Integer.valueOf(x));
		}
		assertEquals(columns.toString(), 3, columns.size());
		int first = ((Integer) columns.get(1)).intValue() - ((Integer) columns.get(0)).intValue();
		int second = ((Integer) columns.get(2)).intValue() - ((Integer) columns.get(1)).intValue();
		assertEquals(columns.toString(), first, second, 2);
	}

	@Test
	public void drawsAFlatLineOnATickValue() {
		// All four values are equal, so the data has no height of its own, yet the line must still
		// be drawn.
		BufferedImage image = paint(new double[] { 40, 40, 40, 40 });
		assertTrue(count(image, 0xcc0000) > 100);
	}

	/** The panel alone, one red line over Jan to Apr, painted at 400x300. */
	private static BufferedImage paint(double[] values) {
		LineChartPanel panel = new LineChartPanel();
		panel.setChartValues(new double[][] { values }, new String[] { "Jan", "Feb", "Mar", "Apr" },
				new Color[] { new Color(0xcc0000) });
		panel.setSize(400, 300);
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		return image;
	}

	private static BufferedImage draw(Map params) throws Exception {
		AppletViewer viewer = new AppletViewer(LineChartApplet.class.getName(), 400, 300, params);
		try {
			BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			EventQueue.invokeAndWait(() -> viewer.getApplet().printAll(image.getGraphics())); // on the event thread, not beside its painting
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
