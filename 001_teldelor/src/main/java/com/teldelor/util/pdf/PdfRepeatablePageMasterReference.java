/*
 * Builds an fo:repeatable-page-master-reference element that points a page sequence at a named
 * page master, with an optional cap on how many pages may use that master.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfRepeatablePageMasterReference extends PdfElement
{
    private static final String FO_REPEATABLE_PAGE_MASTER_REFERENCE = "fo:repeatable-page-master-reference";
    private static final String MASTER_REFERENCE = "master-reference";
    private static final String MAXIMUM_REPEATS = "maximum-repeats";
    
    protected PdfRepeatablePageMasterReference(String masterReference, Document doc)
    {
        super(doc);
        
        setElementAttribute(MASTER_REFERENCE, masterReference);
    }
    
    protected String getElementNodeName()
    {
        return FO_REPEATABLE_PAGE_MASTER_REFERENCE;
    }
    
    /**
     * Written as given, so the caller must supply a valid count string; returns this so calls can
     * be chained.
     */
    public PdfRepeatablePageMasterReference setMaximumRepeats(String maximumRepeats)
    {
        setElementAttribute(MAXIMUM_REPEATS, maximumRepeats);
        return this;
    }
}
