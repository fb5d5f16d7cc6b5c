package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfPageNumber class represents fo:page-number element in XSL:FO specification.
 */
public class PdfPageNumber extends PdfElement {
	private static final String FO_PAGE_NUMBER = "fo:page-number";

  /**
   * Consturctor.
   */
  public PdfPageNumber(Document doc) {
    // The element is empty; the formatter fills in the current page number when rendering.
    super(doc);
  }

  /**
   * Returns the element name for FO:page-number.
   * @return String the element name.
   */
  protected String getElementNodeName() {
    return FO_PAGE_NUMBER;
  }

}
