package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * Class describing a series of cells.
 */
class PdfTableRow extends PdfElement {
    private final static String FO_TABLE_ROW = "fo:table-row";

    /**
     * Cells are appended by PdfTableRegion, which also sets row attributes on this node.
     */
    protected PdfTableRow(Document doc) {super(doc);
        /* there is no need for extra functionality here as
            everything is inherited from PdfElement*/
    }

    @Override
    protected String getElementNodeName() {
        return FO_TABLE_ROW;
    }
}
