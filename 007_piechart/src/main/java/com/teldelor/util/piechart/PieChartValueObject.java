package com.teldelor.util.piechart;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This class is used as a wrapper for all the elements needed to create the pie chart.
 * It contains the data to make the slices, and the following properties:
 * <ul>
 *    <li>keyStyle - default=0 (side by side), 1 = (below)</li>
 *    <li>backgroundColor - to specify a background color other than the default white</li>
 *    <li>borderColor - default=null</li>
 *    <li>displayZeroKeys - specify whether you want to display keys for values of zero</li>
 *    <li>pieStyle - "3D" or "FLAT"</li>
 *    <li>pieLeftCoord - x coordinate for top left corner of pie</li>
 *    <li>pieTopCoord - y coordinate for top left corner of pie</li>
 *    <li>pieHeight - height of pie, defaults to pieWidth</li>
 *    <li>pieWidth - width of pie</li>
 *    <li>keyLeftCoord - x coordinate for top left corner of pie keys</li>
 *    <li>keyTopCoord - y coordinate for top left corner of pie keys</li>
 *    <li>fontBold - default=false, indicates font type</li>
 *    <li>pieThickness - depth of 3D pie chart</li>
 *    <li>wedgeLabelOffset - the percentage of the pie's radius to put a wedge label</li>
 *    <li>borderWidth - width in pixels of border</li>
 *    <li>fontSize - font size for text besides keys</li>
 *    <li>explodePie - to explode the wedges</li>
 *    <li>showValueWithKey - to display the value with the key</li>
 * </ul>
 *
 * The keyStyle is used to control where the key will be located in relation to the pie chart.<br>
 *    0 = keys appear to the right of the pie chart (default)<br>
 *    1 = keys appear below the pie chart<br>
 */
public class PieChartValueObject implements Serializable
{

	/** used to specify a background color other than the default white */
	private java.awt.Color backgroundColor = java.awt.Color.white;
	/**
	 * Kept in step with backgroundColor only by setHexBackgroundColor. Both start as white.
	 */
	private String hexBackgroundColor = "#FFFFFF";

	private int keyStyle = 0;

	/* holds the sum of the wedge values
	   This value is computed in recalculateTotals or increased by incrementTotal */
	private float totalPieValue = 0.0F;

	/**
	 * Stays null until setBorderColor is given a color. getBorderColor returns it as is, so
	 * callers must handle null.
	 */
	private java.awt.Color borderColor = null;
	private String hexBorderColor;
	private boolean bordersOn;
	private float borderWidth;
	private boolean explodePie;
	private int fontSize;
	private int keyFontSize;
	private boolean fontBold;
	private boolean keyFontBold;
	private int keyLeftCoord;
	private int keyPosition;
	private double keyMarkerScalar;
	private int keySpacing;
	private int keyTopCoord;
	/**
	 * Zero means unset. setPieWidth copies the width in while this is still zero.
	 */
	private int pieHeight;
	private int pieWidth;
	private int pieThickness;
	private int pieLeftCoord;
	private int pieTopCoord;

	/** used to indicate whether to draw a 3D pie */
	private String pieStyle = "";

	/** used to set label precision */
	private int precision;

	/** used to indicate whether to display labels to the slices */
	private boolean showWedgeLabels;

	/** percentage of the pie's radius at which wedge labels are placed */
	private double wedgeLabelOffset;

	/** used to indicate whether to use percents as wedge labels */
	private boolean usePercentsAsWedgeLabels;

	/** used to display the value of data with the key label */
	private boolean showValueWithKey = true;

	/** used to indicate whether to extrude labels */
	private int wedgeLabelExtrusion = 0;

	/** used to indicate the size of wedge required to apply extrusion */
	private double wedgeLabelExtrusionThreshold = 0.0d;

	/** used to apply a color to the extruded portion of the wedge */
	private String wedgeLabelExtrusionColor = "#000000";

	/** possible pie styles */
	public static final String PIE_STYLE_3D = "3D";
	public static final String PIE_STYLE_FLAT = "FLAT";

	/** used to specify the rendering mode when generating an image */
	public static final String PIE_RENDER_MODE_JPG = "JPG";
	public static final String PIE_RENDER_MODE_GIF = "GIF";

	/* vector of PieWedges arranged in the sorted order prior to being passed to the chart object */
	private Vector orderVector;

	/**
	 * Name-to-wedge index over the same Wedge objects held in orderVector. The two must be changed
	 * together, as every add and remove here does.
	 */
	private Hashtable pieWedges;

	/** used to display key in multiple columns */
	private int keyColumns;
	private String keyTitleColumn1 = "";
	private String keyTitleColumn2 = "";
	private int keyColumnOffset;

