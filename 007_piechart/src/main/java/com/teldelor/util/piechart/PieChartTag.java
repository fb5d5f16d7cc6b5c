package com.teldelor.util.piechart;

import com.teldelor.util.web.taglib.PropertyHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This tag class extracts the {@link com.teldelor.util.piechart.PieChartBean} from the scope
 * specified by the jsp tag attribute "scope", then inserts the HTML
 * for displaying the appropriate pie chart within the generated Jsp web page.
 */
public class PieChartTag extends BodyTagSupport
{
    private int scope = 0;
    private String beanName;
    private String alt = null;
    private String title = null;

    /**
     * Sets the scope from which to fetch the pie chart bean.
     *
     * @param _scope value of the desired scope.
     */
    public void setScope(int _scope)
    {
        this.scope = _scope;
    }

    /**
     * @return int of scope value.
     */
    public int getScope()
    {
        return scope;
    }

    /**
     * Accessor for the bean name token used to identify the ValueObject in
     * scope required to generate the pie chart.
     *
     * @return A String reference the the identifier used to retrieve the
     *         ValueObject from scope for pie chart render.
     */
    public String getBeanName()
    {
        return this.beanName;
    }

    /**
     * Accessor for the bean name token used to identify the ValueObject in
     * scope required to generate the pie chart.
     *
     * @param string reference the the identifier used to retrieve the
     *            ValueObject from scope for pie chart render.
     */
    public void setBeanName(String string)
    {
        this.beanName = string;
    }

    /**
     * Writes the HTML to display the pie chart to the pageContext.getOut()
     * stream.  Output will depend on which presentation type is to be used.
     *
     * @return integer reference on how to handle page processing. <code>
     *         BodyTag.EVAL_PAGE</code> means
     *         core will continue processing the page.
     * @throws JspException
     */
    public final int doEndTag() throws JspException
    {
        JspWriter out = pageContext.getOut();
        PieChartBean pieChart = null;

        // pull the object from reference
        try
        {
            pieChart =
                    (PieChartBean) PropertyHelper.getBean(pageContext, this.beanName, this.scope);
        }
        catch (Exception e)
        {
            throw new JspTagException(e.getMessage());

        }

        if (pieChart == null)
        {
            // Nothing to display; continue with the rest of the page.
            return EVAL_PAGE;
        }

        try
        {
            StringBuffer buf = new StringBuffer(1000);
            String s = "";

            if (pieChart.getPresentationModel().equalsIgnoreCase("AP"))
            {
                s = getPieChartAppletHTML(pieChart);
            }
            else
            {
                s = getPieChartServerSideHTML(pieChart);
            }

            buf.append(s);

            out.println(buf.toString());

        }
        catch (Exception e)
        {
            throw new JspException("Error: " + e.toString());
        }
        return EVAL_PAGE;

    }

    /**
     * <p/>
     * Saves the pieChart to session and generates an html string for rendering an image on the client.
     * </p>
     *
     * @param pieChart
     * @return
     */
    public String getPieChartServerSideHTML(PieChartBean pieChart)
    {
        //Append a random string so multiple charts in one session get distinct attribute names
        String pieChartBeanName = "pieChartBeanName" + Math.random();

        pageContext.getSession().setAttribute(pieChartBeanName, pieChart);

        StringBuffer html = new StringBuffer();

        html.append("<img src=\"");
        html.append(((HttpServletRequest) pageContext.getRequest()).getContextPath()).append("/PieChartServlet").append("?name=").append(pieChartBeanName);
        html.append('"');

        //set up the pieChart size from the applet size
        pieChart.setCanvasHeight(pieChart.getAppletHeight());
        pieChart.setCanvasWidth(pieChart.getAppletWidth());

        html.append(" height=\"").append(pieChart.getAppletHeight()).append("\" width=\"")
                .append(pieChart.getAppletWidth()).append('"');

        if (this.alt != null)
        {
            html.append(" alt=\"").append(this.alt).append("\" ");
        }

        if (this.title != null)
        {
            html.append(" title=\"").append(this.title).append("\" ");
        }

        html.append(">");

        return html.toString();
    }

    /**
     * Generates the applet tag for the pie chart.
     *
     * @param pieChart
     * @return
     * @throws JspException
     */
    public String getPieChartAppletHTML(PieChartBean pieChart)
            throws JspException
    {
        //initialize the applet tag string
        AppletTagSupport appletSupport = new AppletTagSupport(PieChartBean.APPLET_CLASS, pieChart.getAppletArchive(),
                pieChart.getAppletWidth(), pieChart.getAppletHeight());

        // See PieChartApplet to see supported parameters.
        appletSupport.addParam("borders", pieChart.drawBorders());
        appletSupport.addParam("borderWidth", pieChart.getBorderWidth());
        appletSupport.addParam("borderColor", pieChart.getBorderColor()); // Could use a bean attribute here
        appletSupport.addParam("explodePie", pieChart.explodePie());
        appletSupport.addParam("fontBold", pieChart.getFontBold());
        appletSupport.addParam("fontSize", pieChart.getFontSize());
        appletSupport.addParam("keyFontSize", pieChart.getKeyFontSize());
        appletSupport.addParam("keyFontBold", pieChart.getKeyFontBold());
        appletSupport.addParam("keyLeftOffset", pieChart.getKeyLeftCoord());
        appletSupport.addParam("keyPosition", pieChart.getKeyPosition());
        appletSupport.addParam("keyTopOffset", pieChart.getKeyTopCoord());
        appletSupport.addParam("percentsAsWedgeLabels", pieChart.usePercentsAsWedgeLabels());
        appletSupport.addParam("pieLeftOffset", pieChart.getPieLeftCoord());
        appletSupport.addParam("pieTopOffset", pieChart.getPieTopCoord());
        appletSupport.addParam("pieStyle", pieChart.getPieStyle());
        appletSupport.addParam("pieWidth", pieChart.getPieWidth());
        appletSupport.addParam("pieHeight", pieChart.getPieHeight());
        appletSupport.addParam("precision", pieChart.getPrecision());
        appletSupport.addParam("showWedgeLabels",pieChart.showWedgeLabels());
        appletSupport.addParam("wedgeLabelOffset", pieChart.getWedgeLabelOffset());
        appletSupport.addParam("keyTitleColumn1", pieChart.getKeyTitleColumn1());
        appletSupport.addParam("keyTitleColumn2", pieChart.getKeyTitleColumn2());
        appletSupport.addParam("keyColumns", pieChart.getKeyColumns());
        appletSupport.addParam("keyColumnOffset", pieChart.getKeyColumnOffset());
        appletSupport.addParam("suppressWedgesFromKey", pieChart.getSuppressWedgesFromKey());
        appletSupport.addParam("displayZeroKey", pieChart.displayZeroKeys());

        int numberOfWedges = pieChart.getNumberOfWedges();

        for (int i = 0; i < numberOfWedges; i++)
        {
            Wedge wedge = pieChart.getPieWedge(i);
            appletSupport.addParam("wedge" + (i + 1), new Object[]{String.valueOf(wedge.getValue()),
                               wedge.getColor(), wedge.getKeyLabel(), wedge.getWedgeLabel(),
                               wedge.getWedgeLabelColor(), String.valueOf(wedge.getWedgeOffset())}, ";");
        }

        return appletSupport.toHtml();
    }

    /**
     * Skips any further evaluation of the body.
     *
     * @throws JspTagException
     */
    public int doAfterBody() throws JspTagException
    {
        return SKIP_BODY;
    }

    public String getAlt()
    {
        return alt;
    }

    public void setAlt(String alt)
    {
        this.alt = alt;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
