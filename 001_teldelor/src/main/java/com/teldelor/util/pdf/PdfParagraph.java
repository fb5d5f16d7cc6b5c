package com.teldelor.util.pdf;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * PdfParagraph class represents fo:block element in XSL:FO specification.
 * when the text should be represented as a paragraph.
 */
public class PdfParagraph extends PdfElement {

	/**
	 * Every paragraph is an fo:block. The names below are written through setElementAttribute
	 * rather than through dedicated setters.
	 */
	private static final String FO_BLOCK = "fo:block";
	private static final String BREAK_BEFORE = "break-before";
	private static final String WRAP_OPTION = "wrap-option";
	private static final String SPAN = "span";

	/**
	 * Consturctor.
	 */
	protected PdfParagraph(Document doc) {
	    super(doc);
	}

	/**
	 * Builds an empty block and appends the text as its only child. The String constructor reaches
	 * this one through a new PdfText.
	 */
	protected PdfParagraph(PdfText theChild, Document doc) {
		this(doc);
		this.add(theChild);
	}

	protected PdfParagraph(String text, Document doc) {
		// let's actually create a text node.
		this(new PdfText(text, doc), doc);
	}

	/**
	 * Nests one block inside another; the child starts on its own line within the parent.
	 */
	protected PdfParagraph(PdfParagraph aChild, Document doc) {
	    this(doc);
	    this.add(aChild);
	}

	/**
	 * This constructor is public while the others are protected, so callers outside the package
	 * can build an image paragraph directly.
	 */
	public PdfParagraph(PdfGraphic aChild, Document doc) {
	    this(doc);
	    this.add(aChild);
	}

	/**
	 * A null child leaves an empty block rather than reaching importNode. A non-null child is deep
	 * copied, so later edits to it do not show here.
	 */
	protected PdfParagraph(Element aChild, Document doc) {
		this(doc);
		if (aChild != null) {
			add(aChild);
		}
	}

	/**
	 * Returns the element name for FO:block.
	 * @return String the element name.
	 */
	protected String getElementNodeName() {
	    return FO_BLOCK;
	}

  /**
   * Sets the color attribute of the current paragraph
   *
   * @param rgb The color value as an PdfRGB object.
   * @return itself.
   */
  public PdfParagraph setColor(PdfRGB rgb) {
    // Writes the #rrggbb form, e.g. PdfRGB(0, 128, 255) gives #0080ff. A null rgb throws
    // NullPointerException before anything is set.
    return this.setColor(rgb.toString());
  }

  /**
   * Sets the color attribute of the current paragraph
   *
   * @param value The string value of a "color" attribute.
   * @return itself
   */
  public PdfParagraph setColor(String value) {
    // Every cast to PdfParagraph in this class depends on the inherited setters and addElement
    // returning this element. Anything else would throw ClassCastException.
    return (PdfParagraph) this.setElementColor(value);
  }

  /**
   * Sets the background-color attribute of the current paragraph
   *
   * @param rgb The color value as an PdfRGB object.
   * @return itself.
   */
  public PdfParagraph setBackgroundColor(PdfRGB rgb) {
    return this.setBackgroundColor(rgb.toString());
  }

  /**
   * Sets the background-color attribute of the current paragraph
   *
   * @param value The string value of a "background-color" attribute.
   * @return itself
   */
  public PdfParagraph setBackgroundColor(String value) {
    return (PdfParagraph) this.setElementBackgroundColor(value);
  }

  /**
   * Sets the text-indent attribute of the current paragraph.
   *
   * @param value The string value of a text-indent attribute.
   *              possible values:  <length>  | <percentage>
   * @return itself
   */
  public PdfParagraph setTextIndent(String value) {
    // text-indent applies only to the first line of the block, e.g. 12pt or 5%.
    return (PdfParagraph) this.setElementTextIndent(value);
  }

  /**
   * Sets the margin attribute of the current paragraph.
   *
   * @param value The string value of a "margin" attribute.
   * @return itself
   */
  public PdfParagraph setMargin(String value) {
    // margin is the shorthand for all four sides. The side setters below write their own separate
    // attributes.
    return (PdfParagraph) this.setElementMargin(value);
  }