	/** used to enable extra debug output */
	private boolean debug = false;

	/** used to remember the number of wedges > 0, so we can display no data */
	private int numberWedgesOverZero = 0;

	/** default canvas size of 300X300 */
	private int canvasWidth = 300;
	private int canvasHeight = 300;

	/** used to display keys for 0 values when not in debug mode */
	private boolean displayZeroKeys = false;

	/** used to specify the rendering mode when generating an image */
	private String renderMode = PIE_RENDER_MODE_GIF;

	/*
	 * Message to display when the chart is not visible
	 */
	private String alt;


   public PieChartValueObject()
   {
      orderVector = new Vector();
      pieWedges = new Hashtable();
   }


	/**
	 *  Add a pie wedge to the vector
	 *
	 * @param key         Unique name of the wedge(String, required)
	 * @param aValue      the value of this slice (required)
	 * @param aColor      the color of this slice(use #RRGGBB,default:black)
	 * @param aKeyLabel   label to use in the key for this slice
	 * @param aWedgeLabel label to use in the pie chart(""=>no wedge label)
	 * @param aLabelColor the color of this wedge label(use #RRGGBB,default:black)
	 * @param segOffset   this is the number of pixels to break this wedge off (default:0)
	 */
	public void addPieWedge(String key, float aValue, String aColor, String aKeyLabel, String aWedgeLabel, String aLabelColor, int segOffset)
	{
		// The wedge keeps a reference to this chart. It is not counted in totalPieValue or
		// numberWedgesOverZero until recalculateTotals runs.
		Wedge wedgeToAdd = new Wedge(this, key, aValue, aColor, aKeyLabel, aWedgeLabel, aLabelColor, segOffset);
		// A repeated key replaces the entry here, but orderVector keeps both wedges. Both are then
		// still summed and given degrees by recalculateTotals.
		pieWedges.put(key,wedgeToAdd);
		// Insertion order is the order recalculateTotals lays the wedges around the pie.
		orderVector.addElement(wedgeToAdd);
	}


	/**
	 *  Used to display keys for 0 values when not in debug mode. Value set using a boolean.
	 * @param value The value to set displayZeroKeys to
	 */
	public void setDisplayZeroKeys(boolean value)
	{
		displayZeroKeys = value;
	}


	/**
	 *  Used to display keys for 0 values when not in debug mode. Value set using a string.
	 * @param value the value to set the property to
	 */
	public void setDisplayZeroKeys(String value)
	{
		// Only "true", in any letter case, gives true. Null or any other text gives false.
		displayZeroKeys = (new Boolean(value)).booleanValue();
	}


	/**
	 *  Getter method for displayZeroKeys property.
	 * @return boolean The value of displayZeroKeys
	 */
	public boolean displayZeroKeys()
	{
		return displayZeroKeys;
	}


	/**
	 *  Used to set the mode to render the pie chart image.
	 * @param value Appropriate string according to mode.
	 */
	public void setRenderMode(String value)
	{
		// Stored as given, with no check against PIE_RENDER_MODE_JPG or PIE_RENDER_MODE_GIF.
		renderMode = value ;
	}


	/**
	 *  Used to get the mode to render the pie chart image.
	 * @return The mode to render the pie chart image.
	 */
	public String getRenderMode()
	{
		return renderMode;
	}


	/**
	 * @param  wedgeVector   Set the vector of wedges up so that it is properly
	 *         ordered in a Hashtable and Vector so that the chart object and manipulate
	 *         the data.
	 */
	public void setWedgeVector(Vector wedgeVector)
	{
		// Both collections are emptied before the copy. A null vector, or a non-Wedge element
		// (ClassCastException), therefore leaves the chart empty or partly filled. Totals are not
		// updated here, so call recalculateTotals afterwards.
		orderVector.clear();
		pieWedges.clear();
		Enumeration newWedges = wedgeVector.elements();
		while (newWedges.hasMoreElements())
		{
		    Wedge aWedge = (Wedge)newWedges.nextElement();
			 // Wedges are indexed by their own names. A repeated name behaves as it does in
			 // addPieWedge.
			 pieWedges.put(aWedge.getWedgeName(), aWedge);
			 orderVector.addElement(aWedge);
		}
	}


	/**
	 * A wedge can be removed from a pie chart using this method.
	 *
	 * @param key  the name of the wedge to remove
	 */
	public void removeWedge(String key)
	{
		if (doesWedgeExist(key))
		{
			// Vector removal matches by equals, which Wedge does not override, so this removes the
			// exact instance held in pieWedges. An unknown key is ignored.
			orderVector.removeElement(pieWedges.get(key));
			pieWedges.remove(key);
		}
	}


