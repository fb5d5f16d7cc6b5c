/*
 * Models one HTML table header cell and writes it two ways: as an opening `<th ...>` tag and a
 * matching closing tag, each on its own indented line, and as Java statements that call this
 * class's setters on a named reference to rebuild the same settings. String attributes are written
 * only when non-null, colspan and rowspan only when non-zero, and width only when it is not -1, so
 * an unset cell gives a bare `<th>`. The color "Name" accessors convert between names and stored
 * values through inherited helpers, so the fields hold the converted value.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

public class TableHeaderHtmlElement extends ContainerHtmlElement implements Serializable {
  protected String align;
  protected String bgColor;
  protected String borderColor;
  protected String borderColorDark;
  protected String borderColorLight;
  protected int colspan;
  protected int rowspan;
  protected String vAlign;
  /**
   * -1 marks "no width": writeMyOpeningHtml leaves the width attribute out for it, while 0 would
   * still print width=0.
   */
  protected int width = -1;

  public String getAlign() {
    return align;
  }

  public String getBgColor() {
    return bgColor;
  }

  public String getBgColorName() {
    return getColorNameForColorHexCode(bgColor);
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

  public int getColspan() {
    return colspan;
  }

  public int getRowspan() {
    return rowspan;
  }

  public String getVAlign() {
    return vAlign;
  }

  public int getWidth() {
    return width;
  }

  public void setAlign(String s) {
    align = s;
  }

  public void setBgColor(String s) {
    bgColor = s;
  }

  /**
   * Stores whatever getHexCodeForColorName returns for the name, so getBgColor afterwards returns
   * the converted value, and the HTML and scriptlet output use that value rather than the name.
   */
  public void setBgColorName(String s) {
    bgColor = getHexCodeForColorName(s);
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

  public void setColspan(int i) {
    colspan = i;
  }

  public void setRowspan(int i) {
    rowspan = i;
  }

  public void setVAlign(String s) {
    vAlign = s;
  }

  public void setWidth(int i) {
    width = i;
  }

  /**
   * Prints the indent, then `</th>` and a line break, mirroring writeMyOpeningHtml so the pair
   * lines up at the same depth.
   */
  @Override
  public void writeMyClosingHtml(PrintWriter w, int indent) {
    indent(w, indent);

    w.print("</th>");
    w.println();
  }

  /**
   * Writes one statement per line, such as `h.setAlign("center");` for refSymbol "h". Null strings
   * are skipped so the target keeps its own values for them, but colspan, rowspan and width are
   * written even at 0, 0 and -1, which sets the target to the same sentinels.
   */
  @Override
  public void writeMyFormatScriptlet(String refSymbol, PrintWriter w) {
    if (getAlign() != null) w.println(refSymbol + ".setAlign(\"" + getAlign() + "\");");
    {
      if (getBgColor() != null) w.println(refSymbol + ".setBgColor(\"" + getBgColor() + "\");");
      if (getBorderColor() != null) w.println(refSymbol + ".setBorderColor(\"" + getBorderColor() + "\");");
      if (getBorderColorDark() != null) w.println(refSymbol + ".setBorderColorDark(\"" + getBorderColorDark() + "\");");
      if (getBorderColorLight() != null) w.println(refSymbol + ".setBorderColorLight(\"" + getBorderColorLight() + "\");");
    }
    w.println(refSymbol + ".setColspan(" + getColspan() + ");");
    w.println(refSymbol + ".setRowspan(" + getRowspan() + ");");
    if (getVAlign() != null) w.println(refSymbol + ".setVAlign(\"" + getVAlign() + "\");");
    w.println(refSymbol + ".setWidth(" + getWidth() + ");");
  }

  /**
   * Builds the tag in a fixed attribute order, with numbers unquoted and strings quoted as stored;
   * e.g. align "left", colspan 2 and everything else unset gives `<th align="left" colspan=2>`.
   */
  @Override
  public void writeMyOpeningHtml(PrintWriter w, int indent) {
    indent(w, indent);

    w.print("<th");
    if (getAlign() != null) w.print(" align=\"" + getAlign() + "\"");
    if (getBgColor() != null) w.print(" bgcolor=\"" + getBgColor() + "\"");
    if (getBorderColor() != null) w.print(" bordercolor=\"" + getBorderColor() + "\"");
    if (getBorderColorDark() != null) w.print(" bordercolordark=\"" + getBorderColorDark() + "\"");
    if (getBorderColorLight() != null) w.print(" bordercolorlight=\"" + getBorderColorLight() + "\"");
    if (getColspan() != 0) w.print(" colspan=" + getColspan());
    if (getRowspan() != 0) w.print(" rowspan=" + getRowspan());
    if (getVAlign() != null) w.print(" valign=\"" + getVAlign() + "\"");
    if (getWidth() != -1) w.print(" width=" + getWidth());
    w.print(">");
    w.println();
  }

}
