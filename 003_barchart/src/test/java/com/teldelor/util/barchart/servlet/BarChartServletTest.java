/*
 * Serves BarChartServlet from an embedded Jetty started once for the class, and fetches charts by
 * the URLs that ImageUrl and ServletTagHelper build from SampleChart's bean. The checks read
 * single pixels, so they depend on the bean's geometry. Chart positions count up from the lower
 * left while image rows count down, so the grid's bottom at 40 becomes row 300 - 40 = 260.
 */
package com.teldelor.util.barchart.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldelor.util.barchart.taglib.BarChartBean;
import com.teldelor.util.barchart.taglib.ImageUrl;
import com.teldelor.util.barchart.taglib.SampleChart;
import com.teldelor.util.barchart.taglib.ServletTagHelper;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BarChartServlet in Jetty at /BarChartServlet, fetched by the URL that ImageUrl builds from a bean.
 */
public class BarChartServletTest {

	private static Server server;
	private static String base;

	@BeforeClass
	public static void startJetty() throws Exception {
		server = new Server();
		// No port is set, so Jetty binds a free one on the loopback address; getLocalPort returns
		// it once the server has started.
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		context.addServlet(BarChartServlet.class, "/BarChartServlet");
		server.setHandler(context);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort();
	}

	@AfterClass
	public static void stopJetty() throws Exception {
		server.stop();
	}

	@Test
	public void drawsTheBeanAsGif() throws Exception {
		BarChartBean bean = SampleChart.bean(true);
		HttpURLConnection con = get(ImageUrl.getChartImageUrl(bean, true));
		assertEquals(200, con.getResponseCode());
		assertEquals("image/gif", con.getContentType());
		BufferedImage image = read(con);
		assertEquals(400, image.getWidth());
		assertEquals(300, image.getHeight());
		// first bar centred at x=50+30; Sales (30) from the axis at y=300-40, Costs (10) on top
		assertEquals(0xcc0000, rgb(image, 80, 250));
		// The grid is 220 pixels high for 0..100, so 2.2 pixels per unit. Sales 30 fills rows 260
		// up to 194, and Costs 10 adds 22 more up to 172. Row 185 is therefore Costs and row 160
		// is background.
		assertEquals(0x3366cc, rgb(image, 80, 260 - 75));
		assertEquals(0xffffff, rgb(image, 80, 260 - 100));
		// third bar: 70 + 15 high
		assertEquals(0x3366cc, rgb(image, 200, 260 - 180));
	}

	@Test
	public void imageMapAreasLieOnTheServedBars() throws Exception {
		StringBuffer html = new StringBuffer();
		ServletTagHelper.appendServletTag(html, SampleChart.bean(true), "chart", "Sales chart", null);
		// The src path must belong to the img that uses the #chart map written in the same call.
		Matcher img = Pattern.compile("<img src=\"(/BarChartServlet[^\"]*)\"[^>]*usemap=\"#chart\">").matcher(html);
		assertTrue(html.toString(), img.find());
		BufferedImage image = read(get(img.group(1)));
		Matcher area = Pattern.compile("<area shape=\"rect\" coords=\"(\\d+),(\\d+),(\\d+),(\\d+)\"").matcher(html);
		int areas = 0;
		while (area.find()) {
			int x1 = Integer.parseInt(area.group(1)), y1 = Integer.parseInt(area.group(2));
			int x2 = Integer.parseInt(area.group(3)), y2 = Integer.parseInt(area.group(4));
			// Just inside the top of each area is the upper section, just inside the bottom is the
			// lower one, and just above it is background, so each area spans a whole stacked bar.
			assertEquals(0x3366cc, rgb(image, (x1 + x2) / 2, y1 + 1));
			assertEquals(0xcc0000, rgb(image, (x1 + x2) / 2, y2 - 2));
			assertEquals(0xffffff, rgb(image, (x1 + x2) / 2, y1 - 2));
			areas++;
		}
		assertEquals(3, areas);
	}

	@Test
	public void drawsJpegWhenAsked() throws Exception {
		BarChartBean bean = SampleChart.bean(false);
		bean.setImageType(BarChartBean.IMAGE_TYPE_JPEG);
		HttpURLConnection con = get(ImageUrl.getChartImageUrl(bean, false));
		assertEquals("image/jpg", con.getContentType());
		BufferedImage image = read(con);
		assertEquals(400, image.getWidth());
		int rgb = rgb(image, 80, 250);
		// JPEG is lossy, so only near colours are required: red within 24 of 0xcc, and, from the
		// low 16 bits being below 0x2020, green at most 0x20.
		assertTrue(Integer.toHexString(rgb), Math.abs((rgb >> 16) - 0xcc) < 24 && (rgb & 0xffff) < 0x2020);
	}

	@Test
	public void failsWithoutDataSeries() throws Exception {
		String url = ImageUrl.getChartImageUrl(SampleChart.bean(false), false);
		// Cuts off everything from the first series parameter on, leaving a request with no data
		// series, which the servlet answers with 500.
		assertEquals(500, get(url.substring(0, url.indexOf("&dataSeriesParams1"))).getResponseCode());
	}

	/** Fetches the path as a browser does from an img src: spaces percent-encoded. */
	private static HttpURLConnection get(String path) throws Exception {
		// Only spaces are encoded; all other characters go into the URL as they stand.
		return (HttpURLConnection) new URL(base + path.replace(" ", "%20")).openConnection();
	}

	private static BufferedImage read(HttpURLConnection con) throws Exception {
		InputStream in = con.getInputStream();
		try {
			return ImageIO.read(in);
		} finally {
			in.close();
		}
	}

	private static int rgb(BufferedImage image, int x, int y) {
		// Drops the alpha byte so colours compare as 0xrrggbb.
		return image.getRGB(x, y) & 0xffffff;
	}
}
