/*
 * Serves a pie chart as a JPEG image for both GET and POST requests. The chart data is a
 * PieChartBean looked up by name, first among request attributes and then in the existing session;
 * a found bean is removed so it is used once, and without one a bean is built from the request by
 * PieChartUtil. An ImageProducer loaded by class name then draws the bean straight into the
 * response stream.
 */
package com.teldelor.util.piechart.servlet;

import com.teldelor.util.piechart.ImageProducer;
import com.teldelor.util.piechart.PieChartBean;
import com.teldelor.util.piechart.PieChartUtil;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Pie Chart Servlet will process the request for pie chart image.
 *
 */
public class PieChartServlet extends HttpServlet {
    /**
     * Shared by every instance of this servlet and set in init, so the last init wins.
     */
    private static String pieChartBeanName = "";

    /**
     * @see Servlet#init(ServletConfig)
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        String beanName = config.getInitParameter("PieChartBeanName");
        pieChartBeanName = (beanName == null) ? "pieChartBeanName" : beanName;
    }

    /**
    * @see HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
    */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
                        throws ServletException, IOException {

        String beanName = request.getParameter("name");
        // A "name" request parameter overrides the configured bean name for this request only.
        beanName = (beanName == null) ? pieChartBeanName : beanName;
        PieChartBean pieBean = (PieChartBean) request.getAttribute(beanName);
        if (pieBean != null) {
            request.removeAttribute(beanName);
        } else
            if (request.getSession(false) != null)
                pieBean = (PieChartBean) request.getSession(false).getAttribute(beanName);
        // The session copy is removed even when the bean came from the request attributes.
        if (pieBean != null) {
            if (request.getSession(false) != null) {
                request.getSession(false).removeAttribute(beanName);
            }
        } else {
            pieBean = PieChartUtil.createBean(request);
        }
        pieBean.setRenderMode("JPG"); // type of image to render   
        // Clears any buffered output and headers so that only the image bytes and headers set
        // below are sent.
        response.reset();
        response.setContentType("image/jpeg");
        response.addHeader("Content-Disposition", "filename=piechart.jpeg");
        ImageProducer chart = null;
        try {
            // Any failure to load or instantiate the image class is rethrown as a
            // ServletException.
            chart = (ImageProducer) Class.forName("com.teldelor.util.piechart.PieChartImage").newInstance();
        } catch (Exception e) {
            throw new ServletException(e);
        }
        chart.createImage(pieBean, response.getOutputStream());
        response.flushBuffer();
    }

    /**
    * @see HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
    */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
                         throws ServletException, IOException {
        doGet(request, response);
    }

}
