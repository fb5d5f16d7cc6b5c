package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfPageSequence class represents fo:page-sequence element in XSL:FO specification.
 */
public class PdfPageSequence extends PdfElement {
	private static final String LANGUAGE = "language";
	private static final String FORCE_PAGE_COUNT = "force-page-count";
	private static final String MASTER_REFERENCE = "master-reference";
	private static final String FO_PAGE_SEQUENCE = "fo:page-sequence";

	/**
	 * Consturctor.
	 */
	protected PdfPageSequence(String masterReference, Document doc) {
	    // masterReference must equal the master-name of a simple page master or page sequence
	    // master in the layout master set.
	    super(doc);
	    this.setElementAttribute(MASTER_REFERENCE, masterReference);
	  }

	  /**
	   * Returns the element name for FO:page-sequence.
	   * @return String the element name.
	   */
	  protected String getElementNodeName() {
	    return FO_PAGE_SEQUENCE;
	  }

  /**
   * Adds static content to the page sequence.
   *
   * @param staticContent
   * @return itself
   */
  public PdfPageSequence add(PdfStaticContent staticContent) {
    // XSL-FO requires all static content to come before the flow, so add static content first.
    this.addElement(staticContent);
    return this;
  }

  /**
   * Adds a main content to the page sequence.
   *
   * @param pdfFlow
   * @return itself
   */
  public PdfPageSequence add(PdfFlow pdfFlow) {
    this.addElement(pdfFlow);
    return this;
  }

  /**
   * Set the language for the page sequence
   *
   * @param language The value of a "language" attribute
   */
  public void setLanguage(String language) {
    // Unlike the add methods, these setters return void and cannot be chained.
    setElementAttribute(LANGUAGE, language);
  }

  /**
   * Set the force-page-count for the page sequence
   *
   * @param forcePageCount The value of a "force-page-count" attribute
   */
  public void setForcePageCount(String forcePageCount) {
    setElementAttribute(FORCE_PAGE_COUNT, forcePageCount);
  }

}
