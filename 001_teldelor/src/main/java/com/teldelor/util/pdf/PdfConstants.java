/*
 * Shared string values for element attributes: two XML reference strings, the border style
 * keywords and the text alignment keywords.
 */
package com.teldelor.util.pdf;

/**
 * This class contains setting for style properties
 */
public interface PdfConstants {
	/**
	 * Interface fields are implicitly public static final; these two hold reference text, not the
	 * characters themselves.
	 */
	final String BLANK_SPACE = "&#160;";
	final String AMPERSAND = "&amp;";
	
	final String BORDER_STYLE_SOLID = "solid";
    final String BORDER_STYLE_NONE = "none";
    final String BORDER_STYLE_DOTTED = "dotted";
    final String BORDER_STYLE_DASHED = "dashed";
    final String BORDER_STYLE_DOUBLE = "double";
    final String BORDER_STYLE_GROOVE = "groove";
    final String BORDER_STYLE_RIDGE = "ridge";
    final String BORDER_STYLE_INSET = "inset";
    final String BORDER_STYLE_OUTSET = "outset";

    final String ALIGNMENT_LEFT = "left";
    final String ALIGNMENT_CENTER = "center";
    final String ALIGNMENT_RIGHT = "right";
    
}
