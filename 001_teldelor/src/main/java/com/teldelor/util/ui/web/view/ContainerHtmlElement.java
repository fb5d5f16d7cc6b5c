package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * HTML element that holds child elements and writes them, one indent level deeper, between its own
 * opening and closing HTML.
 */
public abstract class ContainerHtmlElement extends HtmlElement
{

    private Vector elements = new Vector();

    /**
     * Adds an HTML element to this container element.
     */
    public HtmlElement add(HtmlElement element)
    {
        // Duplicates are not checked, so adding the same element twice writes it twice.
        elements.addElement(element);
        element.setParent(this);
        return element;
    }

    /**
     * Return the number of child elements this container
     * holds.
     */
    public int countElements()
    {
        return elements.size();
    }

    /**
     * Returns the HTML element at index provided, and null if there
     * is no such element.
     */
    public HtmlElement getElement(int index)
    {
        // An out-of-range index, negative included, returns null instead of throwing.
        try
        {
            HtmlElement element = (HtmlElement) elements.elementAt(index);
            return element;
        } catch (ArrayIndexOutOfBoundsException e)
        {
            return null;
        }
    }

    /**
     * Method getElements.
     */
    public Vector getElements()
    {
        // Returns the live list, not a copy, so changes made through it do not go through add or
        // remove.
        return elements;
    }

    /**
     * Removes an HTML element from this container element.
     */
    public void remove(HtmlElement element)
    {
        // Removes only the first entry equal to the argument.
        elements.removeElement(element);
        element.setParent(null);
    }

    /**
     * Removes all HTML elements from this container.
     */
    public void removeAll()
    {
        // Walk backwards so removals do not shift the elements still to visit.
        for (int i = elements.size() - 1; i >= 0; i--)
        {
            remove((HtmlElement) elements.elementAt(i));
        }
    }

    /**
     * Writes nothing; containers have no format scriptlet of their own here.
     */
    public void writeFormatScriptlet(String refSymbol, PrintWriter w)
    {
    }

    /**
     * Writes the HTML for this HTML element into the PrintWriter
     * provided.
     */
    public void writeHtml(PrintWriter w)
    {
        // A top-level write starts at indent 0.
        writeHtml(w, 0);
    }

    /**
     * Writes the HTML for this HTML element into the PrintWriter
     * provided.
     */
    public void writeHtml(PrintWriter w, int indent)
    {
        // Output my opening HTML
        writeMyOpeningHtml(w, indent);

        // Write out the contained HTML elements.
        Enumeration e = getElements().elements();
        // Children are written in the order they were added.
        while (e.hasMoreElements())
        {
            HtmlElement h = (HtmlElement) e.nextElement();
            h.writeHtml(w, indent + 1); // call on the contained element.
        }

        // Output my closing HTML
        writeMyClosingHtml(w, indent);
    }

    /**
     * Writes the closing HTML necessary for this container. This does not include
     * the closing HTML associated with the contained elements.
     */
    public abstract void writeMyClosingHtml(PrintWriter w, int indent);

    /**
     * Writes the format scriptlet to the PrintWriter provided,
     * used to re-initialize this particular html element.
     */
    public abstract void writeMyFormatScriptlet(String refSymbol, PrintWriter w);

    /**
     * Writes the opening HTML necessary for this container. This does not include
     * the opening HTML associated with the contained elements.
     */
    public abstract void writeMyOpeningHtml(PrintWriter w, int indent);
}
