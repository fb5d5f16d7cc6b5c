/*
 * Builds an fo:static-content element whose flow name chooses the page region it repeats on; for
 * example, "xsl-region-after" places the report footer. It accepts only paragraphs as children.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfStaticContent extends PdfElement
{
    private final static String FO_STATIC_CONTENT = "fo:static-content";
    private final static String FLOW_NAME = "flow-name";

    protected PdfStaticContent(String flowName, Document doc)
    {
        super(doc);

        setElementAttribute(FLOW_NAME, flowName);

    }

    protected String getElementNodeName()
    {
        return FO_STATIC_CONTENT;
    }

    public PdfStaticContent add(PdfParagraph block)
    {
        addElement(block);

        return this;
    }

}
