/*
 * Builds an fo:simple-page-master with a master name, a page size, margins and regions. The
 * constructor passes its regions to PdfElementUtil.sortElements together with a class-to-position
 * map and appends them in the order returned, since XSL-FO fixes the child order as body, before,
 * after, start, end. Regions added later through add are appended without that ordering.
 */
package com.teldelor.util.pdf;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class PdfSimplePageMaster extends PdfElement
{
    private final static String FO_SIMPLE_PAGE_MASTER = "fo:simple-page-master";
    private final static String MASTER_NAME = "master-name";
    private final static String PAGE_HEIGHT = "page-height";
    private final static String PAGE_WIDTH = "page-width";
    private final static String MARGIN_RIGHT = "margin-right";
    private final static String MARGIN_LEFT = "margin-left";
    private final static String MARGIN_TOP = "margin-top";
    private final static String MARGIN_BOTTOM = "margin-bottom";
    
    /**
     * Shared by all instances and filled once in the static block; it ranks each region class by
     * its required position, from body at 0 to end at 4.
     */
    private final static Map regionPositions = new HashMap();
    
    static
    {   
        regionPositions.put(PdfRegionBody.class, new Integer(0));
        regionPositions.put(PdfRegionBefore.class, new Integer(1));
        regionPositions.put(PdfRegionAfter.class, new Integer(2));
        regionPositions.put(PdfRegionStart.class, new Integer(3));
        regionPositions.put(PdfRegionEnd.class, new Integer(4));
    }
    
    protected PdfSimplePageMaster(String masterName, PdfRegion[] regions, Document doc)
    {
        super(doc);
        
        setElementAttribute(MASTER_NAME, masterName);
        
        List sortedRegions = PdfElementUtil.sortElements(regionPositions, regions);

        Iterator iter = sortedRegions.iterator();
        
        while (iter.hasNext())
            addElement((PdfElement) iter.next());
        
    }

    protected String getElementNodeName()
    {
        return FO_SIMPLE_PAGE_MASTER;
    }

    /**
     * Appends after the existing children, so the caller must keep the body, before, after, start,
     * end order.
     */
    public void add(PdfRegion region)
    {
        addElement(region);
    }
    
    /**
     * Margins and page sizes are stored exactly as given, units included, for example "1.25cm".
     */
    public PdfSimplePageMaster setMarginLeft(String margin)
    {
        setElementAttribute(MARGIN_LEFT, margin);
        
        return this;
    }
    
    public PdfSimplePageMaster setMarginRight(String margin)
    {
        setElementAttribute(MARGIN_RIGHT, margin);
        
        return this;
    }
    
    public PdfSimplePageMaster setMarginTop(String margin)
    {
        setElementAttribute(MARGIN_TOP, margin);
        
        return this;
    }
    
    public PdfSimplePageMaster setMarginBottom(String margin)
    {
        setElementAttribute(MARGIN_BOTTOM, margin);
        
        return this;
    }
    
    public PdfSimplePageMaster setPageHeight(String value)
    {
        setElementAttribute(PAGE_HEIGHT, value);
        
        return this;
    }
    
    public PdfSimplePageMaster setPageWidth(String value)
    {
        setElementAttribute(PAGE_WIDTH, value);
        
        return this;
    }
}
