package com.teldelor.util.piechart;

/**
 *  This class is used to represent the characteristics of each wedge for a pie chart.
 *
 */
public class Wedge implements java.io.Serializable
{
	/** Value taken by this slice. See it as a percentage of the total value */
	private float value = 0;

	/** Degrees that this slice takes in the pie chart */
	private double degrees = 0.0d;

	/** The slice's or wedge's color */
	private java.awt.Color color;

	/** The name of the slice */
	private String keyLabel = "";

	/** The name of each wedge */
	private String wedgeLabel ="";

	/** The color of the wedge label */
	private java.awt.Color wedgeLabelColor;

	/** The parent Pie that holds this chart */
	private PieChartValueObject parent;

	/** The number of pixels to break off this wedge, will equal 0 if no break off occurs */
	private int wedgeOffset;

	/** Name of this wedge */
	private String parentKey = "";

	/** Hexadecimal color value of wedge	 */
	private String hexColor = "#000000;";

	/** The wedge label color */
	private String hexLabelColor = "#000000";

	/** Indicates whether to display the key for this slice */
	private boolean displayKey = true;

	/** Percent of overall that this slice represents, will be absolute not cumulative */
	private String labelPercent = "";


	/**
	 * Constructor declaration
	 *
	 * @param myParent      handle to PieChart object
	 * @param key           name of wedge
	 * @param aValue        value of data
	 * @param aWedgeColor   hex color value
	 * @param aKeyLabel     label to appear in the key
	 * @param aWedgeLabel   label to appear on the wedge
	 * @param aLabelColor   hex color value of label
	 * @param offsetPixels  offset in pixels to apply to wedge
	 */
	public Wedge(PieChartValueObject myParent, String key, float aValue, String aWedgeColor, String aKeyLabel, String aWedgeLabel, String aLabelColor, int offsetPixels)
	{
		// The wedge is not registered with the parent or counted in its totals here. addPieWedge
		// or setWedgeVector does that.
		parentKey = key;
		parent = myParent;
		value = aValue;
		this.setKeyLabel(aKeyLabel);
		this.setWedgeLabel(aWedgeLabel);
		this.setWedgeOffset(offsetPixels);
		// Bad or null colors do not throw, because both color setters fall back to black.
		this.setColor(aWedgeColor);
		this.setWedgeLabelColor(aLabelColor);
	}


	/**
	 * @return the wedgeKey
	 */
	public String getWedgeName()
	{
		return parentKey;
	}


	/**
	 *  Get the degrees that this slice takes in the pie chart
	 * @return Double that represents how many degrees chart consumes
	 */
	public double getDegrees()
	{
		return this.degrees;
	}


	/**
	 *  Set degrees that this slice takes in the pie chart
	 * @param value  Double that represents how many degrees chart consumes
	 */
	public void setDegrees(double value)
	{
		this.degrees = value;
	}


	/**
	 *  Percent of overall that this slice represents, will be absolute not cumulative
	 * @return The percent that this slice represents
	 */
	public String getLabelPercent()
	{
		return this.labelPercent;
	}


	/**
	 *  Set the percent of overall that this slice represents, will be absolute not cumulative
	 * @param label The percent that this slice represents
	 */
	public void setLabelPercent(String label)
	{
		this.labelPercent = label;
	}


	/**
	 * @return   this wedge's value
	 */
	public float getValue()
	{
		return this.value;
	}


	/**
	 * @param  offset  how many pixels to offset this wedge from the the rest of the wedges
	 */
	public void setWedgeOffset(int offset)
	{
		this.wedgeOffset = offset;
	}


	/**
	 * @return   wedge offset in pixels when drawn (0==no offset)
	 */
	public int getWedgeOffset()
	{
		return this.wedgeOffset;
	}


	/**
	 * @return   the color of this slice
	 */
	public java.awt.Color getColor()
	{
		return this.color;
	}


	/**
	 * @return   this slice's key label
	 */
	public String getKeyLabel()
	{
		return this.keyLabel;
	}


	/**
	 * @return   the value that will be displayed inside the corresponding wedge
	 */
	public String getWedgeLabel()
	{
		return this.wedgeLabel;
	}


