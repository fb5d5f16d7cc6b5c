/*
 * Holds the paragraphs shown as the footnote's text.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfFootnoteBody extends PdfElement 
{
    private static final String FO_FOOTNOTE_BODY = "fo:footnote-body";

    public PdfFootnoteBody(Document doc)
    {
        super(doc);
    }
    
    @Override
    protected String getElementNodeName()
    {
        return FO_FOOTNOTE_BODY;
    }

    public PdfFootnoteBody add(PdfParagraph paragraph)
    {
        // The cast holds because addElement returns this.
        return (PdfFootnoteBody) this.addElement(paragraph);
    }
}
