package com.teldelor.util.barchart;

import java.awt.Color;
import java.io.Serializable;

/**
 * One section of a bar: the value of one data series, drawn in the series'
 * color.
 * 
 */
public class BarSection implements Serializable {

	private Color color = null;
	private int value = 0;

	public BarSection(Color color, int value) {
		this.color = color;
		this.value = value;
	}

	/**
	 * Returns the color.
	 * @return Color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Returns the value.
	 * @return int
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Only the color is required. Any value, zero or negative included, passes the check.
	 */
	public void check() throws BarChartException {
		if (this.color == null)
			throw new BarChartException("BarSection check error: Color cannot be null.");
	}
}