	/**
	 * Used to obtain attributes of wedges in order to change one of the attributes.
	 * The attributes of that are referenceable are as follows:
	 * <ul>
	 *   <li>wedge label - this is the value that will be drawn inside the pie</li>
	 *   <li>key label - the label used inside the key that describes the pie chart</li>
	 *   <li>wedge offset - to indicate that this wedge is to be detached from the pie</li>
	 *   <li>display key - used to indicate whether the key for this wedge is displayed</li>
	 *   <li>label color - hexadecimal color of the label</li>
	 *   <li>color - color of the pie wedge</li>
	 * </ul>
	 *
	 * @param   index - the location in the vector of pie pieWedges
	 * @return  the wedge
	 */
	public Wedge getPieWedge(int index)
	{
		// The index is into insertion order. Out of range throws ArrayIndexOutOfBoundsException.
		return (Wedge)orderVector.elementAt(index);
	}


	/**
	 * Used to obtain attributes of wedges in order to change one of the attributes.
	 * The attributes of that are referenceable are as follows:
	 * <ul>
	 *   <li>wedge label - this is the value that will be drawn inside the pie</li>
	 *   <li>key label - the label used inside the key that describes the pie chart</li>
	 *   <li>wedge offset - to indicate that this wedge is to be detached from the pie</li>
	 *   <li>display key - used to indicate whether the key for this wedge is displayed</li>
	 *   <li>label color - hexadecimal color of the label</li>
	 *   <li>color - color of the pie wedge</li>
	 * </ul>
	 *
	 * @param   key   name of the wedge
	 * @return the wedge, or null if no wedge has that name
	 */
	public Wedge getPieWedge(String key)
	{
		// Hashtable rejects a null key, so a null name throws NullPointerException instead of
		// returning null.
		return pieWedges.containsKey(key) ? (Wedge)pieWedges.get(key) : null;
	}


	/**
	 * Used to determine whether a particular wedge label exists yet.
	 *
	 * @param  key  the name of the wedge
	 * @return   true if the wedge exists
	 */
	public boolean doesWedgeExist(String key)
	{
		return pieWedges.containsKey(key) ? true : false;
	}


	/**
	 * @return   how many pieWedges have been defined for this chart
	 */
	public int getNumberOfWedges()
	{
		return orderVector.size();
	}


	/**
	 * @param  aValue   increments the total pie value by this amount
	 */
	public void incrementTotal(float aValue)
	{
		// recalculateTotals rebuilds the total from the wedges and discards anything added here.
		totalPieValue += aValue;
	}


	/**
	 * @return   the pie value of the entire pie chart, which is the sum of each value of each wedge
	*/
	public float getTotalPieValue()
	{
		return totalPieValue;
	}


	/**
	 *  Get the number of wedges with values greater than zero.
	 *  This is used in the render method to display a "No Chart Data" icon.
	 *  The check for greater than zero is needed in case totalPieValue does
	 *  not equal 0.
	 *
	 *  @return the number of wedges greater than zero.
	 */
	public int getNumWedgesOverZero()
	{
		// Only refreshed by recalculateTotals. The count is stale after wedges are added, removed
		// or given new values.
		return numberWedgesOverZero;
	}


	/**
	 * Used to turn off display of a key for a certain pie wedge.
	 *
	 * @param  wedgeName   name of wedge to turn key off for
	 */
	public void disableKeyFor(String wedgeName)
	{
		Wedge wedgeName2 = getPieWedge(wedgeName);
		// An unknown name makes getPieWedge return null, so this line throws NullPointerException.
		wedgeName2.setDisplayKey(false);
	}


