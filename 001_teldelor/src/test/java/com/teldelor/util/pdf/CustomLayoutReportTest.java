/*
 * A BasePdfReport subclass builds an XSL-FO layout in its constructor. It has two simple page
 * masters, a page-sequence master that picks one master for the first page and the other for the
 * rest, a static header for each master, and a two-column table in the body region. The test
 * prints thirty rows as PDF and reads the text back with iText, expecting two pages that each
 * carry only their own header.
 */
package com.teldelor.util.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * A BasePdfReport subclass lays out its own pages: a first page and the pages after it, each with its own header.
 */
public class CustomLayoutReportTest
{
    /** First-page and rest-page masters, a header for each, and a long table with decorated cells. */
    private static class StatementReport extends BasePdfReport
    {
        StatementReport(int rows)
        {
            PdfLayoutMasterSet masters = createLayoutMasterSet();
            masters.add(createPage("first", "first-header"));
            masters.add(createPage("rest", "rest-header"));
            PdfRepeatablePageMasterAlternatives alternatives = createRepeatablePageMasterAlternatives();
            alternatives.add(createConditionalPageMasterReference("first").setPagePosition("first"));
            alternatives.add(createConditionalPageMasterReference("rest").setPagePosition("rest"));
            masters.add(createPageSequenceMaster("statement").add(alternatives));
            // The master set goes onto pdfRoot before the page sequence is added, since FO
            // requires the layout-master-set to come before any page-sequence.
            pdfRoot.set(masters);

            PdfPageSequence sequence = createPageSequence("statement");
            // first-header and rest-header are the region-before names of the two masters, so each
            // static content shows only on pages laid out with its master.
            sequence.add(createStaticContent("first-header").add(createParagraph("Statement of account")));
            sequence.add(createStaticContent("rest-header").add(createParagraph("Statement continued")));
            // The factory wraps elements of the body in a decorator whose decorate call sets a
            // solid border on the cell it is given.
            PdfTableBody body = createTableBody(rows, 2, new PdfElementDecoratorFactory()
            {
                public PdfElementDecorator createDecorator(PdfElement element)
                {
                    return new PdfElementDecorator(element)
                    {
                        public void decorate(PdfElement cell)
                        {
                            cell.setElementAttribute("border-style", "solid");
                        }
                    };
                }
            });
            for (int i = 0; i < rows; i++)
                body.add(i, 0, "Line " + i).add(i, 1, String.valueOf(i * 10));
            PdfFlow flow = createFlow("xsl-region-body");
            flow.add(createParagraph().add(createTable(new String[] {"8cm", "4cm"}, new PdfTableRegion[] {body})));
            sequence.add(flow);
            pdfRoot.add(sequence);
        }

        private PdfSimplePageMaster createPage(String name, String header)
        {
            PdfRegionBody body = createRegionBody("xsl-region-body");
            // A top margin of 2cm on the body keeps the rows below the 1.5cm header extent.
            body.setMarginTop("2cm");
            PdfRegionBefore before = createRegionBefore(header);
            before.setExtent("1.5cm");
            // Pages are 21cm by 15cm with 1cm margins, short enough that 30 rows need exactly two
            // pages.
            return createSimplePageMaster(name, new PdfRegion[] {before, body})
                .setPageWidth("21cm").setPageHeight("15cm").setMarginTop("1cm").setMarginBottom("1cm")
                .setMarginLeft("1cm").setMarginRight("1cm");
        }
    }

    @Test
    public void customLayoutPrintsFirstAndRestPages() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new StatementReport(30).printAsPdf(out);

        PdfReader reader = new PdfReader(out.toByteArray());
        assertEquals(2, reader.getNumberOfPages());
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        String first = extractor.getTextFromPage(1);
        String second = extractor.getTextFromPage(2);
        assertTrue(first, first.contains("Statement of account") && first.contains("Line 0"));
        assertTrue(second, second.contains("Statement continued") && second.contains("Line 29"));
        // The second page must show the rest-page header and not the first-page one.
        assertTrue(second, !second.contains("Statement of account"));
    }
}
