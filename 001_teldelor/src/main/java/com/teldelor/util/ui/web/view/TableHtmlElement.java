/*
 * Models an HTML table element and renders it as an indented `<table ...>` opening line, a
 * `</table>` closing line, and a block of Java setter calls on a named reference that reproduce
 * its settings. Width and height are free-form strings, so values such as "100%" pass through
 * quoted. Optional string attributes are written only when non-null, while border, cellpadding and
 * cellspacing are always written; with nothing set the tag is `<table border=0 cellpadding=0
 * cellspacing=0>`. The color name accessors store and read values through inherited conversion
 * helpers.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

public class TableHtmlElement extends ContainerHtmlElement implements Serializable {
  protected String align;
  protected String bgColor;
  /**
   * Starts at 0 and has no "unset" sentinel, so a border attribute is always present in the
   * output; the same holds for cellSpacing and cellPadding below.
   */
  protected int border = 0;
  protected String borderColor;
  protected String borderColorDark;
  protected String borderColorLight;
  protected int cellSpacing = 0;
  protected int cellPadding = 0;
  /**
   * Kept as a String, unlike the int width of TableHeaderHtmlElement, so percentages or other
   * units can be passed straight through.
   */
  protected String width;
  protected String height;

  public String getAlign() {
    return align;
  }

  public String getBgColor() {
    return bgColor;
  }

  public String getBgColorName() {
    return getColorNameForColorHexCode(bgColor);
  }

  public int getBorder() {
    return border;
  }

  public String getBorderColor() {
    return borderColor;
  }

  public String getBorderColorDark() {
    return borderColorDark;
  }

  public String getBorderColorDarkName() {
    return getColorNameForColorHexCode(borderColorDark);
  }

  public String getBorderColorLight() {
    return borderColorLight;
  }

  public String getBorderColorLightName() {
    return getColorNameForColorHexCode(borderColorLight);
  }

  public String getBorderColorName() {
    return getColorNameForColorHexCode(borderColor);
  }

  public int getCellPadding() {
    return cellPadding;
  }

  public int getCellSpacing() {
    return cellSpacing;
  }

  public String getHeight() {
    return height;
  }

  public String getWidth() {
    return width;
  }

  public void setAlign(String s) {
    align = s;
  }

  public void setBgColor(String s) {
    bgColor = s;
  }

  /**
   * Converts the name with the inherited getHexCodeForColorName and keeps only the result;
   * getBgColorName converts back in the other direction on each call.
   */
  public void setBgColorName(String s) {
    bgColor = getHexCodeForColorName(s);
  }

  public void setBorder(int i) {
    border = i;
  }

  public void setBorderColor(String s) {
    borderColor = s;
  }

  public void setBorderColorDark(String s) {
    borderColorDark = s;
  }

  public void setBorderColorDarkName(String s) {
    borderColorDark = getHexCodeForColorName(s);
  }

  public void setBorderColorLight(String s) {
    borderColorLight = s;
  }

  public void setBorderColorLightName(String s) {
    borderColorLight = getHexCodeForColorName(s);
  }

  public void setBorderColorName(String s) {
    borderColor = getHexCodeForColorName(s);
  }

  public void setCellPadding(int i) {
    cellPadding = i;
  }

  public void setCellSpacing(int i) {
    cellSpacing = i;
  }

  public void setHeight(String height) {
    this.height = height;
  }

  public void setWidth(String newValue) {
    width = newValue;
  }

  @Override
  public void writeMyClosingHtml(PrintWriter w, int indent) {
    indent(w, indent);

    w.print("</table>");
    w.println();
  }

  /**
   * Emits setters in the same order as the HTML attributes; e.g. refSymbol "t" with width "80%"
   * yields `t.setWidth("80%");`, later `t.setBorder(0);`, then the padding and spacing calls.
   * Strings left null produce no call, so the target keeps its own values for them.
   */
  @Override
  public void writeMyFormatScriptlet(String refSymbol, PrintWriter w) {
    if (getWidth() != null) w.println(refSymbol + ".setWidth(\"" + getWidth() + "\");");
    if (getHeight() != null) w.println(refSymbol + ".setHeight(\"" + getHeight() + "\");");
    if (getAlign() != null) w.println(refSymbol + ".setAlign(\"" + getAlign() + "\");");
    if (getBgColor() != null) w.println(refSymbol + ".setBgColor(\"" + getBgColor() + "\");");
    w.println(refSymbol + ".setBorder(" + getBorder() + ");");
    if (getBorderColor() != null) w.println(refSymbol + ".setBorderColor(\"" + getBorderColor() + "\");");
    if (getBorderColorDark() != null) w.println(refSymbol + ".setBorderColorDark(\"" + getBorderColorDark() + "\");");
    if (getBorderColorLight() != null) w.println(refSymbol + ".setBorderColorLight(\"" + getBorderColorLight() + "\");");
    w.println(refSymbol + ".setCellPadding(" + getCellPadding() + ");");
    w.println(refSymbol + ".setCellSpacing(" + getCellSpacing() + ");");
  }

  /**
   * The three int attributes are written unquoted and unconditionally; border 1 and cellPadding 4
   * with the rest unset give `<table border=1 cellpadding=4 cellspacing=0>`.
   */
  @Override
  public void writeMyOpeningHtml(PrintWriter w, int indent) {
    indent(w, indent);

    w.print("<table");
    if (getWidth() != null) w.print(" width=\"" + getWidth() + "\"");
    if (getHeight() != null) w.print(" height=\"" + getHeight() + "\"");
    if (getAlign() != null) w.print(" align=\"" + getAlign() + "\"");
    if (getBgColor() != null) w.print(" bgcolor=\"" + getBgColor() + "\"");
    w.print(" border=" + getBorder());
    if (getBorderColor() != null) w.print(" bordercolor=\"" + getBorderColor() + "\"");
    if (getBorderColorDark() != null) w.print(" bordercolordark=\"" + getBorderColorDark() + "\"");
    if (getBorderColorLight() != null) w.print(" bordercolorlight=\"" + getBorderColorLight() + "\"");
    w.print(" cellpadding=" + getCellPadding());
    w.print(" cellspacing=" + getCellSpacing());
    w.print(">");
    w.println();
  }

}
