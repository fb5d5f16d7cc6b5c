package com.teldelor.util.pdf;

import org.w3c.dom.Document;

/**
 * PdfLeader class represents fo:leader
 * element in XSL:FO specification.
 */
public class PdfLeader extends PdfElement {
	private static final String LEADER_LENGTH = "leader-length";
	private static final String LEADER_PATTERN = "leader-pattern";
	private static final String COLOR = "color";
	private static final String RULE_THICKNESS = "rule-thickness";
	private static final String FO_LEADER = "fo:leader";

  /**
   * Consturctor.
   */
  public PdfLeader(Document doc) {
    super(doc);  }

  /**
   * Returns the element name for FO:leader.
   * @return String the element name.
   */
  protected String getElementNodeName() {
    return FO_LEADER;
  }

  /**
   * Sets a rule-thickness attribute for the leader
   *
   * @param thickness The value of a "rule-thickness" attribute
   * @return itself
   */
  public PdfLeader setRuleThickness(String thickness) {
    return (PdfLeader) this.setElementAttribute(RULE_THICKNESS, thickness);
  }

  /**
   * Sets a color for the line
   *
   * @param pdfRgb The PdfRGB value.
   * @return itself
   */
  public PdfLeader setColor(PdfRGB pdfRgb) {
    // Writes the #rrggbb form, e.g. PdfRGB(255, 0, 128) gives #ff0080. A null pdfRgb throws
    // NullPointerException before anything is set.
    return (PdfLeader) this.setElementAttribute(COLOR, pdfRgb.toString());
  }

  /**
   * Sets a color attribute for the line
   *
   * @param color The value of a "color" attribute
   * @return itself
   */
  public PdfLeader setColor(String color) {
    return (PdfLeader) setElementAttribute(COLOR, color);
  }

  /**
   * Sets the leader pattern for the line
   *
   * @param pattern The value of a "leader-pattern" attribute. Allowed values: "space", "rule", "dots"
   * @return itself
   */
  public PdfLeader setLeaderPattern(String pattern) {
    // No check is made here, so the string is written exactly as passed.
    return (PdfLeader) this.setElementAttribute(LEADER_PATTERN, pattern);
  }

  // Leader Length

  /**
   * Leader Length for the line
   * @param length The value of a leader-length attribute
   * @return itself
   */
  public PdfLeader setLeaderLength(String length) {
    // May be a single length such as 5cm or a percentage of the line width.
    return (PdfLeader) this.setElementAttribute(LEADER_LENGTH, length);
  }

}
