/*
 * Writes a whole DOM document as XML text through a JAXP identity transform, declaring UTF-8 as
 * its encoding.
 */
package com.intware.util.dom;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes DOM documents as XML text.
 */
public class DOMWriter
{
    /**
     * Renders the whole document, with its XML declaration, as a String.
     */
    public static String renderAsString(Document doc)
    {
        try
        {
            StringWriter out = new StringWriter();
            // A transformer made without a stylesheet copies the document unchanged.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The declared encoding is written into the XML declaration even though the result is
            // a String.
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        }
        catch (TransformerException e)
        {
            // The checked TransformerException becomes an unchecked IllegalStateException carrying
            // the original exception's text.
            throw new IllegalStateException(e.toString());
        }
    }
}
