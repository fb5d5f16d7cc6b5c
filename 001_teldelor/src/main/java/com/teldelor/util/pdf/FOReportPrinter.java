/*
 * Writes a DOM document to a stream unchanged, as XML text, through a default JAXP transformer, so
 * the XSL-FO can be read instead of rendered. Any failure is logged and then rethrown as the
 * unchecked PdfException.
 */
package com.teldelor.util.pdf;

import java.io.OutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Prints the fo:root document of a report as XSL-FO text.
 */
public class FOReportPrinter implements ReportPrinter
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger(FOReportPrinter.class);

    public void print(Document doc, OutputStream ostream)
    {
        try
        {
            // A transformer made without a stylesheet copies the source as it is.
            TransformerFactory.newInstance().newTransformer().transform(
                new DOMSource(doc), new StreamResult(ostream));
        }
        catch (Exception e)
        {
            logger.error("Unable to print the report as XSL-FO", e);
            throw new PdfException("Unable to print the report as XSL-FO: " + e);
        }
    }
}
