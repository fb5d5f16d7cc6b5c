/*
 * Builds an fo:footnote from the text and the body, appended in that order, which is the order
 * XSL-FO expects for footnote content.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfFootnote extends PdfElement 
{
    private static final String FO_FOOTNOTE = "fo:footnote";

    public PdfFootnote(PdfText text, PdfFootnoteBody body, Document doc)
    {
        super(doc);
        this.addElement(text);
        this.addElement(body);
    }
    
    @Override
    protected String getElementNodeName()
    {
        return FO_FOOTNOTE;
    }
}
