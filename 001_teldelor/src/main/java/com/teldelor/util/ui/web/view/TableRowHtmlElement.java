/*
 * Models an HTML table row and renders it as an indented `<tr ...>` line, a `</tr>` line, and Java
 * setter calls that recreate its settings on a named reference. String attributes appear only when
 * non-null. Border uses -1 as "unset", so the tag omits it then, whereas TableHtmlElement always
 * writes its border. Color name accessors convert through inherited helpers and store only the
 * converted value.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

public class TableRowHtmlElement extends ContainerHtmlElement implements Serializable {
  protected String align;
  protected String bgColor;
  /**
   * -1 keeps the border attribute out of the `<tr>` tag; any other value, including 0, is printed.
   */
  protected int border = -1;
  protected String borderColor;
  protected String borderColorDark;
  protected String borderColorLight;
  protected String vAlign;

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

  public String getVAlign() {
    return vAlign;
  }

  public void setAlign(String s) {
    align = s;
  }

  public void setBgColor(String s) {
    bgColor = s;
  }

  /**
   * Replaces bgColor with the converted value of the name; a later setBgColor call overwrites it,
   * since both write the same field.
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

  public void setVAlign(String s) {
    vAlign = s;
  }

  @Override
  public void writeMyClosingHtml(PrintWriter w, int indent) {
    indent(w, indent);

    w.print("</tr>");
    w.println();
  }

  /**
   * Always writes setBorder, even for -1, so the target row ends with the same "no border"
   * sentinel; e.g. refSymbol "r" with nothing set gives only `r.setBorder(-1);`.
   */
  @Override
  public void writeMyFormatScriptlet(String refSymbol, PrintWriter w) {
    if (getAlign() != null) w.println(refSymbol + ".setAlign(\"" + getAlign() + "\");");
    if (getBgColor() != null) w.println(refSymbol + ".setBgColor(\"" + getBgColor() + "\");");
    w.println(refSymbol + ".setBorder(" + getBorder() + ");");
    if (getBorderColor() != null) w.println(refSymbol + ".setBorderColor(\"" + getBorderColor() + "\");");
    if (getBorderColorDark() != null) w.println(refSymbol + ".setBorderColorDark(\"" + getBorderColorDark() + "\");");
    if (getBorderColorLight() != null) w.println(refSymbol + ".setBorderColorLight(\"" + getBorderColorLight() + "\");");
    if (getVAlign() != null) w.println(refSymbol + ".setVAlign(\"" + getVAlign() + "\");");
  }

  /**
   * With valign "top", bgcolor "#FFFFFF" and nothing else set, this prints `<tr bgcolor="#FFFFFF"
   * valign="top">`, strings quoted as stored.
   */
  @Override
  public void writeMyOpeningHtml(PrintWriter w, int indent) {
    indent(w, indent);

    w.print("<tr");
    if (getAlign() != null) w.print(" align=\"" + getAlign() + "\"");
    if (getBgColor() != null) w.print(" bgcolor=\"" + getBgColor() + "\"");
    if (getBorder() != -1) w.print(" border=" + getBorder());
    if (getBorderColor() != null) w.print(" bordercolor=\"" + getBorderColor() + "\"");
    if (getBorderColorDark() != null) w.print(" bordercolordark=\"" + getBorderColorDark() + "\"");
    if (getBorderColorLight() != null) w.print(" bordercolorlight=\"" + getBorderColorLight() + "\"");
    if (getVAlign() != null) w.print(" valign=\"" + getVAlign() + "\"");
    w.print(">");
    w.println();
  }

}