	/**
	 *  Must be called to recalculate the total of data. Since, when calculating
	 *  the degrees only the deltas are calculated. The total was needed to be calculated.
	 */
	public void recalculateTotals()
	{
		// Two passes are needed because the whole total must be known before any wedge's share can
		// be computed.
		totalPieValue = 0.0F;

		float cumulativeValue = 0.0F;
		double cumulativeDegrees = 0.0D;
		double cumulativePercentage = 0.0D;
		double degrees = 0.0D;
		String labelPercent = "";

		numberWedgesOverZero = 0;

		/* compute the total for the pie */
		java.util.Enumeration wedgeList = orderVector.elements();
		while (wedgeList.hasMoreElements())
		{
			Wedge wedge = (Wedge)wedgeList.nextElement();
			// Zero and negative values are included in the total here. Only positive ones advance
			// cumulativeValue in the second pass.
			totalPieValue += wedge.getValue();
		}

		/* set the degrees and percent label of every wedge before rendering */
		wedgeList = orderVector.elements();
		while (wedgeList.hasMoreElements())
		{
			Wedge wedge = (Wedge)wedgeList.nextElement();

			if (wedge.getValue() > 0.0F)
			{
				numberWedgesOverZero++;
				cumulativeValue += wedge.getValue();
			}

			// Each wedge gets the rounded distance from the degrees already handed out to its
			// cumulative target. Rounding errors therefore never build up, and the positive wedges
			// end at exactly 360. For example, seven equal values give 51, 52, 51, 52, 51, 52, 51.
			// A zero-value wedge only receives the leftover of the previous rounding, which rounds
			// to 0 unless it is exactly half a degree. With a zero total the division gives NaN,
			// and Math.round(NaN) is 0, so every wedge gets 0 degrees.
			degrees = Math.round(((360.0F * cumulativeValue) / totalPieValue) - cumulativeDegrees);

			// Guards the same zero total for the percent label.
			if (totalPieValue > 0.0F)
			{
				// Uses the same cumulative scheme as the degrees, rounded by formatting at the
				// chosen precision. At precision 0, seven equal values give 14, 15, 14, 14, 14,
				// 15, 14, which add up to 100.
				labelPercent = getPrecisionFormattedPercent(((cumulativeValue * 100.0F) / totalPieValue) - cumulativePercentage);

				/* check if the value is zero */
				if ((new Double(labelPercent)).doubleValue() == 0.0D)
				{
					// A small negative remainder formats as "-0". It parses as zero, so it is
					// reformatted here to drop the minus sign.
					labelPercent = getPrecisionFormattedPercent(0.0D);
				}
			}
			else
			{
				labelPercent = getPrecisionFormattedPercent(0.0D);
			}

			/* pick up the absolute value of the percentages for next slice */
			double percentage = (new Double(labelPercent)).doubleValue();

			/* keep track of the cumulative degrees and percentages */
			cumulativeDegrees += degrees;
			// Accumulate the value actually shown rather than the unrounded share, so the
			// displayed percentages add up to 100 at this precision. Parsing the label back relies
			// on the Locale.US '.' separator.
			cumulativePercentage += percentage;

			wedge.setDegrees(degrees);
			wedge.setLabelPercent(labelPercent);
		}
	}


	/* ATTRIBUTE ORIENTED METHODS */


	/**
	 * Sets the pie chart border color, an empty string clears it (null).
	 * @param aColor   a string that will be converted to a color value
	 *                       (#RRGGBB format)
	 */
	public void setBorderColor(String aColor)
	{
		// A null color throws NullPointerException here.
		if (aColor.equals(""))
		{
			borderColor = null;
		}
		else
		{
			// Malformed text does not throw, because parseHexColorCode turns it into black.
			borderColor = Wedge.parseHexColorCode(aColor);
			hexBorderColor = aColor;
		}
	}


	/**
	 *  Gets the pie chart border color.
	 * @return Color	Border color, null if none was set
	 */
	public java.awt.Color getBorderColor()
	{
		return borderColor;
	}


	/**
	 * Returns the hexadecimal value of the pie chart border color.
	 *
	 * @return   border color
	 */
	public String getHexBorderColor()
	{
		return hexBorderColor;
	}


	/**
	 * Sets the pie chart background color from a hexadecimal value; null or empty
	 * values are ignored.
	 *
	 * @param hexColor   background color
	 */
	public void setHexBackgroundColor(String hexColor)
	{
		// Null or empty input keeps the previous color and hex text.
		if (hexColor != null && !hexColor.equals(""))
		{
			backgroundColor = Wedge.parseHexColorCode(hexColor);
			hexBackgroundColor = hexColor;
		}
	}


	/**
	 * Gets the background color of the pie chart
	 *
	 * @return   background color
	 */
	public java.awt.Color getBackgroundColor()
	{
		return backgroundColor;
	}


	/**
	 * Returns the hexadecimal value of the pie chart background color, default value is
	 * white.
	 *
	 * @return   background color
	 */
	public String getHexBackgroundColor()
	{
		return hexBackgroundColor;
	}


	/**
	 *  X coordinate for left side of pie chart. default is zero (0).
	 *  Use this to offset the pie from the left wall.
	 * @param left  x coordinate
	 */
	public void setPieLeftCoord(int left)
	{
		pieLeftCoord = left;
	}


	/**
	 *  Returns X coordinate for left side of pie chart.
	 * @return int
	 */
	public int getPieLeftCoord()
	{
		return pieLeftCoord;
	}


	/**
	 * Set whether to print out extra information.
	 * @param value - true = show more information
	 */
	public void setDebug(boolean value)
	{
		debug = value;
	}


