/*
 * Holds a text string with font and alignment settings and renders it as HTML: a FONT tag with
 * size, color and face, then optional italic, bold, strike and underline tags, the text, and the
 * closing tags in reverse order. writeFormatScriptlet emits Java setter calls that recreate the
 * font and alignment settings on a named reference. Pixel size estimates map the face to an AWT
 * font name, measure with the default toolkit's font metrics, then add a fixed margin.
 * TextAreaHtmlElement builds on writeHtml and writeFormatScriptlet by calling them from its
 * overrides.
 */
package com.teldelor.util.ui.web.view;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Hashtable;

public class TextHtmlElement extends HtmlElement implements JSPViewColorConstants, HtmlTagConstants, Serializable, Cloneable {

  // DATA
  protected String text = "";
  // FONT
  protected String fontFace = "TimesRoman";
  /**
   * Feeds both the AWT Font in the estimate methods and getRelativeFontSizeString; the default 12
   * becomes HTML size "3".
   */
  protected int fontSize = 12;
  protected boolean fontItalic = false;
  protected boolean fontBold = false;
  protected boolean fontStrike = false;
  protected boolean fontUnderline = false;
  protected String fontColorName = "Black";
  protected String fontColor;
  // ALIGN
  protected String vAlign = "Top";
  /**
   * vAlign above and hAlign start as "Top" and "Left"; the constructors do not apply the DEFAULT_
   * constants, so DEFAULT_V_ALIGN "Middle" is not the starting value.
   */
  protected String hAlign = "Left";

  // CONSTANTS
  public static final boolean DEFAULT_BOOLEAN = false;
  public static final String DEFAULT_FONT_FACE = "Courier";
  public static final int DEFAULT_FONT_SIZE = 10;
  public static final String DEFAULT_COLOR = "Black";
  public static final String DEFAULT_V_ALIGN = "Middle";
  public static final String DEFAULT_H_ALIGN = "Left";

  public static final String FONT_FACE_TAG = "FontFace";
  public static final String FONT_SIZE_TAG = "FontSize";
  public static final String FONT_ITALIC_TAG = "FontItalic";
  public static final String FONT_BOLD_TAG = "FontBold";
  public static final String FONT_STRIKE_TAG = "FontStrike";
  public static final String FONT_UNDERLINE_TAG = "FontUnderline";
  public static final String FONT_COLOR_TAG = "FontColor";
  public static final String V_ALIGN_TAG = "VAlign";
  public static final String H_ALIGN_TAG = "HAlign";

  /**
   * Default constructor
   */
  public TextHtmlElement() {
    super();
  }

  /**
   * Constructor
   */
  public TextHtmlElement(String s) {
    super();
    // Stores s as given, while the default constructor leaves text as the initial "".
    setText(s);
  }

  /**
   * clone
   */
  @Override
  public Object clone() {
    // super.clone gives a shallow copy; the fields declared here are primitives or Strings, which
    // are immutable, so the copy shares no mutable state from this class. The checked exception is
    // rethrown as InternalError because the class declares Cloneable.
    Object clone = null;
    try {
      clone = super.clone();
    } catch (CloneNotSupportedException e) {
      // this shouldn't happen, since we are Cloneable
      throw new InternalError("TextHtmlElement should be Cloneable");
    }
    return clone;
  }

  /**
   * Estimate the height in pixels of a String.
   */
  public int estimateMaxDisplayHeight(String s) {
    // The argument s is not used: the result depends only on face and size, taking the metrics'
    // line height plus 10% and truncating, e.g. a height of 15 gives 16.5 and then 16.
    Font f = new Font(getReferenceFontFace(), Font.PLAIN, getFontSize());
    FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(f);
    double d = metrics.getHeight();

    Double h = new Double(d * 1.10);
    return h.intValue();
  }

  /**
   * Estimate the width in pixels of a String.
   */
  public int estimateMaxDisplayWidth(String s) {
    // Measures s in the reference font at the current size and adds 30%, truncating; a width of 50
    // pixels gives 65, and 51 gives 66.3, returned as 66.
    Font f = new Font(getReferenceFontFace(), Font.PLAIN, getFontSize());
    FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(f);
    double d = metrics.stringWidth(s);

    Double h = new Double(d * 1.30);
    return h.intValue();
  }

  /**
   * Builds a new table on every call, mapping HTML face names to AWT logical font names;
   * getReferenceFontFace is its caller here.
   */
  public static Hashtable GetDefaultReferenceFontFaceMap() {
    Hashtable fontFaces = new Hashtable();
    fontFaces.put("Arial", "SansSerif");
    fontFaces.put("Times New Roman", "TimesRoman");
    fontFaces.put("Courier New", "Courier");
    return fontFaces;
  }

  public boolean getFontBold() {
    return fontBold;
  }

  /**
   * getFontColorName
   */
  public String getFontColorName() {
    return fontColorName;
  }

  /**
   * getFontFace
   */
  public String getFontFace() {
    return fontFace;
  }

  /**
   * getFontItalic
   */
  public boolean getFontItalic() {
    return fontItalic;
  }

  public int getFontSize() {
    return fontSize;
  }

  /**
   * getFontStrike
   */
  public boolean getFontStrike() {
    return fontStrike;
  }

