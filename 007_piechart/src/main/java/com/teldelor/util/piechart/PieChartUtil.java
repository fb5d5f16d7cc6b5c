package com.teldelor.util.piechart;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

public class PieChartUtil
{
    // a request's wedge count and image size are bounded, as they size the work and the image's memory
    private static final int MAX_WEDGES = 1000;
    private static final long MAX_IMAGE_PIXELS = 4096L * 4096L;

    /**
     * Utility method to create a PieChartBean from Request parameters.
     *
     * @param request
     * @return pieChart
     */
    public static PieChartBean createBean(HttpServletRequest request)
    {
        PieChartBean pieChart = new PieChartBean();

        //Temporary Strings used for parsing request attributes existence
        String s = request.getParameter("numOfWedges");
        int numOfWedges = 1;

        if (s != null)
        {
            numOfWedges = Integer.parseInt(s);

        }

        if (numOfWedges > MAX_WEDGES)
        {
            throw new IllegalArgumentException("Invalid numOfWedges: " + numOfWedges);
        }

        //Get the Pie Chart Background Colour
        pieChart.setHexBackgroundColor("#FFFFFF");
        s = request.getParameter("backgroundColor");

        if (s != null)
        {
            pieChart.setHexBackgroundColor(s);
        }

        pieChart.setKeyPosition(0);
        s = request.getParameter("keyPosition");

        if (s != null)
        {
            pieChart.setKeyPosition(Integer.parseInt(s));
        }

        pieChart.setKeySpacing(0);
        s = request.getParameter("keySpacing");

        if (s != null)
        {
            pieChart.setKeySpacing(Integer.parseInt(s));
        }

        //set the percentage scale of the key marker.
        pieChart.setKeyMarkerScalar(1);
        s = request.getParameter("keyMarkerScalar");

        if (s != null)
        {
            pieChart.setKeyMarkerScalar(Double.parseDouble(s));
        }

        //set wedge label offset extrusion value to 0(this is invalid)
        //i.e. wedge labels won't be offset
        pieChart.setWedgeLabelExtrusion(0);
        s = request.getParameter("wle");

        if (s != null)
        {
            pieChart.setWedgeLabelExtrusion(Integer.parseInt(s));
        }

        //set wedge label extrusion precentage to 0(this is invalid)
        //i.e. wedge labels won't be offset
        pieChart.setWedgeLabelExtrusionThreshold(0);
        s = request.getParameter("wlet");

        if (s != null)
        {
            pieChart.setWedgeLabelExtrusionThreshold(Double.parseDouble(s));
        }

        //default wedge label extrusion color to black.
        pieChart.setWedgeLabelExtrusionColor("#000000");
        s = request.getParameter("wlec");

        if (s != null)
        {
            pieChart.setWedgeLabelExtrusionColor(s);
        }

        pieChart.setKeyStyle(0);
        s = request.getParameter("keyStyle");

        if (s != null)
        {
            pieChart.setKeyStyle(Integer.parseInt(s));
        }

        pieChart.setKeyLeftCoord(0);
        s = request.getParameter("keyLeftOffset");

        if (s != null)
        {
            pieChart.setKeyLeftCoord(Integer.parseInt(s));
        }

        //set two columns by defualt, just because it looks nice and neat. :)
        pieChart.setKeyColumns(2);
        s = request.getParameter("keyColumns");

        if (s != null)
        {
            pieChart.setKeyColumns(Integer.parseInt(s));
        }

        pieChart.setKeyTopCoord(0);
        s = request.getParameter("keyTopOffset");

        if (s != null)
        {
            pieChart.setKeyTopCoord(Integer.parseInt(s));
        }

        //default to no title..
        pieChart.setKeyTitleColumn1("");
        s = request.getParameter("keyTitleColumn1");

        if (s != null)
        {
            pieChart.setKeyTitleColumn1(s);
        }

        pieChart.setPieTopCoord(0);
        s = request.getParameter("pieTopOffset");

        if (s != null)
        {
            pieChart.setPieTopCoord(Integer.parseInt(s));
        }

        pieChart.setPieLeftCoord(0);
        s = request.getParameter("pieLeftOffset");

        if (s != null)
        {
            pieChart.setPieLeftCoord(Integer.parseInt(s));
        }

        //Get the Pie Chart border color
        pieChart.setBorderColor("#FFFFFF");
        s = request.getParameter("borderColor");

        if (s != null)
        {
            pieChart.setBorderColor(s);
        }

        //Display percents as wedge labels. Kind of neat, and it's easier on the formatting.
        pieChart.setUsePercentsAsWedgeLabels(true);
        s = request.getParameter("percentsAsWedgeLabels");

        if (s != null)
        {
            pieChart.setUsePercentsAsWedgeLabels(Boolean.valueOf(s).booleanValue());
        }

        //Display the wedge labels. Kind of neat, and it's easier on the formatting.
        pieChart.setShowWedgeLabels(true);
        s = request.getParameter("showWedgeLabels");

        if (s != null)
        {
        	pieChart.setShowWedgeLabels(Boolean.valueOf(s).booleanValue());
        }
        

        //Show Value with the key.
        pieChart.setShowValueWithKey(true);
        s = request.getParameter("showValueWithKey");

        if (s != null)
        {
            pieChart.setShowValueWithKey(Boolean.valueOf(s).booleanValue());
        }

        //Get the Pie Chart Style
        pieChart.setPieStyle("FLAT");
        s = request.getParameter("pieStyle");

        if (s != null)
        {
            pieChart.setPieStyle(s);
        }

        //Get the Pie Chart border width
        pieChart.setBorderWidth(1.5f);
        s = request.getParameter("borderWidth");

        if (s != null)
        {
            pieChart.setBorderWidth(Float.parseFloat(s));
        }

        //Get the Pie Chart key font size
        pieChart.setKeyFontSize(10);
        s = request.getParameter("keyFontSize");

        if (s != null)
        {
            pieChart.setKeyFontSize(Integer.parseInt(s));
        }

        //Get the wedge label offset.
        pieChart.setWedgeLabelOffset(75);
        s = request.getParameter("wedgeLabelOffset");

        if (s != null)
        {
            pieChart.setWedgeLabelOffset(Double.parseDouble(s));
        }

        //Get the Pie Chart font size
        pieChart.setFontSize(10);
        s = request.getParameter("fontSize");

        if (s != null)
        {
            pieChart.setFontSize(Integer.parseInt(s));
        }

        //Get whether the Pie Chart font is bold
        pieChart.setFontBold(true);
        s = request.getParameter("fontBold");

        if (s != null)
        {
            pieChart.setFontBold(Boolean.valueOf(s).booleanValue());
        }

        //Always draw the Pie Chart border
        pieChart.setDrawBorders(true);

        //get the width (in pixels) of the actual pie
        pieChart.setPieWidth(95);
        s = request.getParameter("pieWidth");

        if (s != null)
        {
            pieChart.setPieWidth(Integer.parseInt(s));
        }

        //get the height (in pixels) of the actual pie
        pieChart.setPieHeight(95);
        s = request.getParameter("pieHeight");

        if (s != null)
        {
            pieChart.setPieHeight(Integer.parseInt(s));
        }

        //set up the size of the canvas we're drawing on.
        pieChart.setCanvasWidth(95);
        s = request.getParameter("appletWidth");

        if (s != null)
        {
            pieChart.setCanvasWidth(s);
            pieChart.setAppletWidth(Integer.parseInt(s));
        }

        //get the height (in pixels) of the actual applet Control
        pieChart.setCanvasHeight(100);
        s = request.getParameter("appletHeight");

        if (s != null)
        {
            pieChart.setCanvasHeight(s);
            pieChart.setAppletHeight(Integer.parseInt(s));
        }

        if ((long) pieChart.getCanvasWidth() * pieChart.getCanvasHeight() > MAX_IMAGE_PIXELS)
        {
            throw new IllegalArgumentException("Invalid appletWidth or appletHeight");
        }

        //ok lets really get down and dirty with wedge values
        for (int i = 0; i < numOfWedges; i++)
        {
            String name = "wedge" + (i + 1);
            s = request.getParameter(name + "Value");

            float value = 0.00f;

            if (s != null)
            {
                value = Float.parseFloat(s);
            }

            //Now get the wedge Label color
            s = request.getParameter(name + "LabelColor");

            String wedgeLabelColor = "";

            if (s != null)
            {
                wedgeLabelColor = s;
            }

            //Now get the wedge Label
            s = request.getParameter(name + "Label");

            String label = "";

            if (s != null)
            {
                label = s;
            }

            //Now get the wedge color
            s = request.getParameter(name + "Color");

            String color = "#000000";

            if (s != null)
            {
                color = s;
            }

            pieChart.addPieWedge(name, value, color, label, "1", wedgeLabelColor,
                    0);
        }

        return pieChart;
    }

