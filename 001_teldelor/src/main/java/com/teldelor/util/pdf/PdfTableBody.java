/*
 * Builds an fo:table-body over a PdfTableRegion grid with the given numbers of rows and columns.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfTableBody extends PdfTableRegion
{
    private static final String FO_TABLE_BODY = "fo:table-body";

    protected PdfTableBody(
        int numberOfRows, int numberOfColumns, Document doc)
    {
        super(numberOfRows, numberOfColumns, doc);
    }
    
    /**
     * Public variant that takes a decorator factory; it accepts the factory before doc but passes
     * it after doc to the superclass.
     */
    public PdfTableBody(
        int numberOfRows, int numberOfColumns, PdfElementDecoratorFactory factory, Document doc)
    {
        super(numberOfRows, numberOfColumns, doc, factory);
    }

    protected String getElementNodeName()
    {
        return FO_TABLE_BODY;
    }
}
