/*
 * Wraps the font-formatted text of TextHtmlElement in a single-cell table whose border, cell
 * padding and width come from this class. writeHtml writes the table opening, then the inherited
 * text output, then the table closing, and the three must stay in that order for the tags to nest.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

public class TextAreaHtmlElement extends TextHtmlElement implements HtmlTagConstants, Serializable {
  protected int border = 0;
  protected int padding = 0;
  protected int width = 0;

  public int getBorder() {
    return border;
  }

  public int getPadding() {
    return padding;
  }

  public int getWidth() {
    return width;
  }

  public void setBorder(int i) {
    border = i;
  }

  public void setPadding(int i) {
    padding = i;
  }

  public void setWidth(int i) {
    width = i;
  }

  public void writeClosingTableTags(PrintWriter w) {
    w.println("  </TD>");
    w.println(" </TR>");
    w.println("</TABLE>");
  }

  /**
   * Writes this class's three setters first, then the inherited font and alignment setters.
   */
  @Override
  public void writeFormatScriptlet(String refSymbol, PrintWriter w) {
    w.println(refSymbol + ".setBorder(" + getBorder() + ");");
    w.println(refSymbol + ".setPadding(" + getPadding() + ");");
    w.println(refSymbol + ".setWidth(" + getWidth() + ");");
    super.writeFormatScriptlet(refSymbol, w);
  }

  @Override
  public void writeHtml(PrintWriter w) {
    writeOpeningTableTags(w);
    super.writeHtml(w);
    writeClosingTableTags(w);
  }

  public void writeOpeningTableTags(PrintWriter w) {
    // With all defaults this prints `<TABLE BORDER=0 CELLSPACING=0 CELLPADDING=0 WIDTH=0>`; width
    // is reused for the cell, and the row takes the inherited alignments unquoted, e.g.
    // `VALIGN=Top ALIGN=Left`.
    w.println("<TABLE BORDER=" + getBorder() + " CELLSPACING=0 CELLPADDING=" + getPadding() + " WIDTH=" + getWidth() + ">");
    w.println(" <TR VALIGN=" + getVAlign() + " ALIGN=" + getHAlign() + ">");
    w.println("  <TD WIDTH=" + getWidth() + ">");
  }
}
