/*
 * Renders a container element as an HTML paragraph, writing an indented <p> line when opened and
 * an indented </p> line when closed.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;

/**
 * Container element rendered as an HTML paragraph.
 */
public class ParagraphHtmlElement extends ContainerHtmlElement
{

    public ParagraphHtmlElement()
    {
        super();
    }

    public void writeMyClosingHtml(PrintWriter w, int indent)
    {
        indent(w, indent);
        w.print("</p>");
        w.println();
    }

    /**
     * Emits no scriptlet lines, since a paragraph holds no settings of its own to restore.
     */
    public void writeMyFormatScriptlet(String refSymbol, PrintWriter w)
    {
    }

    public void writeMyOpeningHtml(PrintWriter w, int indent)
    {
        indent(w, indent);
        w.print("<p>");
        w.println();
    }
}
