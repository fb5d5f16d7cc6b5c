package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfRegionBody class represents fo:region-body
 * element in XSL:FO specification.
 */
public class PdfRegionBody extends PdfRegion {

	private static final String FO_REGION_BODY = "fo:region-body";
	private static final String COLUMN_COUNT = "column-count";
	private static final String COLUMN_GAP = "column-gap";
	
	protected PdfRegionBody(Document doc) {
		super(doc);
	  }
	  
	  protected PdfRegionBody(String regionName, Document doc) {
	        super(regionName,doc);
	  }
	  
	  /**
	   * Returns the element name for FO:region-body.
	   * @return String the element name.
	   */
	  protected String getElementNodeName() {
	    return FO_REGION_BODY;
	  }

  /**
   * Method setColumnCount.
   * @param columnCount
   * @return PdfRegionBody
   */
  public PdfRegionBody setColumnCount(int columnCount) {
    // Written as decimal text, e.g. 2 gives "2". Blocks with span all then cross every column.
    this.setElementAttribute(COLUMN_COUNT, String.valueOf(columnCount));
    return this;
  }

  /**
   * Method setColumnGap.
   * @param columnGap
   * @return PdfRegionBody
   */
  public PdfRegionBody setColumnGap(String columnGap) {
    // A length such as 12pt, used as the space between adjacent columns.
    this.setElementAttribute(COLUMN_GAP, columnGap);
    return this;
  }
}
