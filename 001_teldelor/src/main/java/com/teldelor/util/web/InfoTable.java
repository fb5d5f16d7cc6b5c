/*
 * Builds an HTML table by wrapping a single HtmlTable, created in the constructor, and forwarding
 * layout, content and styling calls to it. Single-cell setters pass the row and column straight
 * through. Range setters reject a null InfoCellRange, then apply the same setting to every cell
 * from startRow to endRow and startCol to endCol, both bounds inclusive, row by row. The form,
 * input, select and text-area setters first unwrap their Info wrapper into the Html objects
 * HtmlTable accepts. Each catch block rethrows the same IllegalArgumentException unchanged, and
 * generate writes the table built so far to an OutputController or a PrintStream.
 */
package com.teldelor.util.web;

import java.io.PrintStream;
import java.util.Vector;

public class InfoTable {

  /**
   * Only delegates to Object's finalizer, so the class does nothing extra when it is finalized.
   */
  protected void finalize() throws Throwable {
    super.finalize();
  }

/*-- Public Constants Declarations --*/
/*-- HTML Format Constants
*/
  public static final String BOLD = "<B>";
  /**
   * Alignment words are plain strings. TOP, BOTTOM and MIDDLE match the vertical alignment
   * parameters, and CENTER, LEFT and RIGHT match the horizontal ones. BOLD, ITALIC and the HEADING
   * constants, by contrast, hold opening HTML tags.
   */
  public static final String TOP = "TOP";
  public static final String BOTTOM = "BOTTOM";
  public static final String MIDDLE = "MIDDLE";
  public static final String CENTER = "CENTER";
  public static final String LEFT = "LEFT";
  public static final String RIGHT = "RIGHT";
  /**
   * ITALIC and the three HEADING values are literal opening tags, unlike the alignment and color
   * words around them, so they fit a text-format parameter rather than a color or alignment one.
   */
  public static final String ITALIC = "<EM>";
  public static final String HEADING1 = "<H1>";
  public static final String HEADING2 = "<H2>";
  public static final String HEADING3 = "<H3>";
  /**
   * Color names for the aColor parameters of the color setters. Several contain a space, such as
   * "DARK BLUE", so the exact spelling here is what gets passed on to HtmlTable.
   */
  public static final String BLACK = "BLACK";
  public static final String BLUE = "BLUE";
  public static final String BROWN = "BROWN";
  public static final String CREAM = "CREAM";
  public static final String CYAN = "CYAN";
  public static final String DARK_BLUE = "DARK BLUE";
  public static final String DARK_GRAY = "DARK GRAY";
  public static final String DARK_GREEN = "DARK GREEN";
  public static final String DARK_PURPLE = "DARK PURPLE";
  public static final String DARK_RED = "DARK RED";
  public static final String DARK_YELLOW = "DARK YELLOW";
  public static final String GRASS_GREEN = "GRASS GREEN";
  public static final String GREEN = "GREEN";
  public static final String LIGHT_GRAY = "LIGHT GRAY";
  public static final String MEDIUM_GRAY = "MEDIUM GRAY";
  public static final String PURPLE = "PURPLE";
  public static final String RED = "RED";
  public static final String SKY_BLUE = "SKY BLUE";
  public static final String WHITE = "WHITE";
  public static final String YELLOW = "YELLOW";

/*-- Instance Variable Declarations --*/
  private HtmlTable aHtmlTable;

/*-- Constructor --*/
  public InfoTable() {
    // The table is created once and no method replaces it. Every setter therefore adds to the same
    // instance, and the settings pile up until generate writes them out.
    aHtmlTable = new HtmlTable();
  }

/*-- Public Methods Definitions --*/
  public void generate(OutputController outStream) throws IllegalArgumentException {
    // Writes the current state of the wrapped table. Nothing is reset afterwards, so settings made
    // after one call also appear in the next call's output.
    aHtmlTable.generate(outStream);
  }

  /**
   * Same as the OutputController overload, but the output goes to a plain PrintStream.
   */
  public void generate(PrintStream outStream) throws IllegalArgumentException {
    aHtmlTable.generate(outStream);
  }

