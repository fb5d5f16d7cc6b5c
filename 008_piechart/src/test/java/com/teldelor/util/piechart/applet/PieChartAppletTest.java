/*
 * Hosts PieChartApplet in an AppletViewer with a parameter map, paints it into an offscreen image
 * and counts pixels of each wedge colour. It also paints PieChartPanelJDK11, built from a
 * PieChartValueObject, inside a Frame. needsDisplay skips every test when AWT is headless, and
 * painting always goes through invokeAndWait on the event thread. The viewer or frame is closed in
 * finally even when an assertion fails.
 */
package com.teldelor.util.piechart.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appletviewer.AppletViewer;

import com.teldelor.util.piechart.PieChartValueObject;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * PieChartApplet in the applet host. Needs a display (run under xvfb-run where there is
 * none); skipped without one.
 */
public class PieChartAppletTest {

	/**
	 * An Assume failure makes JUnit report the test as skipped rather than failed.
	 */
	@Before
	public void needsDisplay() {
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
	}

	@Test
	public void drawsTheWedgesInProportion() throws Exception {
		Map params = new HashMap();
		params.put("hexBackgroundColor", "#ffffff");
		params.put("pieStyle", "FLAT");
		params.put("explodePie", "false");
		params.put("showWedgeLabels", "false");
		// Applet wedge params here carry only value, colour and label, fewer fields than the tag
		// writes.
		params.put("wedge1", "75;#cc0000;Rent");
		params.put("wedge2", "25;#3366cc;Food");
		// The 400x300 viewer matches the image size, so printAll covers the whole applet.
		AppletViewer viewer = new AppletViewer(PieChartApplet.class.getName(), 400, 300, params);
		try {
			PieChartApplet applet = (PieChartApplet) viewer.getApplet();
			assertEquals(2, applet.getNumberOfPieWedges());
			BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			EventQueue.invokeAndWait(() -> applet.printAll(image.getGraphics())); // on the event thread, not beside its painting
			int red = count(image, 0xcc0000), blue = count(image, 0x3366cc);
			// Requiring over 1000 blue pixels keeps the ratio meaningful; with blue at 0 the
			// division would give infinity or NaN.
			assertTrue(red + " " + blue, blue > 1000);
			// Values 75 and 25 should give about three red pixels per blue one, within 0.3.
			assertEquals(3.0, (double) red / blue, 0.3);

			// a page script changes a wedge and redraws
			applet.modifyWedgeValue("wedge2", "75");
			// With wedge2 now 75 like wedge1, the repaint below should show about equal red and
			// blue, within 0.1.
			applet.redraw();
			EventQueue.invokeAndWait(() -> applet.printAll(image.getGraphics())); // on the event thread, not beside its painting
			assertEquals(1.0, (double) count(image, 0xcc0000) / count(image, 0x3366cc), 0.1);
		} finally {
			viewer.close();
		}
	}

	@Test
	public void sizesTheKeyMarkersByTheKeyFont() throws Exception {
		Map params = new HashMap();
		params.put("hexBackgroundColor", "#ffffff");
		params.put("pieStyle", "FLAT");
		params.put("pieWidth", "150");
		params.put("explodePie", "false");
		params.put("keyPosition", "3");
		params.put("keyFontSize", "24");
		params.put("wedge1", "75;#cc0000;Rent");
		params.put("wedge2", "25;#3366cc;Food");
		AppletViewer viewer = new AppletViewer(PieChartApplet.class.getName(), 400, 300, params);
		try {
			PieChartApplet applet = (PieChartApplet) viewer.getApplet();
			BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			EventQueue.invokeAndWait(() -> applet.printAll(image.getGraphics()));
			// The expected marker side is half the font height; if a 24-point Arial line were 28
			// pixels high, the side would be 14 and 196 red pixels would be expected.
			int side = image.createGraphics().getFontMetrics(new Font("Arial", Font.PLAIN, 24)).getHeight() / 2;
			int red = 0;
			for (int x = 190; x < 400; x++) // the key, right of the pie
				for (int y = 0; y < 300; y++)
					if ((image.getRGB(x, y) & 0xffffff) == 0xcc0000)
						red++;
			// Every red pixel from x 190 rightwards must belong to the key's red marker, so the
			// 150-wide pie's red wedge must not reach that far.
			assertEquals(side * side, red);
		} finally {
			viewer.close();
		}
	}

	@Test
	public void theJdk11PanelDrawsTheWedgeBordersWithTheLabelsHidden() throws Exception {
		PieChartValueObject values = new PieChartValueObject();
		values.setPieStyle("FLAT");
		values.setPieWidth(200);
		values.setPieHeight(200);
		values.setDrawBorders(true);
		values.setBorderColor("#000000");
		values.setShowWedgeLabels(false);
		values.addPieWedge("rent", 50, "#cc0000", "Rent", "", "#000000", 0);
		values.addPieWedge("food", 50, "#3366cc", "Food", "", "#000000", 0);
		// The panel is sized by these applet dimensions, matching the 300x300 image, so its centre
		// is (150, 150).
		PieChartPanelJDK11 panel = new PieChartPanelJDK11(values);
		panel.setAppletWidth(300);
		panel.setAppletHeight(300);
		Frame frame = new Frame();
		frame.add(panel);
		frame.addNotify(); // the panel paints through an image of its peer
		try {
			BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
			EventQueue.invokeAndWait(() -> panel.paint(image.getGraphics()));
			// the border between the two halves runs up and down from the centre (150, 150)
			assertEquals(0, image.getRGB(150, 100) & 0xffffff);
			// Both points must be pure black, the border colour; the wedges are red and blue, and
			// the labels are hidden.
			assertEquals(0, image.getRGB(150, 200) & 0xffffff);
		} finally {
			frame.dispose();
		}
	}

	/**
	 * Matches only the low 24 bits, ignoring alpha, and scans every pixel of the image.
	 */
	private static int count(BufferedImage image, int rgb) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) == rgb)
					n++;
		return n;
	}
}
