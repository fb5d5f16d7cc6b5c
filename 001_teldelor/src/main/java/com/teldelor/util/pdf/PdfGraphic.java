package com.teldelor.util.pdf;

import java.net.URL;

import org.w3c.dom.Document;

/**
 * PdfGraphic class represents fo:external-graphic element
 * in XSL:FO specification.
 *
 */
public class PdfGraphic extends PdfElement {
  
	/**
	 * Each graphic becomes one fo:external-graphic, which sits inline within its parent block.
	 */
	private static final String FO_EXTERNAL_GRAPHIC = "fo:external-graphic";
	
  /**
   * Consturctor that accepts the filesystem url to the graphic file.
   *
   */
  protected PdfGraphic(String fileName, Document doc) {
    // fileName is stored as given in the src attribute, so it must already be in a form the
    // formatter accepts.
    super(doc);
    // set the 'src' attribute to point to the given filename
    this.setElementAttribute("src", fileName);
  }

  /**
   * Consturctor that accepts the URI to the graphic file.
   */
  protected PdfGraphic(URL urlName, Document doc) {
    // Wraps the URL's string form as url('...') before it is stored as src. A null URL gives
    // url('null') rather than an exception.
    this("url('" + urlName + "')", doc);
  }

  /**
   * Returns the element name for FO:external-graphic.
   * @return String the element name.
   */
  protected String getElementNodeName() {
    return FO_EXTERNAL_GRAPHIC;
  }

  /**
   * Set the height for a graphic element
   *
   * @param value The value of a height attribute
   * @return itself
   */
  public PdfGraphic setHeight(String value) {
    // The cast assumes the inherited setter returns this element; the other setters here rely on
    // the same.
    return (PdfGraphic) this.setElementHeight(value);
  }

  /**
   * Set the width for a graphic element
   *
   * @param value The value of a width attribute
   * @return itself
   */
  public PdfGraphic setWidth(String value) {
    return (PdfGraphic) this.setElementWidth(value);
  }

  /**
   * Set the height for a graphic element content
   *
   * @param value The value of a content-height attribute
   * @return itself
   */
  public PdfGraphic setContentHeight(String value) {
    // content-height scales the image itself, while height sizes the area the image sits in.
    return (PdfGraphic) this.setElementContentHeight(value);
  }

  /**
   * Set the width for a graphic element content
   *
   * @param value The value of a content-width attribute
   * @return itself
   */
  public PdfGraphic setContentWidth(String value) {
    return (PdfGraphic) this.setElementContentWidth(value);
  }

}
