/*
 * Creates the fo:root element, makes it the document element of the DOM Document, and holds the
 * layout master set and the page sequences as its children.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfRoot extends PdfElement
{
    private final static String FO_ROOT = "fo:root";
    private final static String FONT_FAMILY = "font-family";

    protected PdfRoot(Document doc)
    {
        super(doc);
        
        // A DOM Document allows only one document element, so a second PdfRoot on the same
        // Document fails here.
        doc.appendChild(topNode);
    }

    protected String getElementNodeName()
    {
        return FO_ROOT;
    }

    public PdfRoot set(PdfLayoutMasterSet layoutMasterSet)
    {
        addElement(layoutMasterSet);
        
        return this;
    }

    public PdfRoot add(PdfPageSequence pageSequence)
    {
        addElement(pageSequence);
        
        return this;
    }

    public PdfRoot setFontFamily(String value)
    {
        setElementAttribute(FONT_FAMILY, value);
        
        return this;
    }
}
