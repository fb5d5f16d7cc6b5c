/*
 * Builds a grid of table rows and cells as DOM elements and lets callers place content in cells,
 * merge blocks of cells into spans, and set formatting attributes on single cells, rows, columns,
 * all cells or the region element itself. Construction appends one row element per row to the
 * region and one cell element per column to each row, and keeps the cells in a parallel
 * [row][column] array. Every lookup of a cell by position goes through getCurrentElement, which
 * checks bounds, rejects spanned positions and unwraps decorators. spanCells marks the top-left
 * cell with span counts, detaches the covered cells and nulls their slots, and later lookups,
 * setters and iterators reject or skip those slots.
 */
package com.teldelor.util.pdf;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class defines the general functionality of a table region.
 */
public abstract class PdfTableRegion extends PdfElement {

    /**
     * Attribute names used by more than one setter; each value is written as-is as the attribute
     * name.
     */
    private static
    final String DISPLAY_ALIGN = "display-align";
    private static
    final String PADDING_BEFORE = "padding-before";
    private static
    final String BORDER_AFTER = "border-bottom";
    private static
    final String PADDING_AFTER = "padding-after";
    private static
    final String MARGIN_BOTTOM = "margin-bottom";
    private static
    final String BORDER_AFTER_STYLE = "border-after-style";
    private static
    final String BORDER_AFTER_WIDTH = "border-after-width";

    /**
     * Grid of cell objects indexed [row][column], kept in step with the row and cell elements in
     * the DOM; an entry is a PdfTableCell or a decorator wrapping one, and null marks a position
     * swallowed by a span. Methods read the column count from cells[0], so the grid is assumed to
     * have at least one row.
     */
    private PdfElement[][] cells = null;

    /**
     * Creates numberOfRows row elements, appends each to this region, and appends numberOfColumns
     * new cells to each row in column order, so DOM order matches array order.
     */
    protected PdfTableRegion(int numberOfRows, int numberOfColumns,
            Document doc) {
        super(doc);
        PdfTableRow[] rows = new PdfTableRow[numberOfRows];
        cells = new PdfTableCell[numberOfRows][numberOfColumns];
        for (int i = 0; i < numberOfRows; i++) {
            rows[i] = new PdfTableRow(doc);
            addElement(rows[i]);
            for (int j = 0; j < numberOfColumns; j++) {
                cells[i][j] = new PdfTableCell(doc);
                rows[i].addElement(getCurrentElement(i, j));
            }
        }
    }

    /**
     * Same layout as the plain constructor, but each array entry is the decorator the factory
     * returns for a new cell.
     */
    public PdfTableRegion(int numberOfRows, int numberOfColumns, Document doc,
            PdfElementDecoratorFactory decoratorFactory) {
        super(doc);
        PdfTableRow[] rows = new PdfTableRow[numberOfRows];
        cells = new PdfElementDecorator[numberOfRows][numberOfColumns];
        for (int i = 0; i < numberOfRows; i++) {
            rows[i] = new PdfTableRow(doc);
            addElement(rows[i]);
            for (int j = 0; j < numberOfColumns; j++) {
                cells[i][j] = decoratorFactory.createDecorator(
                        new PdfTableCell(doc));
                // getCurrentElement unwraps the decorator, so the row receives the bare cell while
                // the array keeps the decorator for later iteration.
                rows[i].addElement(getCurrentElement(i, j));
            }
        }
    }

    /**
     * Returns the undecorated cell at a position, checking only the upper bounds; a null slot
     * means a span covers it and is reported as a PdfException rather than returned. All per-cell
     * setters and content adders go through here, so they share these checks.
     */
    protected PdfTableCell getCurrentElement(int row, int column) {
        if (row >= cells.length) {
            throw new PdfException("row requested=" + row +
                    " exceeds maximum size of " + getElementNodeName() +
                    " =" + cells.length);
        }
        if (column >= cells[0].length) {
            throw new PdfException("column requested=" + column +
                    " exceeds maximum size of " + getElementNodeName() +
                    " =" + cells[0].length);
        }
        PdfElement cell = cells[row][column];
        if (cell == null) {
            throw new PdfException("row requested=" + row +
                    ", column requested=" + column + " is empty for " +
                    getElementNodeName() + ". Neighbouring cells might be " +
                    "spanning the requested cell.");
        }
        if (cell instanceof PdfElementDecorator) {
            cell = ((PdfElementDecorator) cell).getElement();
        }
        return (PdfTableCell) cell;
    }

