package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfListItemBody class represents fo:list-item-body
 * element in XSL:FO specification.
 */
class PdfListItemBody extends PdfElement {
	private static final String FO_LIST_ITEM_BODY = "fo:list-item-body";
	
  protected PdfListItemBody(Document doc) {
    super(doc);
    // body-start() places the body after the label, using the provisional distances set in
    // PdfList.
    this.setElementAttribute("start-indent","body-start()");
  }

  /**
   * Returns the element name for FO:list-item-body.
   * @return String the element name.
   */
  protected String getElementNodeName() {
    return FO_LIST_ITEM_BODY;
  }

}
