package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfListItem class represents fo:list-item
 * element in XSL:FO specification.
 */
class PdfListItem extends PdfElement {
	private static final String FO_LIST_ITEM = "fo:list-item";
	
  /**
   * PdfList creates one per position and adds its label, then its body.
   */
  protected PdfListItem(Document doc) {
    super(doc);
  }

  /**
   * Returns the element name for FO:list-item.
   * @return String the element name.
   */
  protected String getElementNodeName() {
    return FO_LIST_ITEM;
  }

}
