package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfRegion is the abstract base class for all
 * region-* element representations in PDF/XSL:FO.
 */
public abstract class PdfRegion extends PdfElement {

	private static final String REGION_NAME = "region-name";
	private static final String CLIP = "clip";
	private static final String OVERFLOW = "overflow";
	private static final String DISPLAY_ALIGN = "display-align";
	private static final String REFERENCE_ORIENTATION = "reference-orientation";
	private static final String WRITING_MODE = "writing-mode";
	private static final String MARGIN_RIGHT = "margin-right";
	private static final String MARGIN_LEFT = "margin-left";
	private static final String MARGIN_TOP = "margin-top";
	private static final String MARGIN_BOTTOM = "margin-bottom";

	/**
	 * Subclasses supply the element name. This constructor writes no region-name, so the
	 * formatter's default name for the region applies, e.g. xsl-region-body.
	 */
	protected PdfRegion(Document doc) {
		super(doc);
	}

	/**
	 * regionName is what the flow-name of fo:static-content or fo:flow must match when a
	 * non-default name is used.
	 */
	protected PdfRegion(String regionName, Document doc) {
		this(doc);
		this.setElementAttribute(REGION_NAME, regionName);

	}

  /**
   * Method setClip.
   * @param clip
   * @return PdfRegion
   */
  public PdfRegion setClip(String clip){
    // These setters return PdfRegion, so chaining from a subclass loses its type. For example,
    // after setClip a PdfRegionBody needs a cast before setColumnCount.
    this.setElementAttribute(CLIP, clip);
    return this;
  }

  /**
   * Method setOverflow.
   * @param overflow
   * @return PdfRegion
   */
  public PdfRegion setOverflow(String overflow){
    this.setElementAttribute(OVERFLOW, overflow);
    return this;
  }

  /**
   * Method setDisplayAlign.
   * @param displayAlign
   * @return PdfRegion
   */
  public PdfRegion setDisplayAlign(String displayAlign){
    this.setElementAttribute(DISPLAY_ALIGN, displayAlign);
    return this;
  }

  /**
   * Method setReferenceOrientation.
   * @param referenceOrientation
   * @return PdfRegion
   */
  public PdfRegion setReferenceOrientation(String referenceOrientation){
    // Takes multiples of 90 as text, e.g. 0, 90, 180, 270 or -90.
    this.setElementAttribute(REFERENCE_ORIENTATION, referenceOrientation);
    return this;
  }

  /**
   * Method setWritingMode.
   * @param writingMode
   * @return PdfRegion
   */
  public PdfRegion setWritingMode(String writingMode){
    this.setElementAttribute(WRITING_MODE, writingMode);
    return this;
  }

  /**
   * Method setMarginLeft.
   * @param margin
   * @return PdfRegion
   */
  public PdfRegion setMarginLeft(String margin){
    this.setElementAttribute(MARGIN_LEFT, margin);
    return this;
  }

  /**
   * Method setMarginRight.
   * @param margin
   * @return PdfRegion
   */
  public PdfRegion setMarginRight(String margin){
    this.setElementAttribute(MARGIN_RIGHT, margin);
    return this;
  }

  /**
   * Method setMarginTop.
   * @param margin
   * @return PdfRegion
   */
  public PdfRegion setMarginTop(String margin){
    this.setElementAttribute(MARGIN_TOP, margin);
    return this;
  }

  /**
   * Method setMarginBottom.
   * @param margin
   * @return PdfRegion
   */
  public PdfRegion setMarginBottom(String margin){
    this.setElementAttribute(MARGIN_BOTTOM, margin);
    return this;
  }
}
