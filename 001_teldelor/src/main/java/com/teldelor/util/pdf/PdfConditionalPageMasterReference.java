/*
 * Models a conditional page master reference that picks a page master by page position, parity or
 * blankness. Each setter writes one attribute and returns this, so the calls can be chained.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public class PdfConditionalPageMasterReference extends PdfElement
{
    private static final String FO_CONDITIONAL_PAGE_MASTER_REFERENCE = "fo:conditional-page-master-reference";

    private static final String MASTER_REFERENCE = "master-reference";
    
    private static final String PAGE_POSTION = "page-position";

    private static final String ODD_OR_EVEN = "odd-or-even";
    
    private static final String BLANK_OR_NOT_BLANK = "blank-or-not-blank";
    
    /**
     * Protected, so callers obtain it through BasePdfReport.createConditionalPageMasterReference,
     * which supplies the report's Document.
     */
    protected PdfConditionalPageMasterReference(String masterReference, Document doc)
    {
        super(doc);
        this.setElementAttribute(MASTER_REFERENCE, masterReference);
    }

    @Override
    protected String getElementNodeName()
    {
        return FO_CONDITIONAL_PAGE_MASTER_REFERENCE;
    }

    /**
     * Writes its attribute on the element itself and returns this, so for example
     * setPagePosition("first").setOddOrEven("odd") sets both attributes.
     */
    public PdfConditionalPageMasterReference setPagePosition(String pagePostion) 
    {
        this.setElementAttribute(PAGE_POSTION,pagePostion);
        return this;
    }
    
    public PdfConditionalPageMasterReference setOddOrEven(String oddOrEven) 
    {
        this.setElementAttribute(ODD_OR_EVEN,oddOrEven);
        return this;
    }

    public PdfConditionalPageMasterReference setBlankOrNotBlank(String blankOrNotBlank) 
    {
        this.setElementAttribute(BLANK_OR_NOT_BLANK,blankOrNotBlank);
        return this;
    }
}
