/*
 * Builds reports in code with PdfReport and checks both outputs: the PDF rendered through FOP and
 * read back with iText, and the FO text parsed as namespaced XML. The shared report uses every
 * element kind: paragraphs, a table with header, body and footer, a list with a graphic label, a
 * footnote, a leader and an image. Further tests show that the "Page N of M" footer counts content
 * added after an earlier print, that a table with an unfilled cell prints, and that invalid FO
 * ends in PdfException. One small PNG, written once per class, is the image for every graphic.
 */
package com.teldelor.util.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * PdfReport builds an XSL-FO document in code and prints it as PDF through FOP, or as FO text.
 */
public class PdfReportTest
{
    /**
     * URL of the temporary PNG, set once in makeImage and shared by every report that buildReport
     * creates.
     */
    private static URL image;

    @BeforeClass
    public static void makeImage() throws Exception
    {
        File file = File.createTempFile("dot", ".png");
        file.deleteOnExit();
        // A 12 by 12 blank RGB image; only being a readable PNG matters.
        ImageIO.write(new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB), "png", file);
        image = file.toURI().toURL();
    }

    /** A report holding every kind of element the report API offers. */
    private static PdfReport buildReport()
    {
        // This text follows "Page N of M" in the page footer, as the expected "Page 1 of 1 -
        // Statement" shows.
        PdfReport r = new PdfReport(" - Statement");
        r.add(r.createParagraph("Monthly statement").setFontSize(16).setFontWeight("bold"));
        r.add("Plain text");
        PdfTableHeader head = r.createTableHeader(1, 2);
        head.add(0, 0, "Item").add(0, 1, "Price");
        PdfTableBody body = r.createTableBody(2, 2);
        body.add(0, 0, "Apples").add(0, 1, "1.20").add(1, 0, "Pears").add(1, 1, "0.80");
        PdfTableFooter foot = r.createTableFooter(1, 2);
        foot.add(0, 0, "Total").add(0, 1, "2.00");
        // The regions are given as body, footer, header; the FO test checks that they come out as
        // header, footer, body.
        r.add(r.createTable(new String[] {"6cm", "3cm"}, new PdfTableRegion[] {body, foot, head}));
        PdfList list = r.createList(2);
        list.add(0, r.createGraphic(image), "Graphic item");
        list.add(1, "2.", "Text item");
        r.add(list);
        r.add(r.createParagraph("Noted").add(r.createFootNote(r.createText("*"),
            r.createFootnoteBody().add(r.createParagraph("* The footnote")))));
        r.add(r.createParagraph().add(r.createLeader().setLeaderPattern("rule")));
        r.add(r.createGraphic(image));
        return r;
    }

    /** The text of a page, without spaces: iText's extraction places them loosely. */
    private static String text(byte[] pdf, int page) throws Exception
    {
        return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(page).replaceAll("\\s", "");
    }

    private static void assertHas(String expected, String text)
    {
        // The expected text is stripped of whitespace as well, so multi-word phrases still match
        // the stripped page text.
        assertTrue(expected + " in " + text, text.contains(expected.replaceAll("\\s", "")));
    }

    @Test
    public void reportPrintsPdfWithEveryElementAndPageFooter() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        buildReport().printAsPdf(out);

        PdfReader reader = new PdfReader(out.toByteArray());
        assertEquals(1, reader.getNumberOfPages());
        String text = text(out.toByteArray(), 1);
        String[] expected = {"Monthly statement", "Plain text", "Item", "Apples", "Pears", "Total", "2.00",
            "Graphic item", "Text item", "Noted", "* The footnote", "Page 1 of 1 - Statement"};
        for (int i = 0; i < expected.length; i++)
            assertHas(expected[i], text);
        PdfDictionary resources = reader.getPageN(1).getAsDict(PdfName.RESOURCES);
        // Only checks that the page resources hold an XObject dictionary, where a PDF keeps its
        // drawn images.
        assertNotNull("images drawn", resources.getAsDict(PdfName.XOBJECT));
    }

    @Test
    public void reportPrintsValidFoText() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        buildReport().printAsFO(out);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document fo = factory.newDocumentBuilder().parse(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(PdfElement.FO_NAMESPACE, fo.getDocumentElement().getNamespaceURI());
        assertEquals("root", fo.getDocumentElement().getLocalName());
        // graphics sit in blocks, not straight in the flow or the list item parts
        NodeList graphics = fo.getElementsByTagNameNS(PdfElement.FO_NAMESPACE, "external-graphic");
        assertEquals(2, graphics.getLength());
        for (int i = 0; i < graphics.getLength(); i++)
            assertEquals("block", graphics.item(i).getParentNode().getLocalName());
        // a table footer comes before the body
        Element footer = (Element) fo.getElementsByTagNameNS(PdfElement.FO_NAMESPACE, "table-footer").item(0);
        // XSL-FO puts table-footer after table-header and before table-body, whatever order the
        // regions were passed in.
        assertEquals("table-header", footer.getPreviousSibling().getLocalName());
        assertEquals("table-body", footer.getNextSibling().getLocalName());
        // the block the footer's "Page N of M" cites ends the flow
        Element flow = (Element) fo.getElementsByTagNameNS(PdfElement.FO_NAMESPACE, "flow").item(0);
        assertEquals("end", ((Element) flow.getLastChild()).getAttribute("id"));
    }

    @Test
    public void footerCountsContentAddedAfterAnEarlierPrint() throws Exception
    {
        PdfReport r = new PdfReport("");
        r.add("First page");
        // Printing once before more content is added shows the page total is worked out again on
        // each print: the second print must report 3.
        r.printAsPdf(new ByteArrayOutputStream());
        r.add(r.createParagraph("Second page").setBreakBefore("page"));
        r.add(r.createParagraph("Third page").setBreakBefore("page"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        r.printAsPdf(out);

        assertEquals(3, new PdfReader(out.toByteArray()).getNumberOfPages());
        assertHas("Page 1 of 3", text(out.toByteArray(), 1));
        assertHas("Third page", text(out.toByteArray(), 3));
        assertHas("Page 3 of 3", text(out.toByteArray(), 3));
    }

    @Test
    public void tableWithACellNeverFilledPrints() throws Exception
    {
        PdfReport r = new PdfReport(" - x");
        PdfTableBody b = r.createTableBody(2, 2);
        // Cell (1,0) is never filled; with whitespace removed the remaining values must still read
        // Rent900.0050.00 in order.
        b.add(0, 0, "Rent").add(0, 1, "900.00").add(1, 1, "50.00");
        r.add(r.createTable(new String[] {"6cm", "3cm"}, new PdfTableRegion[] {b}));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        r.printAsPdf(out);

        assertEquals(1, new PdfReader(out.toByteArray()).getNumberOfPages());
        assertHas("Rent 900.00 50.00", text(out.toByteArray(), 1));
    }

    /**
     * The test method declares no checked exceptions, so PdfException must be unchecked for this
     * to compile.
     */
    @Test(expected = PdfException.class)
    public void invalidFoFailsWithPdfException()
    {
        PdfReport r = new PdfReport();
        PdfTableBody body = r.createTableBody(2, 1);
        // Spans rows 0 and 1 of the only column, so row 1 has no cell left.
        body.add(0, 0, "both rows").spanCells(0, 0, 2, 1);
        // the second row is left without a cell, which FO does not allow
        r.add(r.createTable(null, new PdfTableRegion[] {body}));
        r.printAsPdf(new ByteArrayOutputStream());
    }
}