    /**
     * Appends the child to the cell's own content and returns the region so calls chain.
     */
    protected PdfTableRegion addElement(int row, int column,
            PdfElement child) {
        getCurrentElement(row, column).addElement(child);
        return this;
    }

    public PdfTableRegion add(int row, int column, PdfTable child) {
        return addElement(row, column, child);
    }

    public PdfTableRegion add(int row, int column, PdfList child) {
        return addElement(row, column, child);
    }

    public PdfTableRegion add(int row, int column, PdfGraphic child) {
        return addElement(row, column, child);
    }

    public PdfTableRegion add(int row, int column, PdfParagraph child) {
        return addElement(row, column, child);
    }

    /**
     * Text is not added to the cell directly: it is first wrapped in a new paragraph, and that
     * paragraph becomes the cell's child. The String overload below builds a PdfText and takes the
     * same route.
     */
    public PdfTableRegion add(int row, int column, PdfText child) {
        return addElement(row, column,
                new PdfParagraph(doc).add(child));
    }

    public PdfTableRegion add(int row, int column, String text) {
        return add(row, column, new PdfText(text, doc));
    }

    /**
     * Applies one attribute to every non-null entry of the full-grid iterator, i.e. each cell not
     * covered by a span; decorated entries receive the call on the decorator itself, not on the
     * unwrapped cell.
     */
    protected PdfTableRegion setElementsAttributes(String name, String value) {
        PdfElement e;
        Iterator iter = iterator();
        while (iter.hasNext()) {
            e = (PdfElement) iter.next();
            if (e != null) {
                e.setElementAttribute(name, value);
            }
        }
        return this;
    }

    /**
     * Grid-wide border setters: each writes its attribute to every uncovered cell through
     * setElementsAttributes, and the PdfRGB overloads pass the colour's string form.
     */
    public PdfTableRegion setBorderStyle(String value) {
        return setElementsAttributes("border-style", value);
    }

    public PdfTableRegion setBorderBottomStyle(String style) {
        return setElementsAttributes("border-bottom-style", style);
    }

    public PdfTableRegion setBorderTopStyle(String style) {
        return setElementsAttributes("border-top-style", style);
    }

    public PdfTableRegion setBorderBottomColor(PdfRGB pdfRGB) {
        return setElementsAttributes("border-bottom-color", pdfRGB.toString());
    }

    public PdfTableRegion setBorderTopColor(PdfRGB pdfRGB) {
        return setElementsAttributes("border-top-color", pdfRGB.toString());
    }

    public PdfTableRegion setBorderBottomWidth(String width) {
        return setElementsAttributes("border-bottom-width", width);
    }

    public PdfTableRegion setBorderTopWidth(String width) {
        return setElementsAttributes("border-top-width", width);
    }

    public PdfTableRegion setBorderWidth(String value) {
        return setElementsAttributes("border-width", value);
    }

    public PdfTableRegion setBorderColor(String value) {
        return setElementsAttributes("border-color", value);
    }

    public PdfTableRegion setBorderColor(PdfRGB rgb) {
        return setBorderColor(rgb.toString());
    }

    /**
     * Rows have their own element, so the attribute goes on the row, not the cells. The row is
     * reached through the first column whose cell is still present: if columns 0 and 1 of row 2
     * are covered by a span from row 1, the scan stops at column 2 and writes to that cell's
     * parent row. A row whose cells are all covered leaves no cell to reach it through and throws.
     */
    protected PdfTableRegion setRowAttribute(int row, String name, String value) {
        if (row >= cells.length) {
            throw new PdfException("row requested=" + row +
                    " exceeds maximum size of " + getElementNodeName() +
                    " = " + cells.length);
        }
        int i;
        // Empty-bodied loop: advances i to the first non-null cell of the row, or to the column
        // count if there is none.
        for (i = 0; i < cells[0].length && cells[row][i] == null; i++);
        if (i == cells[0].length) {
            throw new PdfException("row requested=" + row +
                    " is empty for " + getElementNodeName() + ". Neighbouring" +
                    " cells might be spanning the requested row.");
        }
        ((Element)
                getCurrentElement(row, i).topNode.getParentNode()).
                setAttribute(name, value);
        return this;
    }

