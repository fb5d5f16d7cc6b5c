/*
 * Builds an fo:table-footer region with the given rows and columns; it has only a protected
 * constructor and no decorator-factory variant.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfTableFooter extends PdfTableRegion
{
    private static final String FO_TABLE_FOOTER = "fo:table-footer";

    protected PdfTableFooter(int numberOfRows, int numberOfColumns, Document doc)
    {
        super(numberOfRows, numberOfColumns, doc);
    }
    
    protected String getElementNodeName()
    {
        return FO_TABLE_FOOTER;
    }
}
