/*
 * Builds an fo:table. Fixed column widths come first, followed by the header, footer and body
 * regions; the constructor orders these regions and also records them by class so the getters can
 * return them later. The columns are raw DOM elements in the XSL-FO namespace, appended before any
 * region, which matches the column, header, footer, body order the format requires. Each getter
 * throws PdfException when its part was not supplied.
 */
package com.teldelor.util.pdf;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PdfTable extends PdfElement
{
    private static final String FO_TABLE = "fo:table";
    
    /**
     * Ranks header 0, footer 1 and body 2 for sortElements; it is shared by all tables.
     */
    private final static Map regionPositions = new HashMap();
    
    static
    {   
        regionPositions.put(PdfTableHeader.class, new Integer(0));
        regionPositions.put(PdfTableFooter.class, new Integer(1));
        regionPositions.put(PdfTableBody.class, new Integer(2));
    }
    
    /**
     * Maps each region class to its region instance. If two regions share a class, both go into
     * the table, but the map keeps the one appended later.
     */
    private Map tableParts = new HashMap();
    
    public PdfTable(String[] columnSize, PdfTableRegion[] tableRegions, Document doc)
    {
        super(doc);
        
        setElementAttribute("text-align", "left");
        // Fixed layout sizes the columns from the column-width values below rather than from cell
        // content.
        setElementAttribute("table-layout", "fixed");
        
        if (columnSize != null)
        {
            Element tableColumn = null;        
            
            // A null columnSize adds no columns; entries "5cm" and "10cm" give two fo:table-column
            // children in that order.
            for(int i = 0; i < columnSize.length; i++)
            {
                tableColumn = 
                    doc.createElementNS("http://www.w3.org/1999/XSL/Format", "fo:table-column");
                tableColumn.setAttribute("column-width", columnSize[i]);
                topNode.appendChild(tableColumn);
            }
        }
        
        // Null regions leave the table with no parts, and every getter then throws.
        if (tableRegions != null)
        {
            List sortedRegions = PdfElementUtil.sortElements(regionPositions, tableRegions);
    
            Iterator iter = sortedRegions.iterator();
            
            while (iter.hasNext())
            {
                PdfElement element = (PdfElement) iter.next();
                tableParts.put(element.getClass(), element);
                addElement(element);
            }
        }
    }
    
    protected String getElementNodeName()
    {
        return FO_TABLE;
    }
    
    public PdfTableBody getTableBody()
    {
        PdfTableBody tableBody = (PdfTableBody)tableParts.get(PdfTableBody.class);
        
        if (tableBody == null)
            throw new PdfException("TableBody must be created before being accessed");
            
        return tableBody;
    }

    public PdfTableHeader getTableHeader()
    {
        PdfTableHeader tableHeader = (PdfTableHeader)tableParts.get(PdfTableHeader.class);
        
        if (tableHeader == null)
            throw new PdfException("TableHeader must be created before being accessed");
            
        return tableHeader;
    }

    public PdfTableFooter getTableFooter()
    {
        PdfTableFooter tableFooter = (PdfTableFooter)tableParts.get(PdfTableFooter.class);
        
        if (tableFooter == null)
            throw new PdfException("TableFooter must be created before being accessed");
            
        return tableFooter;
    }
    
    /**
     * Casts the inherited setter's result back to PdfTable so that calls can be chained.
     */
    public PdfTable setColor(String value)
    {
        return (PdfTable) setElementColor(value);
    }
    
    public PdfTable setColor(PdfRGB rgb)
    {
        return setColor(rgb.toString());
    }
    
    public PdfTable setBackgroundColor(String value)
    {
        return (PdfTable) setElementBackgroundColor(value);
    }
    
    public PdfTable setBackgroundColor(PdfRGB rgb)
    {
        return setBackgroundColor(rgb.toString());
    }

    public PdfTable setTextAlign(String align)
    {
        return (PdfTable)setElementTextAlign(align);
    }
}