	/**
	 * Determines whether to print out extra information.
	 * @return boolean
	 */
	public boolean getDebug()
	{
		return debug;
	}


	/**
	 * How many columns of keys there will be
	 *
	 * @param numColumns   number of columns
	 */
	public void setKeyColumns(int numColumns)
	{
		keyColumns = numColumns;
	}


	/**
	 * Determines the number of columns of keys there will be
	 *
	 * @return   number of columns
	 */
	public int getKeyColumns()
	{
		return keyColumns;
	}


	/**
	 *  Used to specify where key is located in relation to the pie chart.
	 * @param style 0 == side by side marker and text mode for key, 1 = key below pie
	 */
	public void setKeyStyle(int style)
	{
		this.keyStyle = style;
	}


	/**
	 *  Used to read keyStyle property.
	 * @return the type of key to display
	 */
	public int getKeyStyle()
	{
		return keyStyle;
	}


	/**
	 * Specifies an offset to apply to the text indicating the value of each wedge.
	 *
	 * @param   columnOffset	value in pixels to offset the second column
	 */
	public void setKeyColumnOffset(int columnOffset)
	{
		keyColumnOffset = columnOffset;
	}


	/**
	 * Gets the offset being applied to the second column.
	 *
	 * @return   column offset
	 */
	public int getKeyColumnOffset()
	{
		return keyColumnOffset;
	}


	/**
	 *  Set up the heading at the top of the first column of keys.
	 *  Defaults to an empty string.
	 *
	 * @param keyTitle   heading of first column
	 */
	public void setKeyTitleColumn1(String keyTitle)
	{
		keyTitleColumn1 = keyTitle;
	}


	/**
	 *  Gets the heading for the first column.
	 *
	 * @return    heading for the first column
	 */
	public String getKeyTitleColumn1()
	{
		return keyTitleColumn1;
	}


	/**
	 * Set up the heading at the top of the second column of keys.
	 *
	 * @param keyTitle   heading of the second column
	 */
	public void setKeyTitleColumn2(String keyTitle)
	{
		keyTitleColumn2 = keyTitle;
	}


	/**
	 * Gets the heading for the second column.
	 *
	 * @return   heading for the second column
	 */
	public String getKeyTitleColumn2()
	{
		return keyTitleColumn2;
	}


	/**
	 *  Y coordinate for top of pie chart. Default is zero (0).
	 *  Use this method to offset the pie from the top wall.
	 * @param top  y coordinate
	 */
	public void setPieTopCoord(int top)
	{
		pieTopCoord = top;
	}


	/**
	 *  Get the Y coordinate for top of pie chart, default is zero (0).
	 * @return int
	 */
	public int getPieTopCoord()
	{
		return pieTopCoord;
	}


	/**
	 *  X coordinate for the left side of the box holding the keys.
	 * @param left  x coordinate
	 */
	public void setKeyLeftCoord(int left)
	{
		keyLeftCoord = left;
	}


	/**
	 *  Read accessor for keyLeftCoord property.
	 * @return int
	 */
	public int getKeyLeftCoord()
	{
		return keyLeftCoord;
	}


	/**
	 *  Use this method to set the coordinate of the top of the box holding
	 *  the keys.
	 * @param top  Top coordinate to place key
	 */
	public void setKeyTopCoord(int top)
	{
		keyTopCoord = top;
	}


	/**
	 *  Read accessor for keyTopCoord property.
	 * @return int  Returns the top coordinate to place key
	 */
	public int getKeyTopCoord()
	{
		return keyTopCoord;
	}


	/**
	 *  Use to set the font for lettering outside the pie chart.
	 * @param pointSize	font size for all text besides keys.
	 */
	public void setFontSize(int pointSize)
	{
		fontSize = pointSize;
	}


	/**
	 *  Gets the font size for all text besides keys.
	 * @return int
	 */
	public int getFontSize()
	{
		return fontSize;
	}


	/**
	 *  Use to set the font size for the key(s).
	 * @param pointSize	font size for the keys.
	 */
	public void setKeyFontSize(int pointSize)
	{
		keyFontSize = pointSize;
	}


	/**
	 *  Gets the font size for the key(s).
	 * @return int
	 */
	public int getKeyFontSize()
	{
		return keyFontSize;
	}


	/**
	 * Set the width of the border around blocks
	 * @param width   size of the border in pixels
	 */
	public void setBorderWidth(float width)
	{
		borderWidth = width;
	}


	/**
	 * Gets the border width
	 * @return   width in pixels
	 */
	public float getBorderWidth()
	{
		return borderWidth;
	}


	/**
	 *  Used to have bold appearing fonts. Default is false.
	 * @param value
	 */
	public void setFontBold(boolean value)
	{
		fontBold = value;
	}


