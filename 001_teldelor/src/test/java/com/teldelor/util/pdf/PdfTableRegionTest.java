/*
 * Checks cell spans on PdfTableBody: a span sets the FO span attributes on its first cell and
 * removes the cells it covers from their rows. Later adds or spans on covered cells fail, row and
 * column settings apply only to the cells that remain, and spans that reach past the region or
 * have zero size are refused. Each failure must be a PdfException whose message contains a given
 * phrase.
 */
package com.teldelor.util.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Spanning table cells: the covered cells leave the table, and row and column settings skip them.
 */
public class PdfTableRegionTest
{
    /**
     * Serves only as the factory; each test creates its own body.
     */
    private final PdfReport report = new PdfReport();

    private static void assertFails(Runnable call, String message)
    {
        try
        {
            call.run();
            fail("expected PdfException: " + message);
        }
        catch (PdfException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void coveredCellsLeaveTheTable()
    {
        final PdfTableBody body = report.createTableBody(3, 3);
        // Spanning 2 rows by 2 columns from (0,0) in a 3 by 3 body leaves row 0 with the spanning
        // cell and column 2, two cells, and row 1 with column 2 only.
        body.spanCells(0, 0, 2, 2);

        assertEquals(2, body.topNode.getFirstChild().getChildNodes().getLength());
        assertEquals(1, body.topNode.getChildNodes().item(1).getChildNodes().getLength());
        assertEquals("2", ((Element) body.getCurrentElement(0, 0).topNode).getAttribute("number-rows-spanned"));
        // Cell (1,1) lies inside the span, so adding text there and spanning from there are both
        // refused.
        assertFails(new Runnable() { public void run() { body.add(1, 1, "lost"); } }, "might be spanning");
        assertFails(new Runnable() { public void run() { body.spanCells(0, 1, 1, 1); } }, "might be spanning");
    }

    @Test
    public void rowSettingsSkipCoveredCells()
    {
        final PdfTableBody body = report.createTableBody(2, 2);
        body.spanCells(0, 0, 2, 1);
        // After the two-row span in column 0, row 1 holds only column 1; the height lands on the
        // row element itself.
        body.setRowHeight(1, "2cm");

        Element secondRow = (Element) body.topNode.getChildNodes().item(1);
        assertEquals("2cm", secondRow.getAttribute("height"));
        // Spanning column 1 across both rows as well leaves row 1 with no cell, so a row setting
        // has nothing to apply to.
        body.spanCells(0, 1, 2, 1);
        assertFails(new Runnable() { public void run() { body.setRowKeepWithNext(1); } }, "row requested=1 is empty");
    }

    @Test
    public void columnSettingsSkipCoveredCells()
    {
        final PdfTableBody body = report.createTableBody(3, 2);
        body.spanCells(0, 0, 1, 2);
        // Row 0 lost its column 1 to the two-column span, so the alignment reaches the column 1
        // cells of rows 1 and 2.
        body.setColumnTextAlign(1, "right");

        assertEquals("right", ((Element) body.getCurrentElement(1, 1).topNode).getAttribute("text-align"));
        // Covering rows 1 and 2 across both columns leaves column 1 with no cell at all.
        body.spanCells(1, 0, 2, 2);
        assertFails(new Runnable() { public void run() { body.setColumnTextAlign(1, "left"); } },
            "column requested=1 is empty");
    }

    @Test
    public void spansPastTheRegionAreRefused()
    {
        final PdfTableBody body = report.createTableBody(2, 2);
        // Starting at row 1 and spanning 2 rows would reach row 2 of a two-row body; the next call
        // reaches column 2 the same way, and a span of zero rows is refused outright.
        assertFails(new Runnable() { public void run() { body.spanCells(1, 0, 2, 1); } }, "exceeds maximum size");
        assertFails(new Runnable() { public void run() { body.spanCells(0, 1, 1, 2); } }, "exceeds maximum size");
        assertFails(new Runnable() { public void run() { body.spanCells(0, 0, 0, 1); } }, "should be bigger than 0");
    }
}
