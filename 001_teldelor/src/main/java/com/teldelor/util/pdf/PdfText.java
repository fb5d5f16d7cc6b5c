/*
 * Holds inline content in an inline element, built either as a text node from a string or from an
 * element copied in from elsewhere. The styling setters write attributes on that element and
 * return this object so calls chain.
 */
package com.teldelor.util.pdf;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class created to specify inline elements.
 */
public class PdfText extends PdfElement {
    private static final String FO_INLINE = "fo:inline";
    
    protected PdfText(String text, Document doc) {
        super(doc);
        topNode.appendChild(doc.createTextNode(text));
    }
    
    protected PdfText(Element child, Document doc) {
        super(doc);
        // A null element leaves the inline element empty.
        if(child != null) {
            add(child);
        }
    }
    
    public PdfText add(Element childElement) {
        // A deep import copies the element and its subtree into this document so it can be
        // appended; the source element stays where it was.
        Node contentNode = doc.importNode(childElement, true);
        return (PdfText)addElement(contentNode);
    }
   
    @Override
    protected String getElementNodeName() {
        return FO_INLINE;
    }

    public PdfText setFontSize(int fontSize) {
        return (PdfText) setElementFontSize(fontSize);
    }

    public PdfText setFontFamily(String fontFamily) {
        return (PdfText) setElementFontFamily(fontFamily);
    }
    
    public PdfText setFontStyle(String fontStyle) {
        return (PdfText) setElementFontStyle(fontStyle);
    }
    
    public PdfText setFontWeight(String fontWeight) {
        return (PdfText) setElementFontWeight(fontWeight);
    }
    
    public PdfText setColor(PdfRGB rgb) {
        return setColor(rgb.toString());
    }
    
    public PdfText setColor(String value) {
        return (PdfText) setElementColor(value);
    }
    
    public PdfText setBaseLineShift(String fontPoint) {
        return (PdfText) setElementAttribute("vertical-align", fontPoint);
    }
}
