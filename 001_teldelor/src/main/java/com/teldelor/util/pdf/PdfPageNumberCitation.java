package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfPageNumberCitation class represents fo:page-number-citation element in XSL:FO specification.
 * This construction can be used as the child node of fo:inline("in-line" elements).
 */
public class PdfPageNumberCitation extends PdfElement {
	private static final String REF_ID = "ref-id";
	private static final String FO_PAGE_NUMBER_CITATION = "fo:page-number-citation";

	/**
	 * Consturctor.
	 */
	public PdfPageNumberCitation(String refId, Document doc) {
	    // refId must match the id of an element elsewhere in the document. The formatter prints
	    // the page on which that element lands.
	    super(doc);
	    setElementAttribute(REF_ID, refId);
	  }
	  
	  /**
	   * Returns the element name for FO:page-number-citation.
	   * @return String the element name.
	   */
	  protected String getElementNodeName() {
	    return FO_PAGE_NUMBER_CITATION;
	  }

}
