/*
 * Base of every report node. Each instance creates one namespaced DOM element in the report's
 * Document and keeps two handles to it. Attributes are written to topNode and children are
 * appended under bottomNode; both start as the same element, and containers and decorators repoint
 * them at other nodes. The setElement helpers each write one XSL-FO attribute and return this, so
 * they can be chained.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class PdfElement 
{
	
    public static final String FO_NAMESPACE = "http://www.w3.org/1999/XSL/Format";
	
	/**
	 * Fails fast with PdfException when doc is null, which is the case when the report could not
	 * create its Document. getElementNodeName is called here, before the subclass constructor body
	 * runs, so it must return a constant that needs no instance field.
	 */
	public PdfElement(Document doc)
	{
	    if (doc == null)
	    {
	        throw new PdfException("Please ensure that PdfReport is instantiated first");
	    }
	    this.doc = doc;
	    // The returned name carries the fo: prefix and the element is created in the XSL-FO
	    // namespace, so the prefix and the namespace agree when serialized.
	    Element e = doc.createElementNS(FO_NAMESPACE,this.getElementNodeName());
	    bottomNode = e;
	    topNode = e;
	}
	
	protected abstract String getElementNodeName();
	
	/**
	 * Calls init first so the container can build its subtree and set its root element; only then
	 * is its topNode appended. If init sets no root, the container's own placeholder element is
	 * appended instead.
	 */
	public PdfElement add(PdfElementContainer container)
	{
	    container.init();
	    return this.addElement(container);
	}
	
	/**
	 * Appends the child's topNode, the outermost node of its subtree, under this element's
	 * bottomNode; the child keeps its handles, so it can still be changed after being added.
	 */
	protected PdfElement addElement(PdfElement child)
	{
	    bottomNode.appendChild(child.topNode);
		return this;
	}

	/**
	 * Takes a raw DOM node built outside the PdfElement classes; the node must belong to the same
	 * Document.
	 */
	protected PdfElement addElement(Node childElement)
	{
	    bottomNode.appendChild(childElement);
		return this;
	}
	
	/**
	 * Writes to topNode; a second call with the same name replaces the earlier value.
	 */
	public PdfElement setElementAttribute(String name, String value)
	{
		((Element)topNode).setAttribute(name, value);
		return this;
	}
	
	protected PdfElement setElementTextIndent(String indent)
	{
		return this.setElementAttribute("text-indent", indent);
	}

	protected PdfElement setElementFontFamily(String fontFamily)
	{
		return this.setElementAttribute("font-family", fontFamily);
	}
	
	/**
	 * Appends the pt unit, so 12 becomes "12pt".
	 */
	protected PdfElement setElementFontSize(int fontSize)
	{
	    return this.setElementAttribute("font-size", fontSize + "pt");
	}
	
	protected PdfElement setElementFontStyle(String fontStyle)
	{
	    return this.setElementAttribute("font-style", fontStyle);
	}

	protected PdfElement setElementFontWeight(String fontWeight)
	{
	    return this.setElementAttribute("font-weight", fontWeight);
	}
	
	protected PdfElement setElementTextAlignment(String textAlignment)
	{
	    return this.setElementAttribute("text-align", textAlignment);
	}

	protected PdfElement setElementBorderStyle(String value){
		return this.setElementAttribute("border-style",value);
	}
	
    protected PdfElement setElementColor(String value){
    	return this.setElementAttribute("color",value);
    }
    
    protected PdfElement setElementBackgroundColor(String value){
    	return this.setElementAttribute("background-color",value);
    }
    
    protected PdfElement setElementBorderWidth(String value){
    	return this.setElementAttribute("border-width",value);
    }

    /**
     * The keyword always asks the formatter not to break a page inside this element.
     */
    protected PdfElement setElementKeepTogether()
    {
        return this.setElementAttribute("keep-together", "always");    
    }

    /**
     * The keyword always asks the formatter to keep this element on the same page as the one after
     * it.
     */
    protected PdfElement setElementKeepWithNext()
    {
        return this.setElementAttribute("keep-with-next", "always");    
    }
    
    protected PdfElement setElementHeight(String value){
    	return this.setElementAttribute("height",value);
    }
    
    protected PdfElement setElementWidth(String value){
    	return this.setElementAttribute("width",value);
    }
    
    protected PdfElement setElementContentHeight(String value){
    	return this.setElementAttribute("content-height",value);
    }
    
    protected PdfElement setElementContentWidth(String value){
    	return this.setElementAttribute("content-width",value);
    }
    
    protected PdfElement setElementBorderColor(String value){
    	return this.setElementAttribute("border-color",value);
    }
    
    protected PdfElement setElementTextAlign(String align)
    {
        return this.setElementAttribute("text-align", align);
    }
    
    protected PdfElement setElementMargin(String value)
    {
        return this.setElementAttribute("margin", value);
    }

    protected PdfElement setElementMarginLeft(String value)
    {
        return this.setElementAttribute("margin-left", value);
    }

    protected PdfElement setElementMarginRight(String value)
    {
        return this.setElementAttribute("margin-right", value);
    }

    protected PdfElement setElementMarginBottom(String value)
    {
        return this.setElementAttribute("margin-bottom", value);
    }

    protected PdfElement setElementMarginTop(String value)
    {
        return this.setElementAttribute("margin-top", value);
    }
   
    protected PdfElement setElementPadding(String value)
    {
        return this.setElementAttribute("padding", value);
    }

    protected PdfElement setElementPaddingLeft(String value)
    {
        return this.setElementAttribute("padding-left", value);
    }

    protected PdfElement setElementPaddingRight(String value)
    {
        return this.setElementAttribute("padding-right", value);
    }

    /**
     * Bottom and top padding are written as the writing-mode-relative padding-after and
     * padding-before attributes, not as padding-bottom and padding-top.
     */
    protected PdfElement setElementPaddingBottom(String value)
    {
        return this.setElementAttribute("padding-after", value);
    }

    protected PdfElement setElementPaddingTop(String value)
    {
        return this.setElementAttribute("padding-before", value);
    }

    /**
     * Public, so any element can be made the target of a page number citation through its id.
     */
    public PdfElement setId(String id)
    {
        return this.setElementAttribute("id", id);
    }
    
    protected PdfElement setElementBorderBeforeColor(String value) 
    {
        return this.setElementAttribute("border-before-color", value);
    }

    protected PdfElement setElementBorderBeforeStyle(String value) 
    {
        return this.setElementAttribute("border-before-style", value);
    }
    
    protected PdfElement setElementBorderBeforeWidth(String value) 
    {
        return this.setElementAttribute("border-before-width",value);
    }

    protected PdfElement setElementBorderBottomColor(String value) 
    {
        return this.setElementAttribute("border-bottom-color", value);
    }

    protected PdfElement setElementBorderBottomStyle(String value) 
    {
        return this.setElementAttribute("border-bottom-style", value);
    }
    
    protected PdfElement setElementBorderBottomWidth(String value) 
    {
        return this.setElementAttribute("border-bottom-width",value);
    }
    
    /**
     * Outermost node of this element's subtree: the node that a parent appends and that attributes
     * are written to.
     */
    protected Node topNode;
	
	/**
	 * Node that receives children; it is the same as topNode unless a subclass repoints it.
	 */
	protected Node bottomNode;
	
	/**
	 * Owner Document shared with the report, kept so subclasses such as decorators can build on
	 * the same Document.
	 */
	protected Document doc;
}
