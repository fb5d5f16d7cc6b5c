/*
 * Builds an HTML table as a fixed grid of cell objects and writes its markup to an output. Callers
 * address cells with 1-based row and column numbers, which checkRow and checkColumn validate and
 * turn into 0-based array indexes for the per-cell setters. A parallel boolean grid marks which
 * cells are still emitted: setting a row or column span switches off cells at the end of the
 * affected rows, so each row emits fewer cells to make room for the span. Flags recorded when form
 * controls are placed stop a table from mixing a whole form in one cell with loose input, select
 * or text-area controls in others.
 */
package com.teldelor.util.web;

import java.io.PrintStream;

public class HtmlTable extends HtmlObject implements TableGenerator {

    /**
     * Empty means no caption: generate compares against NOT_VALUED and then leaves out the CAPTION
     * element.
     */
    String caption = "";

    boolean border = false;

    /**
     * Only used when border is true: a positive size gives BORDER=n, while zero or less gives a
     * bare BORDER attribute.
     */
    int borderSize;

    int rows;

    int columns;

    /**
     * Percentage table width, limited to 0..100 by its setter; zero leaves the WIDTH attribute out
     * of the opening tag.
     */
    int percentWidth;

    /**
     * Cells indexed [row][column] from zero, sized rows by columns whenever the grid is built.
     */
    HtmlTableCell tableCells[][];

    /**
     * Same shape as tableCells; false marks a cell displaced by a span, which generate skips
     * entirely.
     */
    boolean bActiveCells[][];

    // constants
    private final static String NOT_VALUED = "";

    private final static String STARTTAG = "<";

    private final static String ENDTAG = ">";

    private final static String STARTROW = "<TR>";

    private final static String ENDROW = "</TR>";

    private final static String TABLEBORDER = "<TABLE BORDER";

    private final static String TABLENOBORDER = "<TABLE";

    private final static String ENDTABLE = "</TABLE>";

    private final static String STARTCAPTION = "<CAPTION>";

    private final static String ENDCAPTION = "</CAPTION>";

    private final static String WIDTH = "WIDTH=";

    private final static String PERCENT = "%";

    private final static String QUOTE = "'";

    /**
     * Set once a whole form is placed in a cell, while the three flags below are set when a loose
     * input, select or text area is placed. None of them is cleared, even when setBaseTable
     * rebuilds the grid, and each side blocks the other.
     */
    boolean isWithForm = false;

    boolean isWithInput = false;

    boolean isWithSelect = false;

    boolean isWithTextArea = false;

    /**
     * Builds a one-row, one-column table.
     */
    public HtmlTable() {
        this(1, 1);
    }

    /**
     * Both sizes are validated and stored before the arrays are allocated from them, and every
     * cell starts as a new empty cell marked active. Zero for either count throws before any array
     * exists.
     */
    public HtmlTable(int row, int col) throws IllegalArgumentException {

        setTableColumns(col);
        setTableRows(row);
        tableCells = new HtmlTableCell[getTableRows()][getTableColumns()];
        bActiveCells = new boolean[getTableRows()][getTableColumns()];
        for (int rowindex = 1; rowindex <= rows; rowindex++) {
            for (int colindex = 1; colindex <= col; colindex++) {
                tableCells[rowindex - 1][colindex - 1] = new HtmlTableCell();
                bActiveCells[rowindex - 1][colindex - 1] = true;
            }
        }

    }

    /**
     * Turns a 1-based column number into the 0-based array index: for example, 3 in a 4-column
     * table gives 2. Anything below 1 or above the column count throws.
     */
    public int checkColumn(int col) {
        if (col <= 0) {
            throw new IllegalArgumentException("Column cannot be zero.");
        }
        if (col > columns) {
            throw new IllegalArgumentException(
                    "Column specified greater than number of table columns.");
        }
        col = col - 1;
        return col;
    }