  /**
   * getFontUnderline
   */
  public boolean getFontUnderline() {
    return fontUnderline;
  }

  /**
   * getHAlign
   */
  public String getHAlign() {
    return hAlign;
  }

  public String getReferenceFontFace() {
    Hashtable fonts = GetDefaultReferenceFontFaceMap();
    // The lookup is exact and case-sensitive; the default face "TimesRoman" is not a key, so it,
    // like any other unmapped face, falls back to "Courier".
    String refFontFace = (String)fonts.get(getFontFace());
    if (refFontFace == null) {
      refFontFace = "Courier";
    }
    return refFontFace;
  }

  public String getRelativeFontSizeString() {
    return getRelativeFontSizeString(getFontSize());
  }

  public String getRelativeFontSizeString(int size) {
    // Maps point size to the HTML relative size by integer division, which truncates toward zero:
    // 12 gives 3, 10 gives 2, 7 gives 0, and 4 gives -1.
    int relativeSize = (size - 6) / 2;
    return String.valueOf(relativeSize);
  }

  /**
   * getText
   */
  public String getText() {
    return text;
  }

  public String getVAlign() {
    return vAlign;
  }

  /**
   * setFontBold
   */
  public void setFontBold(boolean b) {
    fontBold = b;
  }

  /**
   * setFontColorName
   */
  public void setFontColorName(String s) {
    fontColorName = s;
  }

  /**
   * setFontFace
   */
  public void setFontFace(String s) {
    fontFace = s;
  }

  /**
   * setFontItalic
   */
  public void setFontItalic(boolean b) {
    fontItalic = b;
  }

  /**
   * setFontSize
   */
  public void setFontSize(int i) {
    fontSize = i;
  }

  /**
   * setFontStrike
   */
  public void setFontStrike(boolean b) {
    fontStrike = b;
  }

  /**
   * setFontUnderline
   */
  public void setFontUnderline(boolean b) {
    fontUnderline = b;
  }

  /**
   * setHAlign
   */
  public void setHAlign(String s) {
    hAlign = s;
  }

  /**
   * setText
   */
  public void setText(String s) {
    text = s;
  }

  public void setVAlign(String s) {
    vAlign = s;
  }

  /**
   * Closes in the reverse of the opening order (U, STRIKE, B, I, then FONT) so the tags nest; it
   * reads the current flags, so changing them between opening and closing would unbalance the
   * output.
   */
  public void writeClosingHtmlTags(PrintWriter w) {
    if (fontUnderline) {
      w.print("</U>");
    }
    if (fontStrike) {
      w.print("</STRIKE>");
    }
    if (fontBold) {
      w.print("</B>");
    }
    if (fontItalic) {
      w.print("</I>");
    }
    w.print("</FONT>");
  }

  /**
   * Writes every font and alignment setter unconditionally, strings quoted; e.g. refSymbol "t"
   * with defaults starts `t.setFontBold(false);` and includes `t.setFontSize(12);`. The text
   * itself is not written.
   */
  @Override
  public void writeFormatScriptlet(String refSymbol, PrintWriter w) {
    w.println(refSymbol + ".setFontBold(" + getFontBold() + ");");
    w.println(refSymbol + ".setFontColorName(\"" + getFontColorName() + "\");");
    w.println(refSymbol + ".setFontFace(\"" + getFontFace() + "\");");
    w.println(refSymbol + ".setFontItalic(" + getFontItalic() + ");");
    w.println(refSymbol + ".setFontSize(" + getFontSize() + ");");
    w.println(refSymbol + ".setFontStrike(" + getFontStrike() + ");");
    w.println(refSymbol + ".setFontUnderline(" + getFontUnderline() + ");");
    w.println(refSymbol + ".setHAlign(\"" + getHAlign() + "\");");
    w.println(refSymbol + ".setVAlign(\"" + getVAlign() + "\");");
  }

  /**
   * writeHtml
   */
  @Override
  public void writeHtml(PrintWriter w) {
    // Opening tags, text and closing tags must stay in this order; TextAreaHtmlElement wraps this
    // whole sequence in its table.
    writeOpeningHtmlTags(w);
    w.print(getText());
    writeClosingHtmlTags(w);
  }

  /**
   * After FONT, opens I, B, STRIKE and U in that order; size 12 with bold on and italic off gives
   * `<FONT SIZE="3" COLOR="..." FACE="TIMESROMAN"><B>`.
   */
  public void writeOpeningHtmlTags(PrintWriter w) {
    w.print("<FONT SIZE=\"");
    w.print(getRelativeFontSizeString());
    w.print("\" COLOR=\"");
    // The color comes from fontColorName through the inherited conversion, not from the fontColor
    // field.
    w.print(getHexCodeForColorName(fontColorName));
    // fontFace must be non-null here because it is upper-cased.
    w.print("\" FACE=\"" + fontFace.toUpperCase() + "\">");
    if (fontItalic) {
      w.print("<I>");
    }
    if (fontBold) {
      w.print("<B>");
    }
    if (fontStrike) {
      w.print("<STRIKE>");
    }
    if (fontUnderline) {
      w.print("<U>");
    }
  }
}
