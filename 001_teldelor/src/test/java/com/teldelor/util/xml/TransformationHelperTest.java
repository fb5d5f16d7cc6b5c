/*
 * Checks TransformationHelper's XSLT to text, XSL-FO to PDF, PDF joining and draft stamping on a
 * two-person document, and that failures come out as TransformationException. The pdf helper
 * builds one-paragraph inputs with the com.lowagie PDF library, and text reads a page back out for
 * the checks. The helper instance is created per test, as JUnit makes a new test object for each
 * method.
 */
package com.teldelor.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.teldelor.util.exception.TransformationException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * TransformationHelper turns XML into text through XSLT, into PDF through an XSL-FO stylesheet and FOP,
 * joins PDFs and stamps them as drafts.
 */
public class TransformationHelperTest
{
    private static final String XML = "<people><person>Ann</person><person>Bob</person></people>";

    private static final String XSL_HEAD = "<xsl:stylesheet version=\"1.0\""
        + " xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xmlns:fo=\"http://www.w3.org/1999/XSL/Format\">";

    /**
     * Writes each person's name followed by a semicolon, so two people give Ann;Bob;.
     */
    private static final String TEXT_XSLT = XSL_HEAD + "<xsl:output method=\"text\"/>"
        + "<xsl:template match=\"/\"><xsl:for-each select=\"people/person\">"
        + "<xsl:value-of select=\".\"/>;</xsl:for-each></xsl:template></xsl:stylesheet>";

    /**
     * Each person's block starts with a page break on a 10 cm square page, so two people give two
     * pages.
     */
    private static final String FO_XSL = XSL_HEAD + "<xsl:template match=\"/\"><fo:root><fo:layout-master-set>"
        + "<fo:simple-page-master master-name=\"p\" page-width=\"10cm\" page-height=\"10cm\">"
        + "<fo:region-body/></fo:simple-page-master></fo:layout-master-set>"
        + "<fo:page-sequence master-reference=\"p\"><fo:flow flow-name=\"xsl-region-body\">"
        + "<xsl:for-each select=\"people/person\"><fo:block break-before=\"page\">Person <xsl:value-of select=\".\"/>"
        + "</fo:block></xsl:for-each></fo:flow></fo:page-sequence></fo:root></xsl:template></xsl:stylesheet>";

    private final TransformationHelper helper = new TransformationHelper();

    /**
     * Builds a one-page PDF holding a single paragraph of the given text.
     */
    private static byte[] pdf(String text) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, out);
        document.open();
        document.add(new Paragraph(text));
        document.close();
        return out.toByteArray();
    }

    /**
     * Page numbers start at 1.
     */
    private static String text(byte[] pdf, int page) throws Exception
    {
        return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(page);
    }

    @Test
    public void xsltTransformsXmlToText()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        helper.transform(XML, TEXT_XSLT, out);
        assertEquals("Ann;Bob;", out.toString());
    }

    @Test
    public void foStylesheetTransformsXmlToPdf() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        helper.transformFopPdf(XML, FO_XSL, out);

        assertEquals(2, new PdfReader(out.toByteArray()).getNumberOfPages());
        // The second page holds the second person, so the page break placed Bob on his own page.
        assertTrue(text(out.toByteArray(), 2).contains("Person Bob"));
    }

    @Test
    public void pdfsAreConcatenated() throws Exception
    {
        List<byte[]> parts = new ArrayList<byte[]>();
        parts.add(pdf("Part one"));
        parts.add(pdf("Part two"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The parts are joined in list order: part one on page 1, part two on page 2.
        helper.concatPDF(parts, out);

        assertEquals(2, new PdfReader(out.toByteArray()).getNumberOfPages());
        assertTrue(text(out.toByteArray(), 1).contains("Part one"));
        assertTrue(text(out.toByteArray(), 2).contains("Part two"));
    }

    @Test
    public void draftWatermarkIsStampedOnEveryPage() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        helper.transformFopPdf(XML, FO_XSL, out);
        // The watermark is stamped into the same stream, whose bytes are then read back with the
        // stamp and the original text.
        helper.addDraftWaterMark(out);

        assertEquals(2, new PdfReader(out.toByteArray()).getNumberOfPages());
        for (int page = 1; page <= 2; page++)
        {
            String text = text(out.toByteArray(), page);
            // Each page must hold both the stamp and its original text, so stamping adds to the
            // content and does not replace it.
            assertTrue(text, text.contains("DRAFT") && text.contains("Person"));
        }
    }

    @Test
    public void failuresBecomeTransformationExceptions() throws Exception
    {
        // Null XML, an unclosed stylesheet tag and an unclosed document tag must each fail.
        String[][] inputs = {{null, TEXT_XSLT}, {XML, "<not-a-stylesheet"}, {"<unclosed>", TEXT_XSLT}};
        for (int i = 0; i < inputs.length; i++)
        {
            try
            {
                helper.transform(inputs[i][0], inputs[i][1], new ByteArrayOutputStream());
                fail("transform should fail on input " + i);
            }
            catch (TransformationException e)
            {
            }
        }
        try
        {
            // The text stylesheet produces plain text, not XSL-FO, so PDF rendering fails with a
            // message about XML to PDF.
            helper.transformFopPdf(XML, TEXT_XSLT, new ByteArrayOutputStream());
            fail("text output is not XSL-FO");
        }
        catch (TransformationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("XML to PDF"));
        }
        List<byte[]> parts = new ArrayList<byte[]>();
        // Bytes that are not a PDF fail while reading, before any joining.
        parts.add("not a pdf".getBytes());
        try
        {
            helper.concatPDF(parts, new ByteArrayOutputStream());
            fail("not a PDF");
        }
        catch (TransformationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("reading the pdf"));
        }
    }
}
