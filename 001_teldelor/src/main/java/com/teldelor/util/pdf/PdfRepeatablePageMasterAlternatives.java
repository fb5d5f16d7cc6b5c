package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfRepeatablePageMasterAlternatives class represents fo:repeatable-page-master-alternatives element in XSL:FO specification.
 */
public class PdfRepeatablePageMasterAlternatives extends PdfElement {

	private static final String FO_REPEATABLE_PAGE_MASTER_ALTERNATIVES = "fo:repeatable-page-master-alternatives";
	private static final String MAXIMUM_REPEATS = "maximum-repeats";

	protected PdfRepeatablePageMasterAlternatives(Document doc) {
	    super(doc);
	  }

	  /**
	   * Returns the element name for FO:repeatable-page-master-alternatives.
	   * @return String the element name.
	   */
	  protected String getElementNodeName() {
	    return FO_REPEATABLE_PAGE_MASTER_ALTERNATIVES;
	  }

  /**
   * Method setMaximumRepeats.
   * @param maximumRepeats
   * @return PdfRepeatablePageMasterAlternatives
   */
  public PdfRepeatablePageMasterAlternatives setMaximumRepeats(String maximumRepeats){
    // Takes a whole number or no-limit as text; it caps how many pages this specifier covers.
    this.setElementAttribute(MAXIMUM_REPEATS, maximumRepeats);
    return this;
  }

  /**
   * Method add.
   * @param pageMaster
   * @return PdfRepeatablePageMasterAlternatives
   */
  public PdfRepeatablePageMasterAlternatives add(PdfConditionalPageMasterReference pageMaster){
    // For each page the formatter picks the first conditional reference whose conditions match, so
    // add the more specific ones earlier.
    this.addElement(pageMaster);
    return this;
  }
}
