package com.intware.util.dom;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Creates DOM documents, new or parsed from a file, through JAXP.
 */
public class DocumentFactory
{
    /**
     * Creates an empty document whose root element has the given tag name.
     */
    public static Document createDocumentWithRoot(String rootTagName)
    {
        Document doc = newBuilder().newDocument();
        // A document holds at most one root element, so this is its only element child.
        doc.appendChild(doc.createElement(rootTagName));
        return doc;
    }

    /**
     * Parses the given XML file.
     */
    public static Document createDocumentFromFile(File file) throws IOException, SAXException
    {
        return newBuilder().parse(file);
    }

    private static DocumentBuilder newBuilder()
    {
        try
        {
            // A new builder per call, because DocumentBuilder instances are not safe to share
            // between threads. Factory defaults apply: not namespace-aware and not validating.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            // A parser configuration failure is turned into an unchecked exception.
            throw new IllegalStateException(e.toString());
        }
    }
}
