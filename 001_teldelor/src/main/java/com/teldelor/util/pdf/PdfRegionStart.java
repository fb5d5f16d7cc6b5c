package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfRegionStart class represents fo:region-start
 * element in XSL:FO specification.
 */
public class PdfRegionStart extends PdfSideRegion {

	private static final String FO_REGION_START = "fo:region-start";

	/**
	 * If no region-name ends up written, static content targets this region as xsl-region-start.
	 */
	protected PdfRegionStart(Document doc) {
		super(doc);
	}

	protected PdfRegionStart(String regionName, Document doc) {
		super(regionName, doc);
	}
	/**
	 * Returns the element name for FO:region-start.
	 * @return String the element name.
	 */
	protected String getElementNodeName() {
	  return FO_REGION_START;
	}

}