    /**
     * Turns a 1-based row number into the 0-based array index; anything below 1 or above the row
     * count throws.
     */
    public int checkRow(int row) {
        if (row <= 0) {
            throw new IllegalArgumentException("Row cannot be zero.");
        }
        if (row > rows) {
            throw new IllegalArgumentException(
                    "Row specified greater than number of table rows.");
        }
        row = row - 1;
        return row;
    }

    /**
     * Writes the opening tag, the optional caption, one TR block per row and the closing tag, each
     * with println. With a border of size 2 and a width of 50, the first line is <TABLE BORDER=2
     * WIDTH='50%'>; with no border and width 0 it is just <TABLE>.
     */
    public void generate(OutputController out) {
        String tableHtml;
        if (isBordered()) {
            if (getTableBorderSize() > 0) {
                tableHtml = TABLEBORDER + "=" + getTableBorderSize();
            } else {
                tableHtml = TABLEBORDER;
            }
        } else {
            tableHtml = TABLENOBORDER;
        }
        if (percentWidth > 0) {
            tableHtml = tableHtml + " " + WIDTH + QUOTE + percentWidth
                    + PERCENT + QUOTE;
        }
        tableHtml = tableHtml + ENDTAG;
        out.println(tableHtml);
        if (!caption.equals(NOT_VALUED)) {
            tableHtml = STARTCAPTION;
            tableHtml += caption;
            tableHtml += ENDCAPTION;
            out.println(tableHtml);
        }
        for (int rowindex = 1; rowindex <= rows; rowindex++) {
            out.println(STARTROW);
            for (int colindex = 1; colindex <= columns; colindex++) {
                // Cells switched off by a span are skipped, so a row can emit fewer cells than
                // there are columns.
                if (bActiveCells[rowindex - 1][colindex - 1]) {
                    tableCells[rowindex - 1][colindex - 1].generate(out);
                }
            }
            out.println(ENDROW);
        }
        tableHtml = ENDTABLE;
        out.println(tableHtml);
    }

    /**
     * Produces the same markup as the OutputController version but writes it to a PrintStream; a
     * change to one must be mirrored in the other.
     */
    public void generate(PrintStream out) {
        String tableHtml;
        if (isBordered()) {
            if (getTableBorderSize() > 0) {
                tableHtml = TABLEBORDER + "=" + getTableBorderSize();
            } else {
                tableHtml = TABLEBORDER;
            }
        } else {
            tableHtml = TABLENOBORDER;
        }
        if (percentWidth > 0) {
            tableHtml = tableHtml + " " + WIDTH + QUOTE + percentWidth
                    + PERCENT + QUOTE;
        }
        tableHtml = tableHtml + ENDTAG;
        out.println(tableHtml);
        if (!caption.equals(NOT_VALUED)) {
            tableHtml = STARTCAPTION;
            tableHtml += caption;
            tableHtml += ENDCAPTION;
            out.println(tableHtml);
        }
        for (int rowindex = 1; rowindex <= rows; rowindex++) {
            out.println(STARTROW);
            for (int colindex = 1; colindex <= columns; colindex++) {
                if (bActiveCells[rowindex - 1][colindex - 1]) {
                    tableCells[rowindex - 1][colindex - 1].generate(out);
                }
            }
            out.println(ENDROW);
        }
        tableHtml = ENDTABLE;
        out.println(tableHtml);
    }

    public int getTableBorderSize() {
        return borderSize;
    }

    public String getTableCaption() {
        return caption;
    }

    public int getTableColumns() {
        return columns;
    }

    public int getTablePercentWidth() {
        return percentWidth;
    }

    public int getTableRows() {
        return rows;
    }

    public boolean isBordered() {
        return border;
    }

    public boolean isWithForm() {
        return isWithForm;
    }