    /**
     * There is no column element, so the attribute is copied onto each non-null cell of the
     * column; in a three-row region with (1,1) covered, column 1 writes to (0,1) and (2,1). The
     * first pass only checks that at least one cell remains, so a fully covered column throws
     * before anything is written.
     */
    protected PdfTableRegion
            setColumnAttribute(int column, String name, String value) {
        if (column >= cells[0].length) {
            throw new PdfException("column requested=" + column +
                    " exceeds maximum size of " + getElementNodeName() +
                    " = " + cells[0].length);
        }
        int i;
        for (i = 0; i < cells.length &&
                    cells[i][column] == null; i++);
        if (i == cells.length) {
            throw new PdfException("column requested=" + column +
                    " is empty for " + getElementNodeName() + ". Neighbouring" +
                    " cells might be spanning the requested cell.");
        }
        for (i = 0; i < cells.length; i++) {
            if (cells[i][column] != null) {
                getCurrentElement(i, column).setElementAttribute(name, value);
            }
        }
        return this;
    }

    /**
     * The per-cell setters below all go through here and so inherit getCurrentElement's bounds and
     * span checks; the left and right colour and width setters write the start and end attribute
     * names.
     */
    private PdfTableRegion setCellAttribute(int row, int column, String name,
            String value) {
        getCurrentElement(row, column).setElementAttribute(name, value);
        return this;
    }

    public PdfTableRegion setCellBorderLeftStyle(int row, int column,
            String value) {
        return setCellAttribute(row, column, "border-left-style", value);
    }

    public PdfTableRegion setCellBorderRightStyle(int row, int column,
            String value) {
        return setCellAttribute(row, column, "border-right-style", value);
    }

    public PdfTableRegion setCellBorderStyle(int row, int column,
            String value) {
        return setCellAttribute(row, column, "border-style", value);
    }

    public PdfTableRegion setCellBorderBottomStyle(int row, int column,
            String value) {
        return setCellAttribute(row, column, "border-bottom-style", value);
    }

    public PdfTableRegion setCellBorderTopStyle(int row, int column,
            String value) {
        return setCellAttribute(row, column, "border-top-style", value);
    }

    public PdfTableRegion setCellBorderBottomColor(
            int row, int column, PdfRGB value) {
        return setCellAttribute(
                row, column, "border-bottom-color", value.toString());
    }

    public PdfTableRegion setCellBorderRightColor(
            int row, int column, PdfRGB value) {
        return setCellAttribute(row, column, "border-end-color", value.toString());
    }

    public PdfTableRegion setCellBorderLeftColor(
            int row, int column, PdfRGB value) {
        return setCellAttribute(row, column, "border-start-color", value.toString());
    }

    public PdfTableRegion setCellBorderTopColor(
            int row, int column, PdfRGB value) {
        return setCellAttribute(row, column, "border-top-color", value.toString());
    }

    public PdfTableRegion setCellBorderBottomWidth(int row, int column,
            String value) {
        return setCellAttribute(row, column, "border-bottom-width", value);
    }

    public PdfTableRegion setCellBorderTopWidth(int row, int column,
            String value) {
        return setCellAttribute(row, column, "border-top-width", value);
    }

    public PdfTableRegion setCellBorderLeftWidth(int row, int column,
            String value) {
        return setCellAttribute(row, column, "border-start-width", value);
    }

    public PdfTableRegion setCellBorderRightWidth(int row, int column,
            String value) {
        return setCellAttribute(row, column, "border-end-width", value);
    }

    public PdfTableRegion setCellBackgroundColor(int row, int column,
            String color) {
        return setCellAttribute(row, column, "background-color", color);
    }

    public PdfTableRegion setCellBackgroundColor(int row, int column,
            PdfRGB color) {
        return setCellAttribute(row, column, "background-color", color.toString());
    }

    public PdfTableRegion setCellPaddingLeft(int row, int column, String value) {
        return setCellAttribute(row, column, "padding-left", value);
    }

    public PdfTableRegion setCellPaddingRight(int row, int column,
            String value) {
        return setCellAttribute(row, column, "padding-right", value);
    }

