/*
 * Renders a DOM document of XSL-FO as PDF into a stream. A default JAXP transformer replays the
 * DOM as SAX events into FOP's handler, which writes the PDF to the stream. Any failure is logged
 * and rethrown as the unchecked PdfException, which carries only the cause's text.
 */
package com.teldelor.util.pdf;

import com.teldelor.pension.util.fop.FopUtils;

import java.io.OutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.MimeConstants;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Prints the fo:root document of a report as PDF through FOP.
 */
public class PdfReportPrinter implements ReportPrinter
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger(PdfReportPrinter.class);

    public void print(Document doc, OutputStream ostream)
    {
        try
        {
            // The Fop is bound to ostream here, so it must exist before the transform that feeds
            // its handler.
            Fop fop = FopUtils.getFopFactory().newFop(MimeConstants.MIME_PDF, ostream);
            TransformerFactory.newInstance().newTransformer().transform(
                new DOMSource(doc), new SAXResult(fop.getDefaultHandler()));
        }
        catch (Exception e)
        {
            logger.error("Unable to print the report as PDF", e);
            throw new PdfException("Unable to print the report as PDF: " + e);
        }
    }
}
