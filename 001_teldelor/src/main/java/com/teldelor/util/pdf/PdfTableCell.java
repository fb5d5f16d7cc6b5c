/*
 * Builds an fo:table-cell element with no attributes of its own.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfTableCell extends PdfElement
{
    private static final String FO_TABLE_CELL = "fo:table-cell";

    protected PdfTableCell(Document doc)
    {
        super(doc);
    }

    protected String getElementNodeName()
    {
        return FO_TABLE_CELL;
    }
}
