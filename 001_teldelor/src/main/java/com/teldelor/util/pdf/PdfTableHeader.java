/*
 * Builds an fo:table-header region with the given rows and columns, which PdfTable places before
 * the footer and body.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfTableHeader extends PdfTableRegion
{
    private static final String FO_TABLE_HEADER = "fo:table-header";

    protected PdfTableHeader(int numberOfRows, int numberOfColumns, Document doc)
    {
        super(numberOfRows, numberOfColumns, doc);
    }
    
    /**
     * Public variant that also takes a decorator factory, accepting doc before the factory in the
     * same order as its superclass call.
     */
    public PdfTableHeader(
        int numberOfRows, int numberOfColumns, Document doc, PdfElementDecoratorFactory factory)
    {
        super(numberOfRows, numberOfColumns, doc, factory);
    }

    protected String getElementNodeName()
    {
        return FO_TABLE_HEADER;
    }
}
