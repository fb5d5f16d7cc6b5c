/*
 * Base for page regions that sit along an edge of the page. It adds the extent and precedence
 * attributes and writes both as given.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;

public abstract class PdfSideRegion extends PdfRegion 
{
    private final static String EXTENT = "extent";
    private final static String PRECEDENCE = "precedence";

    protected PdfSideRegion(Document doc)
    {
        super(doc);
    }
    
    protected PdfSideRegion(String regionName, Document doc)
    {
        super(regionName, doc);
    }
    
    /**
     * The cast keeps the PdfSideRegion type for chaining, as in the report's setExtent("0cm")
     * calls.
     */
    public PdfSideRegion setExtent(String extent)
    {
        return (PdfSideRegion)setElementAttribute(EXTENT,extent);
    }
    
    public PdfSideRegion setPrecedence(String precedence)
    {
        return (PdfSideRegion)setElementAttribute(PRECEDENCE, precedence);
    }
}
