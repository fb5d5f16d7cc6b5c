/*
 * Starts one embedded Jetty server for the class, with PieChartServlet and a page servlet in a
 * single session-enabled context, and fetches charts over real HTTP. One test draws the pie
 * described wholly by a PieChartUtil URL and checks the JPEG type, size and red-to-blue area
 * ratio. The other calls the page servlet for a session cookie and a bean stored as pie1, then
 * asks the servlet for that bean twice with the cookie. Colours are counted with a tolerance
 * because JPEG shifts pixel values.
 */
package com.teldelor.util.piechart.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldelor.util.piechart.PieChartBean;
import com.teldelor.util.piechart.PieChartUtil;
import com.teldelor.util.piechart.SamplePie;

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
 * PieChartServlet in Jetty at /PieChartServlet: the pie from the URL PieChartUtil builds, or
 * from a bean a page left in the session (as PieChartTag does).
 */
public class PieChartServletTest {

    private static Server server;
    private static String base;

    /** What PieChartTag does in the page before the img asks for the chart. */
    public static class PiePage extends HttpServlet {
        /**
         * Adds a third, green wedge so an image drawn from the session bean can be told apart from
         * the plain sample pie; it writes no body, since only the session and its cookie matter.
         */
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            PieChartBean bean = SamplePie.bean(PieChartBean.PRESENTATION_MODEL_SERVLET);
            bean.addPieWedge("other", 100, "#33cc33", "Other", "", "#000000", 0);
            request.getSession().setAttribute("pie1", bean);
        }
    }

    @BeforeClass
    public static void startJetty() throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        // The SESSIONS flag adds the session handler that lets PiePage create a session and send
        // its cookie.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        context.addServlet(PieChartServlet.class, "/PieChartServlet");
        context.addServlet(PiePage.class, "/page");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort();
    }

    @AfterClass
    public static void stopJetty() throws Exception {
        server.stop();
    }

    @Test
    public void drawsThePieOfTheUrlAsJpeg() throws Exception {
        HttpURLConnection con = get(PieChartUtil.createURLString(SamplePie.bean("SV")), null);
        assertEquals("image/jpeg", con.getContentType());
        BufferedImage image = read(con);
        assertEquals(300, image.getWidth());
        assertEquals(200, image.getHeight());
        int red = count(image, 0xcc0000), blue = count(image, 0x3366cc);
        assertTrue(red + " " + blue, blue > 1000);
        // Rent 75 against Food 25 should cover about three times as many pixels; 0.4 allows for
        // edges and JPEG blur, and blue above 1000 rules out a near-empty image.
        assertEquals(3.0, (double) red / blue, 0.4);
    }

    @Test
    public void drawsTheSessionBeanOnce() throws Exception {
        HttpURLConnection page = get("/page", null);
        assertEquals(200, page.getResponseCode());
        // Keeps only the name=value part of Set-Cookie and drops attributes such as Path, which is
        // the form the Cookie request header takes.
        String cookie = page.getHeaderField("Set-Cookie").split(";")[0];

        BufferedImage image = read(get("/PieChartServlet?name=pie1", cookie));
        assertEquals(300, image.getWidth());
        assertTrue(count(image, 0x33cc33) > 1000);
        // taken out of the session: a reload gets the empty default pie
        image = read(get("/PieChartServlet?name=pie1", cookie));
        assertEquals(95, image.getWidth());
        assertEquals(0, count(image, 0x33cc33));
    }

    private static HttpURLConnection get(String path, String cookie) throws Exception {
        // Only opens the connection; the request goes out when the caller first asks for the
        // response, such as its content type, code or body.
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

    /** Pixels near the colour (JPEG shifts colours a little). */
    private static int count(BufferedImage image, int rgb) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++) {
                int p = image.getRGB(x, y);
                // Each 8-bit channel must lie within 23 of the target, and p is masked per channel
                // so its alpha byte is ignored; for 0xcc0000 a pixel with red 190, green 10, blue
                // 0 still counts.
                if (Math.abs(((p >> 16) & 0xff) - (rgb >> 16)) < 24 && Math.abs(((p >> 8) & 0xff) - ((rgb >> 8) & 0xff)) < 24
                        && Math.abs((p & 0xff) - (rgb & 0xff)) < 24)
                    n++;
            }
        return n;
    }
}
