package com.teldelor.util.piechart;

/**
 * <p/>
 * Extends PieChartValueObject to add style data for rendering the Pie Chart.
 * </p>
 */
public class PieChartBean extends PieChartValueObject
{
    /**
     * Passed unchanged as the applet's code attribute by PieChartTag.getPieChartAppletHTML.
     */
    public static final String APPLET_CLASS =
            "com.teldelor.util.piechart.applet.PieChartApplet.class";
    /**
     * Constant for the applet presentation model.
     */
    public static final String PRESENTATION_MODEL_APPLET = "AP";
    /**
     * Constant for the servlet presentation model.
     */
    public static final String PRESENTATION_MODEL_SERVLET = "SV";

    /**
     * Type reference to tell the Pie Chart which type of presentation model to
     * use to display the pie chart while rendering the JSP.
     */
    private String presentationModel;

    /**
     * Width of Applet control when drawn on JSP page.
     */
    private int appletWidth;

    /**
     * Height of Applet control when drawn on JSP page.
     */
    private int appletHeight;

    /**
     * Used to indicate the user doesn't want to display a certain wedge from
     * the colour key.
     */
    private String suppressWedgesFromKey;

    /**
     * Defines the jar required to run the applet.
     */
    private String appletArchive;

    public String getPresentationModel()
    {
        return presentationModel;
    }

    /**
     * PieChartTag compares this with "AP" ignoring case. Any other non-null value draws a servlet
     * image. A null value makes doEndTag fail with a JspException.
     */
    public void setPresentationModel(String _presentationModel)
    {
        presentationModel = _presentationModel;
    }

    public int getAppletWidth()
    {
        return appletWidth;
    }

    public int getAppletHeight()
    {
        return appletHeight;
    }

    /**
     * In servlet mode this also sets the img width and the canvas width.
     */
    public void setAppletWidth(int width)
    {
        this.appletWidth = width;
    }

    public void setAppletHeight(int height)
    {
        this.appletHeight = height;
    }

    public String getSuppressWedgesFromKey()
    {
        return suppressWedgesFromKey;
    }

    /**
     * Sent to the applet as the "suppressWedgesFromKey" param. A null value leaves that param
     * without a value attribute.
     */
    public void setSuppressWedgesFromKey(String string)
    {
        suppressWedgesFromKey = string;
    }

    /**
     * Returns a string of jar files that defines the applet
     * @return
     */
    public String getAppletArchive()
    {
        return appletArchive;
    }

    /**
     * Becomes the applet's archive attribute. When it is null the attribute is left out.
     */
    public void setAppletArchive(String archive)
    {
        this.appletArchive = archive;
    }
}
