/*
 * Wraps an existing element and shares its nodes, so decorate can restyle it and the decorator can
 * stand in for it wherever a PdfElement is accepted.
 */
package com.teldelor.util.pdf;

public abstract class PdfElementDecorator extends PdfElement 
{
    private static final String DUMMY_ELEMENT_NODE_NAME = "dummyElementNodeName";

    public PdfElementDecorator(PdfElement element) 
    {
        // super creates a throwaway dummy element; the next lines replace it with the wrapped
        // element's nodes.
        super(element.doc);
        this.element = element;
        this.topNode = element.topNode;
        this.bottomNode = element.bottomNode;
        // Runs inside the constructor, before subclass field initializers, so decorate may rely
        // only on its argument.
        this.decorate(element);
    }
    
    public abstract void decorate(PdfElement element);
    
    public PdfElement getElement()
    {
        return this.element;
    }
    
    @Override
    protected String getElementNodeName() 
    {
        return DUMMY_ELEMENT_NODE_NAME;
    }
    
    @Override
    public PdfElement setElementAttribute(String name, String value)
    {
        return this.element.setElementAttribute(name, value);
    }
    
    @Override
    public PdfElement addElement(PdfElement child)
    {
        return this.element.addElement(child);
    }

    // instance variables
    
    private PdfElement element;
}
