/*
 * Serves LineChartServlet from an embedded Jetty with sessions, next to ChartPage, a servlet that
 * acts as a page storing chart parameters in the session. The tests fetch charts with the
 * parameters in the query string, as JPEG, and by the name of a session attribute, which the
 * servlet honours only once. The server and its base URL are shared by all tests in the class.
 */
package com.teldelor.util.linechart.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LineChartServlet in Jetty at /LineChartServlet, with its parameters in the request or in
 * the session.
 */
public class LineChartServletTest {

	/**
	 * Values are separated by semicolons, unlike the applet's commas; the first three numbers of
	 * each line give the colours 0xcc0000 and 0x0000cc that the counts look for.
	 */
	private static final String CHART = "width=400&height=300&options=255;255;255;Balance"
			+ "&xLabels=0;0;0;1;1;Jan;Feb;Mar;Apr&line1=204;0;0;31;25;32;40&line2=0;0;204;36;42;51;47";

	private static Server server;
	private static String base;

	/** What a page does before its img asks for the chart: leaves the parameters in the session. */
	public static class ChartPage extends HttpServlet {
		/**
		 * Stores the whole raw query string; getSession creates the session, so the response
		 * carries the cookie that the test reads.
		 */
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			request.getSession().setAttribute("balanceChart", request.getQueryString());
		}
	}

	@BeforeClass
	public static void startJetty() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		// SESSIONS gives the context a session handler, which the getSession call in ChartPage
		// needs.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.addServlet(LineChartServlet.class, "/LineChartServlet");
		context.addServlet(ChartPage.class, "/page");
		server.setHandler(context);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort();
	}

	@AfterClass
	public static void stopJetty() throws Exception {
		server.stop();
	}

	@Test
	public void drawsTheRequestParametersAsGif() throws Exception {
		HttpURLConnection con = get("/LineChartServlet?" + CHART, null);
		assertEquals("image/gif", con.getContentType());
		BufferedImage image = read(con);
		assertEquals(400, image.getWidth());
		assertEquals(300, image.getHeight());
		assertTrue(count(image, 0xcc0000) > 100);
		assertTrue(count(image, 0x0000cc) > 100);
	}

	@Test
	public void drawsJpegWhenAsked() throws Exception {
		HttpURLConnection con = get("/LineChartServlet?imageType=JPEG&" + CHART, null);
		assertEquals("image/jpg", con.getContentType());
		assertEquals(300, read(con).getHeight());
	}

	@Test
	public void takesTheParametersOnceFromTheSession() throws Exception {
		// A width of 200 instead of 400 later shows that the image was drawn from the session's
		// parameters.
		HttpURLConnection page = get("/page?" + CHART.replace("width=400", "width=200"), null);
		assertEquals(200, page.getResponseCode());
		// Keeps only name=value, dropping cookie attributes such as the path.
		String cookie = page.getHeaderField("Set-Cookie").split(";")[0];

		BufferedImage image = read(get("/LineChartServlet?chartParameterName=balanceChart", cookie));
		assertEquals(200, image.getWidth());
		// A lower threshold than in the other tests, since this image is half as wide.
		assertTrue(count(image, 0xcc0000) > 50);
		// the servlet took them out of the session: without width and height it fails
		assertEquals(500, get("/LineChartServlet?chartParameterName=balanceChart", cookie).getResponseCode());
	}

	private static HttpURLConnection get(String path, String cookie) throws Exception {
		// The path is sent unencoded; the characters in CHART need no encoding.
		HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
		if (cookie != null)
			con.setRequestProperty("Cookie", cookie);
		return con;
	}

	private static BufferedImage read(HttpURLConnection con) throws Exception {
		InputStream in = con.getInputStream();
		try {
			return ImageIO.read(in);
		} finally {
			in.close();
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
