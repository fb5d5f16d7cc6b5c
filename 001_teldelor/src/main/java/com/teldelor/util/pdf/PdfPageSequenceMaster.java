package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfPageSequenceMaster class represents fo:page-sequence-master 
 * element in XSL:FO specification.
 */
public class PdfPageSequenceMaster extends PdfElement {

	private static final String FO_PAGE_SEQUENCE_MASTER = "fo:page-sequence-master";
	private static final String MASTER_NAME = "master-name";

	/**
	 * masterName is the value a page sequence's master-reference points to.
	 */
	protected PdfPageSequenceMaster(String masterName, Document doc) {
	    super(doc);
	    this.setElementAttribute(MASTER_NAME, masterName);
	  }

	  /**
	   * Returns the element name for FO:page-sequence-master.
	   * @return String the element name.
	   */
	  protected String getElementNodeName() {
	    return FO_PAGE_SEQUENCE_MASTER;
	  }
	  
  /**
   * Adds single-page-master-reference to the page-sequence-master
   *
   * @param pageMaster The single-page-master-reference to be added
   * @return itself
   */
  public PdfPageSequenceMaster add(PdfSinglePageMasterReference pageMaster) {
    // The formatter uses these specifiers in document order, so the order of the add calls decides
    // which pages each one covers.
    this.addElement(pageMaster);
    return this;
  }

  /**
   * Adds a repeatable-page-master-reference to the page-sequence-master
   *
   * @param pageMaster
   * @return itself
   */
  public PdfPageSequenceMaster add(PdfRepeatablePageMasterReference pageMaster) {
    this.addElement(pageMaster);
    return this;
  }

  /**
   * Adds a repeatable-page-master-alternatives to the page-sequence-master
   *
   * @param pageMaster
   * @return itself
   */
  public PdfPageSequenceMaster add(PdfRepeatablePageMasterAlternatives pageMaster) {
    this.addElement(pageMaster);
    return this;
  }

}
