package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * An instance of this class models the input buttons - submit or reset.
 */
public class PushButtonHtmlElement extends InputHtmlElement implements Serializable
{
    /**
     * Starts as a submit button until one of the type setters changes it.
     */
    private String type = "submit";
    private String name;
    private String value;
    public static final String SUBMIT_TYPE = "submit";
    public static final String RESET_TYPE = "reset";

    /**
     * Returns the name of this element.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the type of this element.
     */
    public String getType()
    {
        return type;
    }

    /**
     * Returns the value associated with this element.
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets the name of this element.
     */
    public void setName(String s)
    {
        name = s;
    }

    /**
     * Sets the type associated with this element.
     */
    public void setType(String s)
    {
        // A null argument throws here. Matching ignores case, so "Reset" becomes "reset", and any
        // other value leaves the type unchanged.
        String newType = s.toLowerCase();
        if (newType.equals(SUBMIT_TYPE) || newType.equals(RESET_TYPE))
        {
            type = newType;
        }
    }

    /**
     * Sets the type of this element to reset.
     */
    public void setTypeReset()
    {
        type = "reset";
    }

    /**
     * Sets the type of this element to submit.
     */
    public void setTypeSubmit()
    {
        type = "submit";
    }

    /**
     * Sets the value of this element.
     */
    public void setValue(String s)
    {
        value = s;
    }

    /**
     * @see com.teldelor.util.ui.web.view.HtmlElement#writeFormatScriptlet(String, PrintWriter)
     */

    public void writeFormatScriptlet(String refSymbol, PrintWriter w)
    {
        // The type is replayed first, then the name and the value, so the generated code rebuilds
        // the same button.
        w.println(refSymbol + ".setType(" + toJavaLiteral(getType()) + ");");
        w.println(refSymbol + ".setName(" + toJavaLiteral(getName()) + ");");
        w.println(refSymbol + ".setValue(" + toJavaLiteral(getValue()) + ");");

    }

    /**
     * Writes the HTML code for this instance of a html button.
     * 
     * @param w java.io.PrintWriter
     */
    public void writeHtml(PrintWriter w)
    {
        // The type can only be "submit" or "reset", since every setter limits it to those two
        // values.
        w.print("<input type=\"" + getType() + "\" name=\"");
        w.print(getName());
        w.print("\" value=\"");
        w.print(getValue());
        w.print("\">");
        w.print("</input>");
    }
}