  /**
   * Sets the margin-left attribute of the current paragraph.
   *
   * @param value The string value e of a "margin-left" attribute.
   * @return itself
   */
  public PdfParagraph setMarginLeft(String value) {
    return (PdfParagraph) this.setElementMarginLeft(value);
  }

  /**
   * Sets the margin-right attribute of the current paragraph.
   *
   * @param value The string value e of a "margin-right" attribute.
   * @return itself
   */
  public PdfParagraph setMarginRight(String value) {
    return (PdfParagraph) this.setElementMarginRight(value);
  }

  /**
   * Sets the margin-top attribute of the current paragraph.
   *
   * @param value The string value e of a "margin-top" attribute.
   * @return itself
   */
  public PdfParagraph setMarginTop(String value) {
    return (PdfParagraph) this.setElementMarginTop(value);
  }

  /**
   * Sets the margin-bottom attribute of the current paragraph.
   *
   * @param value The string value e of a "margin-bottom" attribute.
   * @return itself
   */
  public PdfParagraph setMarginBottom(String value) {
    return (PdfParagraph) this.setElementMarginBottom(value);
  }

  /**
   * Sets the padding attribute of the current paragraph.
   *
   * @param value The string value of a "padding" attribute.
   * @return itself
   */
  public PdfParagraph setPadding(String value) {
    return (PdfParagraph) this.setElementPadding(value);
  }

  /**
   * Sets the padding-left attribute of the current paragraph.
   *
   * @param value The string value e of a "padding-left" attribute.
   * @return itself
   */
  public PdfParagraph setPaddingLeft(String value) {
    return (PdfParagraph) this.setElementPaddingLeft(value);
  }

  /**
   * Sets the padding-right attribute of the current paragraph.
   *
   * @param value The string value e of a "padding-right" attribute.
   * @return itself
   */
  public PdfParagraph setPaddingRight(String value) {
    return (PdfParagraph) this.setElementPaddingRight(value);
  }

  /**
   * Sets the padding-top attribute of the current paragraph.
   *
   * @param value The string value e of a "padding-top" attribute.
   * @return itself
   */
  public PdfParagraph setPaddingTop(String value) {
    return (PdfParagraph) this.setElementPaddingTop(value);
  }

  /**
   * Sets the padding-bottom attribute of the current paragraph.
   *
   * @param value The string value e of a "padding-bottom" attribute.
   * @return itself
   */
  public PdfParagraph setPaddingBottom(String value) {
    return (PdfParagraph) this.setElementPaddingBottom(value);
  }

  /**
   * Sets the font size of the current paragraph.
   *
   * @param fontSizeInPoints The font size in points for paragraph
   * @return itself
   */
  public PdfParagraph setFontSize(int fontSizeInPoints) {
    // Takes whole points only, e.g. 12 for a 12 point font.
    return (PdfParagraph) this.setElementFontSize(fontSizeInPoints);
  }

  /**
   * Sets the font-family attribute of the paragraph
   *
   * @param fontFamily The font family attribute for paragraph.
   * @return itself
   */
  public PdfParagraph setFontFamily(String fontFamily) {
    return (PdfParagraph) this.setElementFontFamily(fontFamily);
  }

  /**
   * Sets the font-style attribute of the paragraph
   *
   * @param fontStyle The font style attribute for paragraph.
   * @return itself
   */
  public PdfParagraph setFontStyle(String fontStyle) {
    return (PdfParagraph) this.setElementFontStyle(fontStyle);
  }

  /**
   * Sets the font-weight attribute of the paragraph
   *
   * @param fontWeight The font weight attribute for paragraph.
   * @return itself
   */
  public PdfParagraph setFontWeight(String fontWeight) {
    return (PdfParagraph) this.setElementFontWeight(fontWeight);
  }

  /**
   * Sets the text-align attribute of the paragraph
   *
   * @param textAlignment The text align attribute for paragraph.
   * @return itself
   */
  public PdfParagraph setTextAlignment(String textAlignment) {
    // Values follow XSL-FO text-align, e.g. start, center, end or justify.
    return (PdfParagraph) this.setElementTextAlignment(textAlignment);
  }

