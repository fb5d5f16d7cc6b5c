package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfLayoutMasterSet class represents fo:layout-master-set. This
 * element has to be declared before specifying any text.
 */
public class PdfLayoutMasterSet extends PdfElement {

	private static final String FO_LAYOUT_MASTER_SET = "fo:layout-master-set";
	/**
	 * Constructor.
	 */
	protected PdfLayoutMasterSet(Document doc) {
	    // Must hold at least one master. Every master-reference used by a page sequence must name
	    // a master added here.
	    super(doc);
	  }
	  
	  /**
	   * Returns the element name for FO:layout-master-set.
	   * @return String the element name.
	   */
	  protected String getElementNodeName() {
	    return FO_LAYOUT_MASTER_SET;
	  }

  /**
   * Adds a simple page master to the layout master set.
   *
   * @param simplePageMaster The page master to be added.
   * @return itself.
   */
  public PdfLayoutMasterSet add(PdfSimplePageMaster simplePageMaster) {
    // Returns this set so adds can be chained. The cast depends on addElement returning this
    // element.
    return (PdfLayoutMasterSet)this.addElement(simplePageMaster);
  }

  /**
   * Adds a page sequence master to the layout master set.
   *
   * @param pageSequenceMaster Add a page-sequence-master to the layout master set
   * @return itself.
   */
  public PdfLayoutMasterSet add(
      PdfPageSequenceMaster pageSequenceMaster) {
    return (PdfLayoutMasterSet) this.addElement(pageSequenceMaster);
  }
}
