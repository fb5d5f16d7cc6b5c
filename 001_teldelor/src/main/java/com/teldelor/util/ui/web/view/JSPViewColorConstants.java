/*
 * Named colors as #RRGGBB hex strings, ready to use as HTML color attribute values.
 */
package com.teldelor.util.ui.web.view;

/**
 * HTML-compatible color strings for a small number of commonly
 * accepted named colors.
 *
 */
public interface JSPViewColorConstants {

  public static final String	COLOR_BLACK   	= "#000000";
  public static final String	COLOR_BLUE    	= "#0000FF";
  public static final String	COLOR_CYAN    	= "#00FFFF";
  public static final String	COLOR_LIGHT_GRAY = "#D3D3D3";
  public static final String	COLOR_GRAY    	= "#808080";
  /**
   * These values follow the CSS named colors, where dark gray (#A9A9A9) is lighter than gray
   * (#808080).
   */
  public static final String	COLOR_DARK_GRAY  = "#A9A9A9";
  public static final String	COLOR_GREEN   	= "#008000";
  public static final String	COLOR_MAGENTA 	= "#FF00FF";
  public static final String	COLOR_YELLOW  	= "#FFFF00";
  public static final String	COLOR_ORANGE  	= "#FFA500";
  public static final String	COLOR_PINK    	= "#FFC0CB";
  public static final String	COLOR_RED     	= "#FF0000";
  public static final String	COLOR_WHITE   	= "#FFFFFF";


}