    /**
     * Creates a string of request parameters to pass to the PieChartServlet
     *
     * @param bean
     * @return the string.
     */
    public static String createURLString(PieChartBean bean)
    {
        return createURLString(bean, "&");
    }

    /**
     * Creates a string of request parameters to pass to the PieChartServlet
     * but replaces & with &amp; so it can be used in FOP documents.
     * @param bean
     * @return the string.
     */
    public static String createURLStringFOP(PieChartBean bean)
    {
        return createURLString(bean, "&amp;");
    }

    /**
     * Creates a string of request parameters to pass to the PieChartServlet
     *
     * @param bean
     * @param ampersand
     * @return the string.
     */
    private static String createURLString(PieChartBean bean, String ampersand)
    {
        StringBuffer sb = new StringBuffer();
        int numOfWedges = bean.getNumberOfWedges();

        sb.append("/PieChartServlet?");

        sb.append("numOfWedges=").append(numOfWedges).append(ampersand);

        Wedge wedge = null;

        for (int i = 0; i < numOfWedges; i++)
        {
            wedge = bean.getPieWedge(i);
            sb.append("wedge").append(i + 1).append("Value=").append(wedge.getValue()).append(ampersand);
            sb.append("wedge").append(i + 1).append("Color=").append(
                    URLEncoder.encode(wedge.getHexColor())).append(ampersand);
            sb.append("wedge").append(i + 1).append("LabelColor=").append(
                    URLEncoder.encode(wedge.getHexLabelColor())).append(ampersand);
            sb.append("wedge").append(i + 1).append("Label=").append(
                    URLEncoder.encode(wedge.getKeyLabel())).append(ampersand);
        }

        sb.append("borderWidth=").append(bean.getBorderWidth()).append(ampersand);
        sb.append("backgroundColor=").append(URLEncoder.encode(bean.getHexBackgroundColor())).append(ampersand);
        if (wedge != null)
        {
            sb.append("labelColor=").append(URLEncoder.encode(wedge.getHexLabelColor())).append(ampersand);
        }
        if (bean.getHexBorderColor() != null)
        {
            sb.append("borderColor=").append(URLEncoder.encode(bean.getHexBorderColor())).append(ampersand);
        }
        sb.append("showWedgeLabels=").append(bean.showWedgeLabels()).append(ampersand);
        sb.append("showValueWithKey=").append(bean.showValueWithKey()).append(ampersand);
        sb.append("wedgeLabelOffset=").append(bean.getWedgeLabelOffset()).append(ampersand);
        sb.append("fontSize=").append(bean.getFontSize()).append(ampersand);
        sb.append("fontBold=").append(bean.getFontBold()).append(ampersand);

        sb.append("appletHeight=").append(bean.getAppletHeight()).append(ampersand);
        sb.append("appletWidth=").append(bean.getAppletWidth()).append(ampersand);

        sb.append("pieHeight=").append(bean.getPieHeight()).append(ampersand);
        sb.append("pieWidth=").append(bean.getPieWidth()).append(ampersand);

        //keys
        sb.append("keyTitleColumn1=").append(URLEncoder.encode(bean.getKeyTitleColumn1())).append(ampersand);
        sb.append("keyPosition=").append(bean.getKeyPosition()).append(ampersand);
        sb.append("keySpacing=").append(bean.getKeySpacing()).append(ampersand);
        sb.append("keyStyle=").append(bean.getKeyStyle()).append(ampersand);

        //marker scalar
        sb.append("keyMarkerScalar=").append(bean.getKeyMarkerScalar()).append(ampersand);
        sb.append("keyColumns=").append(bean.getKeyColumns()).append(ampersand);
        sb.append("keyTopOffset=").append(bean.getKeyTopCoord()).append(ampersand);
        sb.append("keyLeftOffset=").append(bean.getKeyLeftCoord()).append(ampersand);
        sb.append("keyFontSize=").append(bean.getKeyFontSize()).append(ampersand);
        sb.append("pieTopOffset=").append(bean.getPieTopCoord()).append(ampersand);
        sb.append("pieLeftOffset=").append(bean.getPieLeftCoord()).append(ampersand);

        // style
        sb.append("pieStyle=").append(bean.getPieStyle()).append(ampersand);

        sb.append("percentsAsWedgeLabels=").append(bean.usePercentsAsWedgeLabels()).append(ampersand);

        //Wedge Label Extrusion Settings
        sb.append("wle=").append(bean.getWedgeLabelExtrusion()).append(ampersand);
        sb.append("wlet=").append(bean.getWedgeLabelExtrusionThreshold()).append(ampersand);
        sb.append("wlec=").append(URLEncoder.encode(bean.getWedgeLabelExtrusionColor())).append(ampersand);

        return sb.toString();
    }
}
