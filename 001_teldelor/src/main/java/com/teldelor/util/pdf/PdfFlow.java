/*
 * Represents an fo:flow named by flow-name, into which paragraphs and block containers are added
 * in order; each add returns the flow for chaining.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfFlow extends PdfElement 
{

    private static final String FLOW_NAME = "flow-name";

    private static final String FO_FLOW = "fo:flow";

    /**
     * flowName should match a region name of the page master in use.
     */
    protected PdfFlow(String flowName, Document doc) 
    {
        super(doc);
        this.setElementAttribute(FLOW_NAME, flowName);
    }

    @Override
    protected String getElementNodeName() 
    {
        return FO_FLOW;
    }

    public PdfFlow add(PdfParagraph block) 
    {
        this.addElement(block);
        return this;
    }

    public PdfFlow add(PdfBlockContainer container) 
    {
        this.addElement(container);
        return this;
    }
}