  // Border

  /**
   * Sets the border-style attribute of the current paragraph.
   *
   * @param value The string value e of a "border-style" attribute.
   * @return itself
   */
  public PdfParagraph setBorderStyle(String value) {
    return (PdfParagraph) this.setElementBorderStyle(value);
  }

  /**
   * Sets the border-width attribute of the current paragraph.
   *
   * @param value The string value e of a "border-width" attribute.
   * @return itself
   */
  public PdfParagraph setBorderWidth(String value) {
    return (PdfParagraph) this.setElementBorderWidth(value);
  }

  /**
   * Sets the border-color attribute of the current paragraph.
   *
   * @param value The string value e of a "border-color" attribute.
   * @return itself
   */
  public PdfParagraph setBorderColor(String value) {
    return (PdfParagraph) this.setElementBorderColor(value);
  }

  /**
   * Sets the border-color attribute of the current paragraph
   *
   * @param rgb The color value of a "border-color" attribute.
   *              It is an instance of PdfRGB class.
   * @return itself
   */
  public PdfParagraph setBorderColor(PdfRGB rgb) throws PdfException {
    // PdfException is unchecked, since PdfList throws it from a method without a throws clause.
    // This declaration therefore does not force callers to catch it.
    return this.setBorderColor(rgb.toString());
  }

  /**
   * Sets the keep-together attribute of the current paragraph.
   *
   * @return itself
   */
  public PdfParagraph setKeepTogether() {
    return (PdfParagraph) this.setElementKeepTogether();
  }

  /**
   * Sets the keep-with-next attribute of the current paragraph.
   * @return itself
   */
  public PdfParagraph setKeepWithNext() {
    // Ties this block to the following one, so a heading is not left alone at the foot of a page.
    return (PdfParagraph) this.setElementKeepWithNext();
  }

  /**
   * Sets the height attribute of the current paragraph
   *
   * @param value The value of a height attribute.
   * @return itself
   */
  public PdfParagraph setHeight(String value) {
    return (PdfParagraph) this.setElementHeight(value);
  }

  /**
   * Sets the span attribute of the current paragraph
   *
   * @param span The value of a "span" attribute.
   *             Possible values: "all" or "none"
   * @return itself
   */
  public PdfParagraph setSpan(String span) {
    // Takes effect only on blocks that are direct children of the flow. all makes the block cross
    // every column set by PdfRegionBody.setColumnCount.
    return (PdfParagraph) this.setElementAttribute(SPAN, span);
  }

  /**
   * Adds a graphic to the paragraph.
   * @param footerGraphic
   * @return PdfParagraph
   */
  public PdfParagraph add(PdfGraphic footerGraphic) {
    // The graphic sits inline, so text added before or after it shares the same line.
    return (PdfParagraph) this.addElement(footerGraphic);
  }

  /**
   * Adds a nested paragraph.
   * @param itemFooterBlock
   * @return PdfParagraph
   */
  public PdfParagraph add(PdfParagraph itemFooterBlock) {
    return (PdfParagraph) this.addElement(itemFooterBlock);
  }

  /**
   * Adds a text element.
   * @param text
   * @return PdfParagraph
   */
  public PdfParagraph add(PdfText text) {
    return (PdfParagraph) this.addElement(text);
  }

  /**
   * A convenience method for adding a text string.
   * @param text String
   * @return PdfParagraph
   */
  public PdfParagraph add(String text) {
    // The text is built on this paragraph's own document, so it can be appended without importing.
    return this.add(new PdfText(text, doc));
  }

  /**
   * Adds a table.
   * @param child
   * @return PdfParagraph
   */
  public PdfParagraph add(PdfTable child) {
    return (PdfParagraph) this.addElement(child);
  }

  /**
   * Adds a list.
   * @param child
   * @return PdfParagraph
   */
  public PdfParagraph add(PdfList child) {
    return (PdfParagraph) this.addElement(child);
  }

  /**
   * Adds a page number.
   * @param child
   * @return PdfParagraph
   */
  public PdfParagraph add(PdfPageNumber child) {
    return (PdfParagraph) this.addElement(child);
  }