	/**
	 *  Determines whether fonts are bolded.
	 * @return boolean
	 */
	public boolean getFontBold()
	{
		return fontBold;
	}


	/**
	 *  Used to have bold appearing key fonts. Default is false.
	 * @param value
	 */
	public void setKeyFontBold(boolean value)
	{
		keyFontBold = value;
	}


	/**
	 *  Determines whether the key text is bold.
	 * @return boolean
	 */
	public boolean getKeyFontBold()
	{
		return keyFontBold;
	}


	/**
	 * Sets the style of the pie; the value is stored in upper case.
	 *
	 * @param   drawStyle   "3D" for a three dimensional pie or "FLAT" if it is to be drawn in two dimensions
	 */
	public void setPieStyle(String drawStyle)
	{
		// Upper-casing lets "3d" match PIE_STYLE_3D in getPieHeight. A null style throws
		// NullPointerException.
		pieStyle = drawStyle.toUpperCase();
	}


	/**
	 * Gets the style of the pie, i.e. "3D", "FLAT".
	 *
	 * @return   the property pie_style
	 */
	public String getPieStyle()
	{
		return pieStyle;
	}


	/**
	 *  Specify the height of the pie.
	 * @param height
	 */
	public void setPieHeight(int height)
	{
		pieHeight = height;
	}


	/**
	 *  Gets the height of the pie; pies not drawn in 3D use the width.
	 * @return Integer
	 */
	public int getPieHeight()
	{
		// pieStyle starts empty, so until it is set to 3D the height reported here always equals
		// the width.
		if(getPieStyle().equals(PIE_STYLE_3D))
		{
			return pieHeight;
		}
		else
		{
			return pieWidth;
		}
	}


	/**
	 *  Specify the width of the pie.
	 * @param width
	 */
	public void setPieWidth(int width)
	{
		pieWidth = width;

		/* If pie_height was not specified, height will be set to width */
		if (pieHeight == 0)
		{
			// This only fills a still-unset height. After the first call, later width changes
			// leave the height alone, while setPieHeight overrides it at any time.
			pieHeight = width;
		}
	}


	/**
	 *  Gets the width of the pie.
	 * @return Integer
	 */
	public int getPieWidth()
	{
		return pieWidth;
	}


	/**
	 *  Specifies the percentage of the pie's radius that the wedge label will be placed.
	 *  This percentage goes from 0 (at the center) to 100 (at edge of pie).
	 * @param percentage
	 */
	public void setWedgeLabelOffset(double percentage)
	{
		wedgeLabelOffset = percentage;
	}


	/**
	 *  Read accessor for wedge_label_offset property.
	 * @return double
	 */
	public double getWedgeLabelOffset()
	{
		return wedgeLabelOffset;
	}


	/**
	 *  Used if you do not want any wedge labels no matter what the values of
	 *  the individual wedge labels. Default is false.
	 * @param value
	 */
	public void setShowWedgeLabels(boolean value)
	{
		showWedgeLabels = value;
	}


	/**
	 *  Read accessor for showWedgeLabels property.
	 * @return boolean True = show labels along wedges in the pie
	 */
	public boolean showWedgeLabels()
	{
		return showWedgeLabels;
	}


	/**
	 *  Used to specify the location of the keys in relation to the pie chart.
	 * @param position 0, 1, 2, or 3 0=left(keys to the left), 1=top(keys above), 2=bottom (keys below)
	 */
	public void setKeyPosition(int position)
	{
		keyPosition = position;
	}


	/**
	 *  Read accessor for keyPosition property
	 * @return Integer 0, 1, 2, or 3 0=left(keys to the left), 1=top(keys above), 2=bottom (keys below)
	 */
	public int getKeyPosition()
	{
		return keyPosition;
	}


	/**
	 *  Used to specify the horizontal or vertical space in the key.
	 * @param spacing pixels between entries in keys
	 */
	public void setKeySpacing(int spacing)
	{
		keySpacing = spacing;
	}


	/**
	 *  Determines pixels between entries in keys.
	 * @return Integer pixels between entries in keys
	 */
	public int getKeySpacing()
	{
		return keySpacing;
	}


	/**
	 *  Used to specify the relative size of the colored boxes in the key.
	 * @param scalar multiple of the default size
	 */
	public void setKeyMarkerScalar(double scalar)
	{
		keyMarkerScalar = scalar;
	}


	/**
	 *  Determines the relative size of the colored boxes in the key.
	 * @return Double multiple of the default size
	 */
	public double getKeyMarkerScalar()
	{
		return keyMarkerScalar;
	}


