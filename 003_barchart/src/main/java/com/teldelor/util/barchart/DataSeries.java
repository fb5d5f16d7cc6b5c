package com.teldelor.util.barchart;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

/**
 * Serves as a box for a set of related data values with an associated name and
 * color.
 * 
 */
public class DataSeries implements Serializable {

	private String seriesTitle = "";
	/**
	 * Holds Double objects, because BarChartPanel.addDataSeries casts each element to Double.
	 */
	private Vector values = new Vector();
	private Color color = null;

	public DataSeries(String seriesTitle, Color color) {
		this.seriesTitle = seriesTitle;
		this.color = color;
	}

	/**
	 * Returns the seriesTitle.
	 * @return String
	 */
	public String getSeriesTitle() {
		return seriesTitle;
	}

	/**
	 * Sets the seriesTitle.
	 * @param seriesTitle The seriesTitle to set
	 */
	public void setSeriesTitle(String seriesTitle) {
		this.seriesTitle = seriesTitle;
	}

	/**
	 * Returns the values.
	 * @return java.util.Vector
	 */
	public Vector getValues() {
		return values;
	}

	/**
	 * Sets the values.
	 * @param values The values to set
	 */
	public void setValues(Vector values) {
		// The replacement list must also hold only Double elements.
		this.values = values;
	}

	public void addValue(double value) {
		values.addElement(new Double(value));
	}

	/**
		 * Returns the color.
		 * @return Color
		 */
	public Color getColor() {
		return color;
	}

	/**
		 * Sets the color.
		 * @param color The color to set
		 */
	public void setColor(Color color) {
		this.color = color;
	}
	/**
	 * Only color and title are checked here. An empty title passes, and the number of values is
	 * checked by BarChartPanel.check.
	 */
	public void check() throws BarChartException{
		if (this.color == null)
			throw new BarChartException("DataSeries check error: Color cannot be null.");
		if (this.seriesTitle == null)
			throw new BarChartException("DataSeries check error: title cannot be null.");
	}
}
