/*
 * Base for composite elements that build their own subtree and adopt its root through
 * setContainerRootElement. Once a root is adopted, the container's attributes and children go to
 * that root's nodes.
 */
package com.teldelor.util.pdf;

public abstract class PdfElementContainer extends PdfElement 
{
    private static final String INTERNAL_ELEMENT_NODE_NAME = "CONTAINER";

    public PdfElementContainer(BasePdfReport report) 
    {
        super(report.doc);
        this.report = report;
    }
    
    @Override
    protected PdfElement addElement(PdfElement element) 
    {
        return super.addElement(element);
    }
    
    @Override
    protected String getElementNodeName() 
    {
        return INTERNAL_ELEMENT_NODE_NAME;
    }

    public abstract void init();

    public BasePdfReport getReport() 
    {
        return this.report;
    }
    
    /**
     * Copies the root's nodes, so appending the container inserts the root's subtree; it must run
     * before add appends the container, which add allows by calling init first.
     */
    public PdfElement setContainerRootElement(PdfElement element) 
    {
        this.rootElement = element;
        this.bottomNode = rootElement.bottomNode;
        this.topNode = rootElement.topNode;
        return this;
    }
    
    public PdfElement getContainerRootElement() 
    {
        return this.rootElement;
    }

    // instance variables
    
    protected BasePdfReport report;
    
    private PdfElement rootElement;
}
