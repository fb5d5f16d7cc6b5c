package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Renders a Vector through one reused TextListHtmlElement, without filtering its entries.
 */
public class CollectionTextListFormatter extends CollectionPropertyFormatter implements Serializable
{

    /**
     * Length, in characters, of each sample entry built by getRepresentativeObject.
     */
    protected int maxChars = 50;
    protected boolean shouldFormatText = false;

    protected TextListHtmlElement htmlElement = new TextListHtmlElement();

    /**
     * Returns the display height required to display the HTML string generated.
     */
    public int estimateDisplayHeight(Object object, Locale locale)
    {
        // The value must be a non-null, non-empty Vector. Only the first entry is measured, and
        // height is that line's height times the maximum rows, e.g. 20 × 5 = 100.
        Vector v = (Vector) object;
        String first = v.elementAt(0).toString();
        int lineHeight = htmlElement.estimateMaxLineDisplayHeight(first);
        int rows = htmlElement.getMaxRows();
        return lineHeight * rows;
    }

    /**
     * Returns the display width required to display the HTML string generated.
     */
    public int estimateDisplayWidth(Object object, Locale locale)
    {
        // Width also comes from the first entry alone, so a longer later entry does not widen the
        // estimate.
        Vector v = (Vector) object;
        String first = v.elementAt(0).toString();
        return htmlElement.estimateMaxDisplayWidth(first);
    }

    /**
     * Generates the HTML necessary for the property provided.
     */
    public void generateHtml(BeanProperty prop, PrintWriter w, Locale locale)
    {
        Vector v = (Vector) prop.getValue();
        // Null is written as an empty list, so this path accepts a value the estimate methods do
        // not.
        htmlElement.setList(v == null ? new Vector() : v);
        htmlElement.writeHtml(w);
    }

    /**
     * Generates the HTML necessary to display the property provided.
     * In this case, no filtering is to be performed on the Vector of Strings to be
     * displayed to the user.
     */
    public void generateHtml(HttpServletRequest request, JSPViewBean viewBean, JSPViewBeanBeanInfo beanInfo,
            CollectionProperty property, PrintWriter w, Locale locale)
    {
        generateHtml(property, w, locale);
    }

    /**
     * Returns the htmlElement.
     */
    public HtmlElement getHtmlElement()
    {
        return htmlElement;
    }

    /**
     * Method getMaxChars.
     */
    public int getMaxChars()
    {
        return maxChars;
    }

    /**
     * Returns a String value containing the name of this formatter.
     */
    public String getName()
    {
        return "Collection->Text List Formatter";
    }

    /**
     * Returns the class of the HTML element output
     * by this formatter. Any subclass must override this method to specify
     * the class of the output HTML element.
     */
    public Class getOutputHtmlElementClass()
    {
        return TextListHtmlElement.class;
    }

    /**
     * Returns a Vector of Strings containing a value representative of
     * the data output of this formatter.
     */
    public Object getRepresentativeObject()
    {
        Vector v = new Vector();
        // One wide sample per row fills the list to its maximum, e.g. 5 rows of 50 characters
        // each.
        for (int i = 0; i < htmlElement.getMaxRows(); i++)
        {
            v.addElement(com.teldelor.util.ui.web.view.StringTextFormatter.GetWideString(maxChars));
        }
        return v;
    }

    /**
     * Method getShouldFormatText.
     */
    public boolean getShouldFormatText()
    {
        return shouldFormatText;
    }

    /**
     * Method setMaxChars.
     * 
     * @param chars
     */
    public void setMaxChars(int chars)
    {
        maxChars = chars;
    }

    /**
     * Method setShouldFormatText.
     * 
     * @param shouldFormat
     */
    public void setShouldFormatText(boolean shouldFormat)
    {
        this.shouldFormatText = shouldFormat;
    }

    /**
     * Generates the scriptlet that is necessary to initiate
     * this formatter correctly, based on the properties being edited
     * in the builder application.
     */
    public void writeFormatScriptlet(String refSymbol, PrintWriter w)
    {
        w.println(refSymbol + ".setMaxChars(" + getMaxChars() + ");");
        w.println(refSymbol + ".setShouldFormatText(" + getShouldFormatText() + ");");
    }
}