	/**
	 *  Accessor method used to determine if borders should be drawn.
	 *  Default value is false: no border drawn. If true, border of wedge is drawn.
	 * @return boolean
	 */
	public boolean drawBorders()
	{
		return bordersOn;
	}


	/**
	 *  Set borders to true or false, a false value will prevent a border from being drawn!
	 * @param value
	 */
	public void setDrawBorders(boolean value)
	{
		this.bordersOn = value;
	}


	/**
	 *  Used only if the pie_style is set to "3D".
	 *  Specifies thickness in pixels of 3D pie. "FLAT" has no thickness.
	 * @param thickness  depth of pie chart
	 */
	public void setPieThickness(int thickness)
	{
		pieThickness = thickness;
	}


	/**
	 *  Determines the depth of the pie chart.
	 * @return Integer depth of pie chart
	 */
	public int getPieThickness()
	{
		return pieThickness;
	}


	/**
	 *  Defines the number of digits after the decimal point for
	 *  floating point numbers displayed to the right of the pie chart.
	 * @param decimalPlaces digits after the decimal point
	 */
	public void setPrecision(int decimalPlaces)
	{
		precision = decimalPlaces;
	}


	/**
	 *  Read accessor for the precision property.
	 * @return integer digits after the decimal point
	 */
	public int getPrecision()
	{
		return precision;
	}


	/**
	 *  Method which returns a string which has the percent label, using the
	 *  user specified precision to round the value.
	 * @return String floating point number formatted with desired precision
	 */
	private String getPrecisionFormattedPercent(double percent)
	{
		// Locale.US fixes '.' as the decimal separator, which recalculateTotals needs in order to
		// parse the label back with Double.
		NumberFormat percentLabel = NumberFormat.getNumberInstance(Locale.US);
		// Setting both minimum and maximum makes every label show exactly that many decimals, e.g.
		// precision 1 gives 14.3 and 20.0. Rounding is half-even, the NumberFormat default, and a
		// negative precision is treated as 0.
		percentLabel.setMaximumFractionDigits(getPrecision());
		percentLabel.setMinimumFractionDigits(getPrecision());
		return percentLabel.format(percent);
	}


	public void setUsePercentsAsWedgeLabels(boolean value)
	{
		usePercentsAsWedgeLabels = value;
	}


	public boolean usePercentsAsWedgeLabels()
	{
		return usePercentsAsWedgeLabels;
	}


	/**
	 *  Used to display the value of wedge with the key label
	 * @param value
	 */
	public void setShowValueWithKey(boolean value)
	{
		showValueWithKey = value;
	}


	/**
	 *  To indicate whether to display the value of the wedge with the key label.
	 * @return boolean
	 */
	public boolean showValueWithKey()
	{
		return showValueWithKey;
	}


	/**
	 *  Used to set the property of explodePie
	 * @param value
	 */
	public void setExplodePie(boolean value)
	{
		explodePie = value;
	}


	/**
	 *  Indicates whether the wedges are exploded.
	 * @return boolean
	 */
	public boolean explodePie()
	{
		return explodePie;
	}


	/**
	 *  Used to set the canvas width by using an integer.
	 * @param value
	 */
	public void setCanvasWidth(int value)
	{
		canvasWidth = value;
	}


	/**
	 *  Used to set the canvas width by using a String.
	 * @param value
	 */
	public void setCanvasWidth(String value)
	{
		// Non-numeric text throws NumberFormatException and keeps the previous width.
		canvasWidth = (new Integer(value)).intValue();
	}


	/**
	 *  Used to retrieve the canvas width.
	 * @return int
	 */
	public int getCanvasWidth()
	{
		return canvasWidth;
	}


	/**
	 *  Used to set the canvas height by using an integer.
	 * @param value
	 */
	public void setCanvasHeight(int value)
	{
		canvasHeight = value;
	}


	/**
	 *  Used to set the canvas height by using a String.
	 * @param value
	 */
	public void setCanvasHeight(String value)
	{
		// Non-numeric text throws NumberFormatException and keeps the previous height.
		canvasHeight = (new Integer(value)).intValue();
	}


	/**
	 *  Used to retrieve the canvas height.
	 * @return int
	 */
	public int getCanvasHeight()
	{
		return canvasHeight;
	}


	/**
	 * @return String the alt
	 */
	public String getAlt()
	{
		return alt;
	}


	/**
	 * @param alt the alt to set
	 */
	public void setAlt(String alt)
	{
		this.alt = alt;
	}


	public int getWedgeLabelExtrusion()
	{
		return wedgeLabelExtrusion;
	}


	public void setWedgeLabelExtrusion(int wedgeLabelExtrusion)
	{
		this.wedgeLabelExtrusion = wedgeLabelExtrusion;
	}


