/*
 * Wraps one paragraph in an fo:block-container element; the paragraph is appended as its only
 * child during construction.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfBlockContainer extends PdfElement
{
    private static final String FO_BLOCK_CONTAINER = "fo:block-container";

    public PdfBlockContainer(PdfParagraph child, Document doc)
    {
        super(doc);
        this.addElement(child);
    }

    @Override
    protected String getElementNodeName()
    {
        return FO_BLOCK_CONTAINER;
    }
}
