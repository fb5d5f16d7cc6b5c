package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 *  List of items rendered as text in an HTML form.
 */
public class TextListHtmlElement extends ListHtmlElement implements Serializable {
  /**
   * Font and alignment settings are held by this inner text element. Every font and alignment
   * getter and setter below forwards to it, so the list keeps no settings of its own.
   */
  protected TextHtmlElement textHtmlElement = new TextHtmlElement();

  /**
   * Provides a "rough" estimate of the maximum display width, as computed
   * by the underlying text element.
   *
   * @return an estimated display width.
   */
  public int estimateMaxDisplayWidth(String lineSeparation) {
    return textHtmlElement.estimateMaxDisplayWidth(lineSeparation) ;
  }

  /**
   * Provides a "rough" estimate of the maximum display height, as computed
   * by the underlying text element.
   *
   * @return an estimated display height.
   */
  public int estimateMaxLineDisplayHeight(String lineSeparation) {
    return textHtmlElement.estimateMaxDisplayHeight(lineSeparation) ;
  }

  public boolean getFontBold() {
    return textHtmlElement.getFontBold();
  }

  public String getFontColorName() {
    return textHtmlElement.getFontColorName();
  }

  public String getFontFace() {
    return textHtmlElement.getFontFace();
  }

  public boolean getFontItalic() {
    return textHtmlElement.getFontItalic();
  }

  public int getFontSize() {
    return textHtmlElement.getFontSize();
  }

  public boolean getFontStrike() {
    return textHtmlElement.getFontStrike();
  }

  public boolean getFontUnderline() {
    return textHtmlElement.getFontUnderline();
  }

  public String getHAlign() {
    return textHtmlElement.getHAlign();
  }

  public String getVAlign() {
    return textHtmlElement.getVAlign();
  }

  public void setFontBold(boolean b) {
    textHtmlElement.setFontBold(b);
  }

  public void setFontColorName(String s) {
    textHtmlElement.setFontColorName(s);
  }

  public void setFontFace(String s) {
    textHtmlElement.setFontFace(s);
  }

  public void setFontItalic(boolean b) {
    textHtmlElement.setFontItalic(b);
  }

  public void setFontSize(int i) {
    textHtmlElement.setFontSize(i);
  }

  public void setFontStrike(boolean b) {
    textHtmlElement.setFontStrike(b);
  }

  public void setFontUnderline(boolean b) {
    textHtmlElement.setFontUnderline(b);
  }

  public void setHAlign(String s) {
    textHtmlElement.setHAlign(s);
  }

  public void setVAlign(String s) {
    textHtmlElement.setVAlign(s);
  }

  /**
   * Format this html element.
   *
   * @param  refSymbol  the symbol referring to this element in the scriptlet
   * @param  w          the stream to generate the text to
   */
  public void writeFormatScriptlet(String refSymbol, PrintWriter w) {
    // Writes the list's own scriptlet lines first, then the font and alignment lines, both against
    // the same refSymbol.
    super.writeFormatScriptlet(refSymbol, w);
    textHtmlElement.writeFormatScriptlet(refSymbol, w);
  }

  /**
   * Render this html element; nothing is written for a missing or empty list.
   *
   * @param  w  the stream to generate the text to
   */
  public void writeHtml(PrintWriter w) {
    // A null or empty list writes nothing at all, not even the font tags, so no empty formatting
    // markup is produced.
    if (list == null) {
      return;
    }

    if (list.length == 0) {
      return;
    }

    // The opening tags must come before the list markup and the closing tags after it, so the text
    // settings wrap the whole list.
    textHtmlElement.writeOpeningHtmlTags(w);
    super.writeHtml(w);
    textHtmlElement.writeClosingHtmlTags(w);
  }
}
