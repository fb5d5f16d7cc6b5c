/*
 * Shared capitalised names for horizontal and vertical table-cell alignment values.
 */
package com.teldelor.util.ui.web.view;

/**
 * Constants framework entity.
 *
 */
public interface HtmlTagConstants
{
   /**
    * These are capitalised, unlike the lowercase align constants in ImageHtmlElement.
    */
   public static final String ALIGN_LEFT = "Left";
   public static final String ALIGN_CENTER = "Center";
   public static final String ALIGN_RIGHT = "Right";

   // Table Cell Vertical Alignment constants
   public final static String VALIGN_TOP    = "Top";
   public final static String VALIGN_MIDDLE = "Middle";
   public final static String VALIGN_BOTTOM = "Bottom";
}
