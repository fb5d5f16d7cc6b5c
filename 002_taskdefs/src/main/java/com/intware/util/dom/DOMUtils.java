package com.intware.util.dom;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Small helpers for building and reading DOM documents.
 */
public class DOMUtils
{
    /**
     * Creates an element of the given tag holding the given text.
     */
    public static Element createTextElement(Document doc, String tagName, String text)
    {
        Element element = doc.createElement(tagName);
        // A text node keeps markup characters in the text as data, escaped when written, never
        // parsed as elements.
        element.appendChild(doc.createTextNode(text));
        return element;
    }

    /**
     * Returns the first element of the document with the given tag name, or null if there is none.
     */
    public static Element getFirstElementByTagName(Document doc, String tagName)
    {
        // The whole document is searched in document order, so "first" means first in document
        // order.
        NodeList list = doc.getElementsByTagName(tagName);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }
}