    /**
     * Replaces the grid with a fresh one of the given size, discarding all cell content and span
     * bookkeeping. Caption, border, width and the form flags are kept.
     */
    public void setBaseTable(int aRowNum, int aColNum)
            throws IllegalArgumentException {
        try {

            setTableColumns(aColNum);
            setTableRows(aRowNum);
            tableCells = new HtmlTableCell[getTableRows()][getTableColumns()];
            bActiveCells = new boolean[getTableRows()][getTableColumns()];
            for (int rowindex = 1; rowindex <= rows; rowindex++) {
                for (int colindex = 1; colindex <= columns; colindex++) {
                    tableCells[rowindex - 1][colindex - 1] = new HtmlTableCell();
                    bActiveCells[rowindex - 1][colindex - 1] = true;
                }
            }

        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
    }

    /**
     * The position is validated and converted before the colour reaches the cell, so an
     * out-of-range position throws without touching any cell.
     */
    public void setCellBgColor(int aRowNum, int aColNum, String aColor)
            throws IllegalArgumentException {

        int aRow = 0;
        int aCol = 0;
        try {
            aRow = checkRow(aRowNum);
            aCol = checkColumn(aColNum);
            tableCells[aRow][aCol].setCellColor(aColor);
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }

    }

    /**
     * Delegates to setCellFontBold at the same position.
     */
    public void setCellBold(int aRowNum, int aColNum, String aBold)
            throws IllegalArgumentException {
        try {
            setCellFontBold(aRowNum, aColNum);
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
    }

    public void setCellBorderWhenEmpty(int row, int col, boolean borderWhenEmpty)
            throws IllegalArgumentException {
        row = checkRow(row);
        col = checkColumn(col);
        tableCells[row][col].setBorderWhenEmpty(borderWhenEmpty);
    }

    /**
     * Checks the span against the columns left from the cell. With 4 columns and 1-based column 3
     * the index is 2, so at most 2 columns may be spanned.
     */
    public void setCellColSpan(int row, int col, int colspan)
            throws IllegalArgumentException {

        int anIndex = 0;
        row = checkRow(row);
        col = checkColumn(col);
        if (colspan > columns - col) {
            throw new IllegalArgumentException(
                    "HtmlTable.setCellColSpan:colspan value is larger than the col range.");
        }
        tableCells[row][col].setColSpan(colspan);

        // the spanned cells push the last active cells of each affected row out
        if (colspan > 1) {
            // Runs colspan-1 times, starting from the last column: with 4 columns and a colspan of
            // 3, anIndex is 3 and then 2. For every row the cell spans, each pass walks left past
            // cells already switched off and switches off the first active one. Because the row
            // span is read from the cell, setting the two spans in either order leaves the same
            // number of cells off.
            for (anIndex = columns - 1; anIndex >= columns
                    - ((colspan - 1)); anIndex--) {
                for (int i = 0; i < tableCells[row][col].getRowSpan(); i++) {
                    int lastanIndex = anIndex;
                    while (!bActiveCells[row + i][lastanIndex]) {
                        lastanIndex--;
                    }
                    bActiveCells[row + i][lastanIndex] = false;
                }
            }

        }
    }

    /**
     * Passes the font string to setCellTextFormat, so it sets the same cell attribute as that
     * method does.
     */
    public void setCellFont(int aRowNum, int aColNum, String aFont)
            throws IllegalArgumentException {
        try {
            setCellTextFormat(aRowNum, aColNum, aFont);
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
    }

    public void setCellFontBold(int row, int col)
            throws IllegalArgumentException {
        row = checkRow(row);
        col = checkColumn(col);
        tableCells[row][col].setFontBold();
    }

    public void setCellFontColor(int aRowNum, int aColNum, String aColor)
            throws IllegalArgumentException {
        int aRow = 0;
        int aCol = 0;
        try {
            aRow = checkRow(aRowNum);
            aCol = checkColumn(aColNum);
            tableCells[aRow][aCol].setFontColor(aColor);
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }

    }

    public void setCellFontItalic(int aRowNum, int aColNum)
            throws IllegalArgumentException {
        int aRow = 0;
        int aCol = 0;
        try {
            aRow = checkRow(aRowNum);
            aCol = checkColumn(aColNum);
            tableCells[aRow][aCol].setFontItalic();
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }

    }

    public void setCellFontSize(int aRowNum, int aColNum, int aSize)
            throws IllegalArgumentException {
        int aRow = 0;
        int aCol = 0;
        try {
            aRow = checkRow(aRowNum);
            aCol = checkColumn(aColNum);
            tableCells[aRow][aCol].setFontSize(aSize);
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }

    }

    /**
     * Rejected once any loose input, select or text area has been placed in this table. isWithForm
     * is set only after the position checks pass, so a bad position leaves the flags unchanged.
     */
    public void setCellForm(int row, int col, HtmlForm aForm)
            throws IllegalArgumentException {

        if ((isWithInput) || (isWithSelect) || (isWithTextArea)) {
            throw new IllegalArgumentException(
                    "HtmlTable.setCellForm: possible sub <FORM> case.");
        }

        try {
            row = checkRow(row);
            col = checkColumn(col);
            tableCells[row][col].setForm(aForm);
            isWithForm = true;
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
    }

    public void setCellHAlign(int row, int col, String halign)
            throws IllegalArgumentException {
        row = checkRow(row);
        col = checkColumn(col);
        tableCells[row][col].setHAlign(halign);
    }

    /**
     * Rejected once a form has been placed in any cell; after a successful placement, isWithInput
     * blocks setCellForm from then on.
     */
    public void setCellInput(int aRow, int aCol, HtmlInput anInput)
            throws IllegalArgumentException {

        if (isWithForm) {
            throw new IllegalArgumentException(
                    "HtmlTable.setCellInput: pssible sub <FORM> case..");
        }

        try {
            aRow = checkRow(aRow);
            aCol = checkColumn(aCol);
            tableCells[aRow][aCol].setInput(anInput);
            isWithInput = true;
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }

    }

    /**
     * Marks the cell as a title cell, or clears that mark, after the position is checked.
     */
    public void setCellIsTitle(int row, int col, boolean isTitle)
            throws IllegalArgumentException {
        row = checkRow(row);
        col = checkColumn(col);
        tableCells[row][col].setIsTitle(isTitle);
    }

    /**
     * The position is checked before the width, so a bad position is reported first; the width
     * must lie in 0..100 inclusive.
     */
    public void setCellPercentWidth(int row, int col, int percentWidth)
            throws IllegalArgumentException {
        row = checkRow(row);
        col = checkColumn(col);
        if (percentWidth > 100 || percentWidth < 0) {
            throw new IllegalArgumentException(
                    "HtmlTable.setCellPercentWidth:Cell width is invalid.");
        }
        tableCells[row][col].setPercentWidth(percentWidth);
    }

    /**
     * The row span is limited to the rows from this one down. With 5 rows and 1-based row 4 the
     * index is 3, which allows a span of at most 2.
     */
    public void setCellRowSpan(int row, int col, int rowspan)
            throws IllegalArgumentException {

        int anIndex = 0;
        row = checkRow(row);
        col = checkColumn(col);
        if (rowspan > rows - row) {
            throw new IllegalArgumentException(
                    "HtmlTable.setCellRowSpan:rowspan value is larger than the col range.");
        }
        tableCells[row][col].setRowSpan(rowspan);
        // each following spanned row loses its last active cells
        if (rowspan > 1) {
            // For each row below the spanning cell, switches off as many cells as the cell's
            // column span, working left from the last column and skipping cells that are already
            // off. With a colspan of 2 and all cells active, the last two cells of each following
            // row stop being emitted.
            for (anIndex = row + 1; anIndex <= row + (rowspan - 1); anIndex++) {
                for (int i = 0; i < tableCells[row][col].getColSpan(); i++) {
                    int lastcolumn = columns - 1 - i;
                    while (!bActiveCells[anIndex][lastcolumn]) {
                        lastcolumn--;
                    }
                    bActiveCells[anIndex][lastcolumn] = false;
                }
            }

        }
    }

    /**
     * Rejected once a form has been placed in any cell; a successful placement sets isWithSelect,
     * which then blocks setCellForm.
     */
    public void setCellSelect(int aRow, int aCol, HtmlSelect aSelect)
            throws IllegalArgumentException {

        if (isWithForm) {
            throw new IllegalArgumentException(
                    "HtmlTable.setCellSelect: pssible sub <FORM> case..");
        }

        try {
            aRow = checkRow(aRow);
            aCol = checkColumn(aCol);
            tableCells[aRow][aCol].setSelect(aSelect);
            isWithSelect = true;
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }

    }

    /**
     * Replaces the cell's text after converting the 1-based position.
     */
    public void setCellText(int row, int col, String text)
            throws IllegalArgumentException {

        row = checkRow(row);
        col = checkColumn(col);
        tableCells[row][col].setText(text);
    }

    /**
     * Rejected once a form has been placed in any cell; a successful placement sets
     * isWithTextArea, which then blocks setCellForm.
     */
    public void setCellTextArea(int aRow, int aCol, HtmlTextArea aTextArea)
            throws IllegalArgumentException {

        if (isWithForm) {
            throw new IllegalArgumentException(
                    "HtmlTable.setCellTextArea: pssible sub <FORM> case..");
        }

        try {
            aRow = checkRow(aRow);
            aCol = checkColumn(aCol);
            tableCells[aRow][aCol].setTextArea(aTextArea);
            isWithTextArea = true;
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }

    }

    public void setCellTextFormat(int aRowNum, int aColNum, String aFormat)
            throws IllegalArgumentException {
        int aRow = 0;
        int aCol = 0;
        try {
            aRow = checkRow(aRowNum);
            aCol = checkColumn(aColNum);
            tableCells[aRow][aCol].setTextFormat(aFormat);
        } catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
    }

    public void setCellURL(int row, int col, String uRL)
            throws IllegalArgumentException {

        row = checkRow(row);
        col = checkColumn(col);
        tableCells[row][col].setURL(uRL);
    }

    /**
     * Hands the link together with the mouse-over, name and on-click values to the cell in a
     * single call.
     */
    public void setCellURL(int row, int col, String uRL, String aMouseOver,
            String aName, String aOnClick) throws IllegalArgumentException {

        row = checkRow(row);
        col = checkColumn(col);
        tableCells[row][col].setURL(uRL, aMouseOver, aName, aOnClick);
    }

    public void setCellVAlign(int row, int col, String valign)
            throws IllegalArgumentException {
        row = checkRow(row);
        col = checkColumn(col);
        tableCells[row][col].setVAlign(valign);

    }

    public void setTableBorder(boolean border) {
        this.border = border;
    }

    /**
     * Only takes effect in the output when the border flag is on.
     */
    public void setTableBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public void setTableCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Only zero is rejected here. The constructor and setBaseTable call this before allocating the
     * arrays from the stored count.
     */
    public void setTableColumns(int cols) throws IllegalArgumentException {
        if (cols == 0) {
            throw new IllegalArgumentException("Column size cannot be zero.");
        }
        this.columns = cols;
    }

    /**
     * Accepts 0..100 inclusive; a value of 0 makes generate leave out the WIDTH attribute.
     */
    public void setTablePercentWidth(int percentWidth)
            throws IllegalArgumentException {
        if (percentWidth > 100 || percentWidth < 0) {
            throw new IllegalArgumentException("Table width is invalid.");
        }
        this.percentWidth = percentWidth;
    }

    /**
     * Only zero is rejected here. The stored count drives the row loops in generate and the bound
     * in checkRow.
     */
    public void setTableRows(int rows) throws IllegalArgumentException {
        if (rows == 0) {
            throw new IllegalArgumentException("Row size cannot be zero");
        }
        this.rows = rows;
    }

}