	/**
	 * @return   this slice's wedge label color
	 */
	public java.awt.Color getWedgeLabelColor()
	{
		return this.wedgeLabelColor;
	}


	/**
	 * @param  aValue  size of this slice
	 */
	public void setValue(float aValue)
	{
		// The parent's totals, degrees and percent labels are not updated. Call recalculateTotals
		// after changing values.
		this.value = aValue;
	}


	/**
	 * @param  aColor  this slice's color
	 */
	public void setColor(String aColor)
	{
		// Black is set first so that a failed parse leaves black. parseHexColorCode already
		// returns black for malformed text, so the catch only sees null input, which also keeps
		// the previous hexColor.
		this.color = java.awt.Color.black;

		try
		{
			this.color = parseHexColorCode(aColor);
			this.hexColor = aColor;
		}
		catch(Exception expErr)
		{
			/* Default value applied */
		}
	}


	/**
	 * @param  aKeyLabel  label to display in the key for this slice
	 */
	public void setKeyLabel(String aKeyLabel)
	{
		this.keyLabel = aKeyLabel;
	}


	/**
	 * @param  aWedgeLabel   label to display in chart for this slice
	 *         (null String means no label)
	 */
	public void setWedgeLabel(String aWedgeLabel)
	{
		this.wedgeLabel = aWedgeLabel;
	}


	/**
	 * @param  aColor   label color to use for this slice
	 */
	public void setWedgeLabelColor(String aColor)
	{
		this.wedgeLabelColor = java.awt.Color.black;

		try
		{
			this.wedgeLabelColor = parseHexColorCode(aColor);
			this.hexLabelColor = aColor;
		}
		catch(Exception expErr)
		{
			/* Default Value applied */
		}
	}


	/**
	 *  Returns the Hexadecimal value of the color of this wedge.
	 * @return String the hexadecimal color
	 */
	public String getHexColor()
	{
		return this.hexColor;
	}


	/**
	 *  Getter for the Hexadecimal value of the label color of this wedge.
	 *  The getWedgeLabelColor returns a color object based on the rgb value.
	 *  This method will return the hexadecimal value stored during "setWedgeLabelColor()"
	 * @return String hexadecimal label color
	 */
	public String getHexLabelColor()
	{
		return this.hexLabelColor;
	}


	/**
	 * Sets whether the key for this slice is displayed
	 *
	 * @param   value   boolean to display key
	 */
	public void setDisplayKey(boolean value)
	{
		this.displayKey = value;
	}


	/**
	 *  Read accessor for the display key property.
	 * @return boolean
	 */
	public boolean displayKey()
	{
		return this.displayKey;
	}


	/* Utility methods */


	/**
	 * Utility method for converting a hexColorcode to a Color object.
	 *
	 * @param hexColor   color in hexadecimal format
	 * @return   awt color object
	 */
	public static java.awt.Color parseHexColorCode(String hexColor)
	{
		int red = 0;
		int green = 0;
		int blue = 0;
		String hexValue;

		/*
		 * The color will be converted to a int value based on your Hexadecimal color value.
		 */
		int startPos = hexColor.indexOf("#") + 1;
		// At most six digits are read, and later characters are ignored.
		int endPos = startPos + 6;

		/*
		 * Check for the beginning of the String
		 */
		if(startPos < 0)
		{
			startPos = 0;
		}

		/*
		 * Check for the end of the String
		 */
		if(endPos > hexColor.length())
		{
			endPos = hexColor.length();
		}

		try
		{
			hexValue = hexColor.substring(startPos, endPos);

			/* pad short values up to six hex digits */
			while(hexValue.length() < 6)
			{
				// Short values are padded on the right, e.g. "#12" becomes 12FFFF.
				hexValue = hexValue + "F";
			}

			java.lang.Integer rgbValue = new java.lang.Integer(0);
			rgbValue = java.lang.Integer.valueOf(hexValue,16);
			// Color(int) takes the low 24 bits as RGB and is fully opaque. Non-hex digits throw
			// NumberFormatException, which falls through to black.
			return new java.awt.Color(rgbValue.intValue());
		}
		catch(Exception expErr)
		{
			/* Default color to black in error routines */
			return java.awt.Color.black;
		}
	}
}