	public double getWedgeLabelExtrusionThreshold()
	{
		return wedgeLabelExtrusionThreshold;
	}


	public void setWedgeLabelExtrusionThreshold(double wedgeLabelExtrusionThreshold)
	{
		this.wedgeLabelExtrusionThreshold = wedgeLabelExtrusionThreshold;
	}


	public String getWedgeLabelExtrusionColor()
	{
		return wedgeLabelExtrusionColor;
	}


	public void setWedgeLabelExtrusionColor(String wedgeLabelExtrusionColor)
	{
		this.wedgeLabelExtrusionColor = wedgeLabelExtrusionColor;
	}


	/**
	 *  Overwrites the default to string method in order to pull out all the data about
	 *  the object when called.
	 * @return String
	 */
	public String toString()
	{
		// Lists the chart settings and totals only. Wedge contents are not included.
		StringBuffer sb = new StringBuffer(255);
		sb.append("PieChartValueObject = [");
		sb.append("\nbackgroundColor = ");				sb.append(backgroundColor);
		sb.append("\nhexBackgroundColor = ");			sb.append(hexBackgroundColor);
		sb.append("\nkeyStyle = ");						sb.append(keyStyle);
		sb.append("\ntotalPieValue = ");					sb.append(totalPieValue);
		sb.append("\nborderColor = ");						sb.append(borderColor);
		sb.append("\nhexBorderColor = ");					sb.append(hexBorderColor);
		sb.append("\nbordersOn = ");						sb.append(bordersOn);
		sb.append("\nborderWidth = ");						sb.append(borderWidth);
		sb.append("\nexplodePie = ");						sb.append(explodePie);
		sb.append("\nfontSize = ");						sb.append(fontSize);
		sb.append("\nkeyFontSize = ");						sb.append(keyFontSize);
		sb.append("\nfontBold = ");						sb.append(fontBold);
		sb.append("\nkeyFontBold = ");					sb.append(keyFontBold);
		sb.append("\nkeyLeftCoord = ");					sb.append(keyLeftCoord);
		sb.append("\nkeyPosition = ");						sb.append(keyPosition);
		sb.append("\nkeyMarkerScalar = ");					sb.append(keyMarkerScalar);
		sb.append("\nkeySpacing = ");						sb.append(keySpacing);
		sb.append("\nkeyTopCoord = ");						sb.append(keyTopCoord);
		sb.append("\npieHeight = ");						sb.append(pieHeight);
		sb.append("\npieWidth = ");						sb.append(pieWidth);
		sb.append("\npieThickness = ");					sb.append(pieThickness);
		sb.append("\npieLeftCoord = ");					sb.append(pieLeftCoord);
		sb.append("\npieTopCoord = ");						sb.append(pieTopCoord);
		sb.append("\npieStyle = ");						sb.append(pieStyle);
		sb.append("\nprecision = ");						sb.append(precision);
		sb.append("\nshowWedgeLabels = ");					sb.append(showWedgeLabels);
		sb.append("\nwedgeLabelOffset = ");				sb.append(wedgeLabelOffset);
		sb.append("\nusePercentsAsWedgeLabels = ");			sb.append(usePercentsAsWedgeLabels);
		sb.append("\nshowValueWithKey = ");				sb.append(showValueWithKey);
		sb.append("\nwedgeLabelExtrusion = ");				sb.append(wedgeLabelExtrusion);
		sb.append("\nwedgeLabelExtrusionThreshold = ");	sb.append(wedgeLabelExtrusionThreshold);
		sb.append("\nwedgeLabelExtrusionColor = ");		sb.append(wedgeLabelExtrusionColor);
		sb.append("\nkeyColumns = ");						sb.append(keyColumns);
		sb.append("\nkeyTitleColumn1 = ");					sb.append(keyTitleColumn1);
		sb.append("\nkeyTitleColumn2 = ");					sb.append(keyTitleColumn2);
		sb.append("\nkeyColumnOffset = ");					sb.append(keyColumnOffset);
		sb.append("\ndebug = ");							sb.append(debug);
		sb.append("\nnumberWedgesOverZero = ");			sb.append(numberWedgesOverZero);
		sb.append("\ncanvasWidth = ");						sb.append(canvasWidth);
		sb.append("\ncanvasHeight = ");					sb.append(canvasHeight);
		sb.append("\ndisplayZeroKeys = ");				sb.append(displayZeroKeys);
		sb.append("\nrenderMode = ");						sb.append(renderMode);
		sb.append("\nalt = ");								sb.append(alt);
		sb.append("]");
		return sb.toString();
	}
}