  /**
   * Returns the live wrapped instance rather than a copy. Changes made through it directly show up
   * in later generate output from this wrapper.
   */
  public HtmlTable getTableInstance() {
    return aHtmlTable;
  }

  /**
   * The row and column counts are forwarded as given. Any bounds check, and the exception it
   * raises, comes from HtmlTable.
   */
  public void setBaseTable(int aRowNum, int aColNum) throws IllegalArgumentException {
    try {
      aHtmlTable.setBaseTable(aRowNum, aColNum);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Horizontal alignment is set before vertical. If the horizontal call throws, the vertical one
   * never runs; if the vertical call throws, the horizontal change stays applied.
   */
  public void setCellAlignment(int aRow, int aCol, String aHAlign, String aVAlign) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellHAlign(aRow, aCol, aHAlign);
      aHtmlTable.setCellVAlign(aRow, aCol, aVAlign);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setCellAlignmentRange(InfoCellRange cellRange, String aHAlign, String aVAlign) throws IllegalArgumentException {
    // The null check comes first, so a missing range gives an IllegalArgumentException with a
    // message instead of a NullPointerException when startRow is read.
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellAlignmentRange: Null table range is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      // Both loops include their end index. For a range of rows 1..2 and columns 0..1, the cells
      // visited are (1,0), (1,1), (2,0) and (2,1), four in all, and each gets H then V alignment.
      // A start greater than its end visits no cells.
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          aHtmlTable.setCellHAlign(rowIndex,colIndex, aHAlign);
          aHtmlTable.setCellVAlign(rowIndex,colIndex, aVAlign);
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      // Cells set before a failing one keep their new alignment, because the loop has no rollback.
      throw argExcept;
    }
  }

  public void setCellBgColor(int aRowNum, int aColNum, String aColor) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellBgColor(aRowNum, aColNum, aColor);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Colors every cell in the range with the same aColor, visiting cells in the same order as the
   * alignment range.
   */
  public void setCellBgColorRange(InfoCellRange cellRange, String aColor) throws IllegalArgumentException {
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellBgColorRange: Null table range is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          aHtmlTable.setCellBgColor(rowIndex,colIndex, aColor);
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * aBold is a String, not a flag, and is passed unchanged to HtmlTable.setCellBold.
   * setCellFontStyle is the boolean route to bold text.
   */
  public void setCellBold(int aRowNum, int aColNum, String aBold) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellBold(aRowNum, aColNum, aBold);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setCellBoldRange(InfoCellRange cellRange, String aBold) throws IllegalArgumentException {
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellBgColorRange: Null table range is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          aHtmlTable.setCellBold(rowIndex,colIndex, aBold);
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * isEmpty is forwarded as the cell's border-when-empty flag.
   */
  public void setCellBorderWhenEmpty(int aRowNum, int aColNum, boolean isEmpty) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellBorderWhenEmpty(aRowNum, aColNum, isEmpty);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Sets only the column span. setCellFormat sets the row and column spans together.
   */
  public void setCellColSpan(int aRowNum, int aColNum, int aColSpan) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellColSpan(aRowNum, aColNum, aColSpan);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Despite the name, this forwards to setCellTextFormat, so it does the same thing as
   * setCellTextFormat below.
   */
  public void setCellFont(int aRowNum, int aColNum, String aFont) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellTextFormat(aRowNum, aColNum, aFont);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setCellFontColor(int aRowNum, int aColNum, String aColor) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellFontColor(aRowNum, aColNum, aColor);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setCellFontColorRange(InfoCellRange cellRange, String aColor) throws IllegalArgumentException {
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellFontColorRange: Null table range is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          aHtmlTable.setCellFontColor(rowIndex,colIndex, aColor);
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * The size is passed on as an int with no range check here.
   */
  public void setCellFontSize(int aRowNum, int aColNum, int aSize) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellFontSize(aRowNum, aColNum, aSize);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setCellFontSizeRange(InfoCellRange cellRange, int aSize) throws IllegalArgumentException {
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellFontSizeRange: Null table range is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          aHtmlTable.setCellFontSize(rowIndex,colIndex, aSize);
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Each flag only adds a style: true calls the matching setter and false calls nothing. Passing
   * false therefore never removes bold or italic set earlier.
   */
  public void setCellFontStyle(int aRowNum, int aColNum, boolean isBold, boolean isItalic) throws IllegalArgumentException {
    try {
      if (isBold) {
        aHtmlTable. setCellFontBold(aRowNum, aColNum);
      }
      if (isItalic) {
        aHtmlTable. setCellFontItalic(aRowNum, aColNum);
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Same add-only rule as setCellFontStyle, applied cell by cell across the inclusive range. Bold
   * is applied before italic for each cell.
   */
  public void setCellFontStyleRange(InfoCellRange cellRange, boolean isBold, boolean isItalic) throws IllegalArgumentException {
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellFontStyleRange: Null table range is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          if (isBold) {
            aHtmlTable. setCellFontBold(rowIndex,colIndex);
          }
          if (isItalic) {
            aHtmlTable. setCellFontItalic(rowIndex,colIndex);
          }
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * The InfoForm must be non-null because its HtmlForm is fetched before the table is touched. The
   * HtmlForm, not the wrapper, is what goes into the cell.
   */
  public void setCellForm(int aRow, int aCol, InfoForm anInfoForm) throws IllegalArgumentException {
    if (anInfoForm == null) {
      throw new IllegalArgumentException("InfoTable.setCellFormRange: Null InfoForm is passed.");
    }
    try {
      HtmlForm htmlForm = anInfoForm.getFormInstance();
      aHtmlTable.setCellForm( aRow, aCol, htmlForm);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Row span is set before column span. If the column-span call fails, the new row span has
   * already been applied.
   */
  public void setCellFormat(int aRow, int aCol, int aRowSpan, int aColSpan) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellRowSpan(aRow, aCol, aRowSpan);
      aHtmlTable.setCellColSpan(aRow, aCol, aColSpan);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Every cell in the range gets the same row and column span.
   */
  public void setCellFormatRange(InfoCellRange cellRange, int aRowSpan, int aColSpan) throws IllegalArgumentException {
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellFont: Null table range is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          aHtmlTable.setCellRowSpan(rowIndex,colIndex, aRowSpan);
          aHtmlTable.setCellColSpan(rowIndex,colIndex, aColSpan);
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setCellFormRange(InfoCellRange cellRange, InfoForm anInfoForm) throws IllegalArgumentException {
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellFormRange: Null table range is passed.");
    }
    if (anInfoForm == null) {
      throw new IllegalArgumentException("InfoTable.setCellFormRange: Null InfoForm is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      // The HtmlForm is fetched once, outside the loops, so every cell in the range receives the
      // same form object.
      HtmlForm htmlForm = anInfoForm.getFormInstance();
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          aHtmlTable.setCellForm(rowIndex,colIndex, htmlForm);
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setCellHAlign(int aRowNum, int aColNum, String aHAlign) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellHAlign(aRowNum, aColNum, aHAlign);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Every HtmlInput held by the InfoInput is passed to the same cell, in list order. An empty list
   * leaves the cell untouched.
   */
  public void setCellInput(int aRow, int aCol, InfoInput anInfoInput) throws IllegalArgumentException {
    Vector vInputList = null;
    HtmlInput anInput = null;
    int anIndex = 0;
    int aLength = 0;

    if (anInfoInput == null) {
      throw new IllegalArgumentException("InfoTable.setCellInput: Null InfoInput is passed.");
    }
    try {
      vInputList = anInfoInput.getInputList();
      aLength = vInputList.size();
      for (anIndex = 0; anIndex < aLength; anIndex++) {
        // Every element is cast to HtmlInput. A different type raises ClassCastException, which
        // the IllegalArgumentException catch below does not intercept.
        anInput = (HtmlInput) vInputList.elementAt(anIndex);
        aHtmlTable.setCellInput( aRow, aCol, anInput);
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setCellIsTitle(int aRowNum, int aColNum, boolean isTitle) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellIsTitle(aRowNum, aColNum, isTitle);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * aPercent is forwarded as a percentage width for the single cell.
   */
  public void setCellPercentWidth(int aRowNum, int aColNum, int aPercent) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellPercentWidth(aRowNum, aColNum, aPercent);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setCellRowSpan(int aRowNum, int aColNum, int aRowSpan) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellRowSpan(aRowNum, aColNum, aRowSpan);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Works like setCellInput: each HtmlSelect in the InfoSelect's list is handed to one cell in
   * order, and an empty list makes no calls.
   */
  public void setCellSelect(int aRow, int aCol, InfoSelect anInfoSelect) throws IllegalArgumentException {
    Vector vSelectList = null;
    HtmlSelect aSelect = null;
    int anIndex = 0;
    int aLength = 0;

    if (anInfoSelect == null) {
      throw new IllegalArgumentException("InfoTable.setCellSelect: Null InfoSelect is passed.");
    }
    try {
      vSelectList = anInfoSelect.getSelectList();
      aLength = vSelectList.size();
      for (anIndex = 0; anIndex < aLength; anIndex++) {
        // Elements must be HtmlSelect instances. Any other type fails the cast with an exception
        // this method does not catch.
        aSelect = (HtmlSelect) vSelectList.elementAt(anIndex);
        aHtmlTable.setCellSelect( aRow, aCol, aSelect);
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * aWidth is applied as a percentage width, then the border-when-empty flag is set. A failure in
   * the width call skips the border call.
   */
  public void setCellStyle(int aRow, int aCol, int aWidth, boolean isWithBorder) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellPercentWidth(aRow, aCol, aWidth);
      aHtmlTable.setCellBorderWhenEmpty(aRow, aCol, isWithBorder);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Applies the same percentage width and border flag to every cell in the inclusive range.
   */
  public void setCellStyleRange(InfoCellRange cellRange, int aWidth, boolean isWithBorder) throws IllegalArgumentException {
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellDimension: Null table range is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          aHtmlTable.setCellPercentWidth(rowIndex,colIndex, aWidth);
          aHtmlTable.setCellBorderWhenEmpty(rowIndex,colIndex, isWithBorder);
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }
    
    /**
     * Sets only the cell text and leaves its title flag as it was. The four-argument overload sets
     * both.
     */
    public void setCellText( int aRowNum, int aColNum, String aText) throws IllegalArgumentException {
    try {
       aHtmlTable.setCellText( aRowNum, aColNum, aText);
       }
    catch (IllegalArgumentException argExcept) {
       throw argExcept;
    }
  }

  /**
   * The text is written before the title flag, so a failure on the flag leaves the new text
   * already in place.
   */
  public void setCellText(int aRow, int aCol, String aText, boolean isTitle) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellText(aRow, aCol, aText);
      aHtmlTable.setCellIsTitle(aRow, aCol, isTitle);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Each HtmlTextArea in the wrapper's list goes to the same cell in order. An empty list leaves
   * the cell unchanged.
   */
  public void setCellTextArea(int aRow, int aCol, InfoTextArea anInfoTextArea) throws IllegalArgumentException {
    Vector vTextAreaList = null;
    HtmlTextArea aTextArea = null;
    int anIndex = 0;
    int aLength = 0;

    if (anInfoTextArea == null) {
      throw new IllegalArgumentException("InfoTable.setCellTextArea: Null InfoTextArea is passed.");
    }
    try {
      vTextAreaList = anInfoTextArea.getTextAreaList();
      aLength = vTextAreaList.size();
      for (anIndex = 0; anIndex < aLength; anIndex++) {
        // Elements must be HtmlTextArea. A mismatch raises ClassCastException, which escapes the
        // IllegalArgumentException handler.
        aTextArea = (HtmlTextArea) vTextAreaList.elementAt(anIndex);
        aHtmlTable.setCellTextArea( aRow, aCol, aTextArea);
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Forwards aFormat unchanged. The ITALIC and HEADING constants are the kind of tag string this
   * parameter can take.
   */
  public void setCellTextFormat(int aRow, int aCol, String aFormat) throws IllegalArgumentException {
      try {
         aHtmlTable.setCellTextFormat(aRow, aCol, aFormat);
      }
      catch (IllegalArgumentException argExcept) {
         throw argExcept;
      }
   }

   /**
    * Sets the same format string on each cell of the range, from startRow to endRow and startCol
    * to endCol inclusive.
    */
   public void setCellTextFormatRange(InfoCellRange cellRange, String aFormat) throws IllegalArgumentException {
      if (cellRange == null) {
         throw new IllegalArgumentException("InfoTable.setCellFont: Null table range is passed.");
      }
      try {
         int rowIndex = 0;
         int colIndex = 0;
         for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
            for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
               aHtmlTable.setCellTextFormat(rowIndex,colIndex, aFormat);
            }
         }
      }
      catch (IllegalArgumentException argExcept) {
         throw argExcept;
      }
   }

  /**
   * Writes the same text and title flag to every cell in the range, text first in each cell.
   */
  public void setCellTextRange(InfoCellRange cellRange, String aText, boolean isTitle) throws IllegalArgumentException {
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellForm: Null table range is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          aHtmlTable.setCellText(rowIndex,colIndex, aText);
          aHtmlTable.setCellIsTitle(rowIndex, colIndex, isTitle);
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Sets only the link target. The six-argument overload also forwards mouse-over, name and
   * on-click values.
   */
  public void setCellURL(int aRow, int aCol, String anURL) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellURL(aRow, aCol, anURL);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * All four strings are passed to HtmlTable unchanged, and no argument is checked here.
   */
  public void setCellURL(int aRow, int aCol, String anURL, String aMouseOver, String aName, String aOnClick) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellURL(aRow, aCol, anURL, aMouseOver, aName, aOnClick);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Links every cell of the inclusive range to the same URL, using the single-argument form with
   * no mouse-over, name or on-click values.
   */
  public void setCellURLRange(InfoCellRange cellRange, String anURL) throws IllegalArgumentException {
    if (cellRange == null) {
      throw new IllegalArgumentException("InfoTable.setCellURL: Null table range is passed.");
    }
    try {
      int rowIndex = 0;
      int colIndex = 0;
      for (rowIndex = cellRange.startRow; rowIndex<=cellRange.endRow; rowIndex++) {
        for (colIndex = cellRange.startCol; colIndex<=cellRange.endCol; colIndex++) {
          aHtmlTable.setCellURL(rowIndex,colIndex, anURL);
        }
      }
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setCellVAlign(int aRowNum, int aColNum, String aVAlign) throws IllegalArgumentException {
    try {
      aHtmlTable.setCellVAlign(aRowNum, aColNum, aVAlign);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Unlike most setters, this one and setTableBorderSize declare no exception and have no try
   * block.
   */
  public void setTableBorder(boolean isWithBorder) {
    aHtmlTable.setTableBorder(isWithBorder);
  }

  public void setTableBorderSize(int aSize) {
    aHtmlTable.setTableBorderSize(aSize);
  }

  /**
   * The caption string is forwarded unchanged, and any rejection of it comes from HtmlTable.
   */
  public void setTableCaption(String aTitle) throws IllegalArgumentException {
    try {
      aHtmlTable.setTableCaption(aTitle);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Sets the column count separately from setBaseTable, which sets rows and columns in one call.
   */
  public void setTableColumns(int aColNum) throws IllegalArgumentException {
    try {
      aHtmlTable.setTableColumns(aColNum);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * The value is a percentage of the available width, forwarded without a range check here.
   */
  public void setTablePercentWidth(int aWidth) throws IllegalArgumentException {
    try {
      aHtmlTable.setTablePercentWidth(aWidth);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  public void setTableRows(int aRowNum) throws IllegalArgumentException {
    try {
      aHtmlTable.setTableRows(aRowNum);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

  /**
   * Border size is applied only when the border is on, while percent width is always set. For
   * example, (false, 3, 80) turns the border off, leaves any earlier size as it was, and sets the
   * width to 80.
   */
  public void setTableStyle(boolean isWithBorder, int borderSize, int aPercentWidth) throws IllegalArgumentException {
    try {
      aHtmlTable.setTableBorder(isWithBorder);
      if (isWithBorder) {
        aHtmlTable.setTableBorderSize(borderSize);
      }
      aHtmlTable.setTablePercentWidth(aPercentWidth);
    }
    catch (IllegalArgumentException argExcept) {
      throw argExcept;
    }
  }

}
