package com.teldelor.util.barchart;

import java.awt.Color;
import java.io.Serializable;

/**
 * One line of a legend or of a rollover: a color box and its text.
 * 
 */
public class LegendEntry implements Serializable {

	private Color color = null;
	/**
	 * In a rollover this holds the shown value text, for example "$50", rather than a series name.
	 */
	private String seriesTitle = null;

	public LegendEntry(Color color, String seriesTitle) {
		this.color = color;
		this.seriesTitle = seriesTitle;
	}

	/**
	 * Returns the color.
	 * @return Color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Returns the seriesTitle.
	 * @return String
	 */
	public String getSeriesTitle() {
		return seriesTitle;
	}
}