    public PdfTableRegion setCellPaddingTop(int row, int column,
            String value) {
        return setCellAttribute(row, column, PADDING_BEFORE, value);
    }

    public PdfTableRegion setCellPaddingBottom(int row, int column,
            String value) {
        return setCellAttribute(row, column, PADDING_AFTER, value);
    }

    public PdfTableRegion setCellMargin(int row, int column, String value) {
        return setCellAttribute(row, column, "margin", value);
    }

    public PdfTableRegion setCellMarginRight(int row, int column, String value) {
        return setCellAttribute(row, column, "margin-right", value);
    }

    public PdfTableRegion setCellMarginLeft(int row, int column, String value) {
        return setCellAttribute(row, column, "margin-left", value);
    }

    public PdfTableRegion setCellMarginTop(int row, int column, String value) {
        return setCellAttribute(row, column, "margin-top", value);
    }

    public PdfTableRegion setCellMarginBottom(int row, int column,
            String value) {
        return setCellAttribute(row, column, MARGIN_BOTTOM, value);
    }

    public void setCellVerticalAlign(int row, int column, String value) {
        setCellAttribute(
                row, column, DISPLAY_ALIGN, value);
    }

    /**
     * Column setters copy the attribute onto each uncovered cell of the column through
     * setColumnAttribute; the top and bottom padding variants use the before and after names.
     */
    public PdfTableRegion setColumnMarginRight(int column, String align) {
        return setColumnAttribute(
                column, "margin-right", align);
    }

    public PdfTableRegion setColumnTextAlign(int column, String align) {
        return setColumnAttribute(
                column, "text-align", align);
    }

    public PdfTableRegion setColumnPadding(int column, String align) {
        return setColumnAttribute(
                column, "padding", align);
    }

    public PdfTableRegion setColumnPaddingLeft(int column, String align) {
        return setColumnAttribute(
                column, "padding-left", align);
    }

    public PdfTableRegion setColumnPaddingRight(int column, String align) {
        return setColumnAttribute(
                column, "padding-right", align);
    }

    public PdfTableRegion setColumnPaddingTop(int column, String align) {
        return setColumnAttribute(
                column, PADDING_BEFORE, align);
    }

    public PdfTableRegion setColumnPaddingBottom(int column, String align) {
        return setColumnAttribute(
                column, PADDING_AFTER, align);
    }

    /**
     * Row setters write to the row element through setRowAttribute; the keep variants all pass the
     * fixed value "always".
     */
    public PdfTableRegion setRowHeight(int row, String value) {
        return setRowAttribute(row, "height", value);
    }

    public PdfTableRegion setRowKeepTogether(int row) {
        return setRowAttribute(row, "keep-together", "always");
    }

    public PdfTableRegion setRowKeepTogetherWithinPage(int row) {
        return setRowAttribute(row, "keep-together.within-page", "always");
    }

    public PdfTableRegion setRowKeepWithNext(int row) {
        return setRowAttribute(row, "keep-with-next", "always");
    }

    public PdfTableRegion setRowKeepWithPrevious(int row) {
        return setRowAttribute(row, "keep-with-previous", "always");
    }

    /**
     * Yields the array entries of the given block in row-major order, nulls included, with no
     * bounds checks of its own; spanCells validates the block before calling it.
     */
    protected Iterator iterator(int row, int column,
            int numberOfRows, int numberOfColumns) {
        return new PdfTableRegionIterator(row, column, numberOfRows, numberOfColumns);
    }

