package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfRegionEnd class represents fo:region-end
 * element in XSL:FO specification.
 */
public class PdfRegionEnd extends PdfSideRegion {

	private static final String FO_REGION_END = "fo:region-end";

	/**
	 * If no region-name ends up written, static content targets this region as xsl-region-end.
	 */
	protected PdfRegionEnd(Document doc) {
		super(doc);
	}

	protected PdfRegionEnd(String regionName, Document doc) {
		super(regionName, doc);
	}
	/**
	 * Returns the element name for FO:region-end.
	 * @return String the element name.
	 */
	protected String getElementNodeName() {
	  return FO_REGION_END;
	}

}
