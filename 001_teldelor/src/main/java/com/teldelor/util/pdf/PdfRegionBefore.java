package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfRegionBefore class represents fo:region-before
 * element in XSL:FO specification.
 */
public class PdfRegionBefore extends PdfSideRegion {

	private static final String FO_REGION_BEFORE = "fo:region-before";

	/**
	 * If no region-name ends up written, static content targets this region as xsl-region-before.
	 */
	protected PdfRegionBefore(Document doc) {
		super(doc);
	}

	protected PdfRegionBefore(String regionName, Document doc) {
		super(regionName, doc);
	}
	/**
	 * Returns the element name for FO:region-before.
	 * @return String the element name.
	 */
	protected String getElementNodeName() {
	  return FO_REGION_BEFORE;
	}

}