    /**
     * Merges a block into its top-left cell. In a 3x3 region spanCells(1, 0, 2, 3) passes both
     * range checks (1+2-1=2 and 0+3-1=2 are below 3), sets number-rows-spanned=2 and
     * number-columns-spanned=3 on (1,0), detaches the five other cells of rows 1 and 2, and nulls
     * their slots.
     */
    public PdfTableRegion spanCells(int row, int column,
            int numberOfRows, int numberOfColumns) throws PdfException {
        if (numberOfColumns < 1) {
            throw new PdfException("Span requested=" + numberOfColumns +
                    " should be bigger than 0.");
        }
        if (numberOfRows < 1) {
            throw new PdfException("Span requested=" + numberOfRows +
                    " should be bigger than 0.");
        }
        // The last row covered, row + numberOfRows - 1, must be a valid index; the next check does
        // the same for columns.
        if (row + numberOfRows - 1 >= cells.length) {
            throw new PdfException("row requested=" + row + " and span" +
                        " requested=" + numberOfRows +
                        " exceeds maximum size of " +
                        getElementNodeName() + " = " + cells.length);
        }
        if (column + numberOfColumns - 1 >= cells[0].length) {
            throw new PdfException("column requested=" + column + " and span" +
                    " requested=" + numberOfColumns +
                    " exceeds maximum size of " +
                    getElementNodeName() + " = " + cells[0].length);
        }
        // Throws here, before anything changes, if the anchor cell is already covered by an
        // earlier span.
        getCurrentElement(row, column).setElementAttribute("number-rows-spanned",
                String.valueOf(numberOfRows));
        getCurrentElement(row, column).setElementAttribute(
                "number-columns-spanned", String.valueOf(numberOfColumns));
        Iterator iter = iterator(row, column, numberOfRows, numberOfColumns);
        // the first cell of the span stays; the ones it covers are removed
        if (iter.hasNext()) {
            iter.next();
        }
        PdfElement e;
        // Entries already nulled by an earlier overlapping span are skipped; each remaining entry
        // has its top node removed from its parent.
        while (iter.hasNext()) {
            e = (PdfElement) iter.next();
            if (e == null) {
                continue;
            }
            e.topNode.getParentNode().removeChild(e.topNode);
            e = null;
        }
        // Nulling the covered slots is what makes later lookups, row and column setters and the
        // iterator treat them as spanned; the anchor keeps its slot.
        for (int i = row; i < row + numberOfRows; i++) {
            for (int j = column; j < column + numberOfColumns; j++) {
                if (i != row || j != column) {
                    cells[i][j] = null;
                }
            }
        }
        return this;
    }

    /**
     * Full-grid iterator used by setElementsAttributes.
     */
    protected Iterator iterator() {
        return new PdfTableRegionIterator();
    }

    /**
     * These five setters write to the region's own element instead of its cells and cast the
     * result back to the region for chaining.
     */
    public PdfTableRegion setBorderBottom(String value) {
        return (PdfTableRegion) setElementAttribute(BORDER_AFTER, value);
    }

    public PdfTableRegion setBorderBottomStyleForRegion(String value) {
        return (PdfTableRegion) setElementAttribute(BORDER_AFTER_STYLE, value);
    }

    public PdfTableRegion setBorderBottomWidthForRegion(String value) {
        return (PdfTableRegion) setElementAttribute(BORDER_AFTER_WIDTH, value);
    }

    public PdfTableRegion setTablePaddingAfter(String padding) {
        return (PdfTableRegion) setElementAttribute(PADDING_AFTER, padding);
    }

    public PdfTableRegion setTableMarginBottom(String margin) {
        return (PdfTableRegion) setElementAttribute(MARGIN_BOTTOM, margin);
    }

    /**
     * Unlike the region-level setters above, these two apply the padding to every uncovered cell.
     */
    public PdfTableRegion setPaddingBefore(String value) {
        return setElementsAttributes(PADDING_BEFORE, value);
    }

    public PdfTableRegion setPaddingAfter(String value) {
        return setElementsAttributes(PADDING_AFTER, value);
    }

    /**
     * Iterates over a snapshot of the grid: entries are copied into a list at construction, so
     * later changes to the array are not seen, and remove does nothing, so the grid cannot be
     * altered through it.
     */
    protected class PdfTableRegionIterator implements Iterator {

        private ArrayList arr = new ArrayList();
        private Iterator iter;

        public PdfTableRegionIterator() {
            // Covers the whole grid and needs at least one row, since it reads cells[0].
            this(0, 0, cells.length, cells[0].length);
        }

        public PdfTableRegionIterator(int row, int column,
                int numberOfRows, int numberOfColumns) {
            for (int i = row; i < row + numberOfRows; i++) {
                for (int j = column; j < column + numberOfColumns; j++) {
                    arr.add(cells[i][j]);
                }
            }
            iter = arr.iterator();
        }

        @Override
        public void remove() {
        }

        @Override
        public Object next() {
            return iter.next();
        }

        @Override
        public boolean hasNext() {
            return iter.hasNext();
        }
    }
}
