/*
 * Builds an fo:single-page-master-reference, which applies the named page master to a single page
 * of a sequence; the name must match a simple-page-master's master-name.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfSinglePageMasterReference extends PdfElement
{
    private static final String FO_SINGLE_PAGE_MASTER_REFERENCE = "fo:single-page-master-reference";
    private static final String MASTER_REFERENCE = "master-reference";

    protected PdfSinglePageMasterReference(String masterReference, Document doc)
    {
        super(doc);

        setElementAttribute(MASTER_REFERENCE, masterReference);
    }

    protected String getElementNodeName()
    {
        return FO_SINGLE_PAGE_MASTER_REFERENCE;
    }
}
