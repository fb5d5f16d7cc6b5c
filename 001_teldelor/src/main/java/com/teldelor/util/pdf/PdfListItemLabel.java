package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfListItemLabel class represents fo:list-item-label
 * element in XSL:FO specification.
 */
class PdfListItemLabel extends PdfElement {
	private static final String FO_LIST_ITEM_LABEL = "fo:list-item-label";
	
  /**
   * Starts empty; PdfList adds the label content for the matching position.
   */
  protected PdfListItemLabel(Document doc) {
    super(doc);
  }

  /**
   * Returns the element name for FO:list-item-label.
   * @return String the element name.
   */
  protected String getElementNodeName() {
    return FO_LIST_ITEM_LABEL;
  }

}