  /**
   * Method add.
   * @param child
   * @return PdfParagraph
   */
  public PdfParagraph add(PdfPageNumberCitation child) {
      // Prints the page number of the element whose id matches the citation's ref-id, e.g. for
      // "see page N" text.
      return (PdfParagraph)this.addElement(child);
  }

  /**
   * Adds a footnote element.
   * @param pdfFootnote
   * @return Itself
   */
  public PdfParagraph add(PdfFootnote pdfFootnote) {
    return (PdfParagraph) this.addElement(pdfFootnote);
  }

  /**
  * Method add.
  * @param child
  * @return PdfParagraph
  */
 public PdfParagraph add(PdfLeader child) {
     return (PdfParagraph)this.addElement(child);
 }


  /**
   * Allows an XML Element node to be nested within this PdfParagraph.
   * The child element hierarchy and attributes are copied over so that
   * the caller may reuse the child Element as necessary.
   * @param childElement Element
   * @return PdfParagraph itself
   */
  public PdfParagraph add(Element childElement) {
    // Importing is needed because DOM refuses to append a node owned by another Document
    // (WRONG_DOCUMENT_ERR). deep=true brings all descendants along.
    Node contentNode = this.doc.importNode(childElement, true);
    return (PdfParagraph) this.addElement(contentNode);
  }

  /**
   * Sets the wrap-option attribute of the current paragraph.
   *
   * @param value The string value of a "wrap-option" attribute.
   * @return itself
   */
  public PdfParagraph setWrapOption(String value) {
	    // XSL-FO accepts wrap or no-wrap. no-wrap keeps the text on one line even if it overflows.
	    return (PdfParagraph) this.setElementAttribute(WRAP_OPTION, value);
	}

  /**
   * Sets the break-before attribute of the current paragraph.
   *
   * @param value The string value of a "break-before" attribute.
   * @return itself
   */
  public PdfParagraph setBreakBefore(String value) {
    // For example, page starts this block on a new page; column, even-page and odd-page are also
    // accepted.
    return  (PdfParagraph)this.setElementAttribute(BREAK_BEFORE, value);
  }

  /**
   * Sets the border-before-color attribute of the current paragraph
   *
   * @param value The string value e of a "border-before-color" attribute.
   * @return itself
   */
  public PdfParagraph setBorderBeforeColor(String value) {
    // before is relative to the writing mode. In the default left-to-right, top-to-bottom mode it
    // is the top edge, not the bottom edge set further down.
    return  (PdfParagraph)this.setElementBorderBeforeColor(value);
  }

  /**
   * Sets the border-before-style attribute of the current paragraph
   *
   * @param value The string value e of a "border-before-style" attribute.
   * @return itself
   */
  public PdfParagraph setBorderBeforeStyle(String value) {
    return  (PdfParagraph)this.setElementBorderBeforeStyle(value);
  }

  /**
   * Sets the border-before-width attribute of the current paragraph
   *
   * @param value The string value e of a "border-before-width" attribute.
   * @return itself
   */
  public PdfParagraph setBorderBeforeWidth(String value) {
    return  (PdfParagraph)this.setElementBorderBeforeWidth(value);
  }

  /**
   * Sets the border-bottom-color attribute of the current paragraph
   *
   * @param value The string value e of a "border-bottom-color" attribute.
   * @return itself
   */
  public PdfParagraph setBorderBottomColor(String value) {
    // bottom is an absolute edge, independent of writing mode, unlike the before setters above.
    return (PdfParagraph)this.setElementBorderBottomColor(value);
  }

  /**
   * Sets the border-bottom-style attribute of the current paragraph
   *
   * @param value The string value e of a "border-bottom-style" attribute.
   * @return itself
   */
  public PdfParagraph setBorderBottomStyle(String value) {
    return (PdfParagraph)this.setElementBorderBottomStyle(value);
  }

  /**
   * Sets the border-bottom-width attribute of the current paragraph
   *
   * @param value The string value e of a "border-bottom-width" attribute.
   * @return itself
   */
  public PdfParagraph setBorderBottomWidth(String value) {
    return (PdfParagraph)this.setElementBorderBottomWidth(value);
  }

}
