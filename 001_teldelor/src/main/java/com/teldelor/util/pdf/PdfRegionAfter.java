package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfRegionAfter class represents fo:region-after 
 * element in XSL:FO specification.
 */

public class PdfRegionAfter extends PdfSideRegion {

	private static final String FO_REGION_AFTER = "fo:region-after";

	/**
	 * If no region-name ends up written, static content targets this region as xsl-region-after.
	 */
	protected PdfRegionAfter(Document doc) {
		super(doc);
	}

	protected PdfRegionAfter(String regionName, Document doc) {
		super(regionName, doc);
	}
	/**
	 * Returns the element name for FO:region-after.
	 * @return String the element name.
	 */
	protected String getElementNodeName() {
	  return FO_REGION_AFTER;
	}

}
