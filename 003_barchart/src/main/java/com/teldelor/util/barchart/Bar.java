/*
 * Holds one stacked bar as an ordered list of sections, with a width, the gap left at the lower
 * edge of each section, and a bounding box in screen pixels. The panel fills in the box while it
 * paints and reads it back for hit testing, so the box only means something after a paint. check
 * validates the width, requires at least one section, then runs each section's own check.
 */
package com.teldelor.util.barchart;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class Bar implements Serializable {
	/**
	 * Sections in insertion order; drawing stacks them in this order, so reordering them changes
	 * the picture.
	 */
	private Vector barSections;
	/**
	 * The constructor replaces this default; check rejects zero or negative widths.
	 */
	private int barWidth = 20;
	private int barGap = 1;
	/**
	 * Box bounds in panel pixels, written during painting; because screen Y grows downward, YMin
	 * is the top edge and YMax the bottom edge.
	 */
	private int currentYMax = 0;
	private int currentYMin = 0;
	private int currentXMax = 0;
	private int currentXMin = 0;
	
	public Bar(int width) {
		this.barSections = new Vector();
		this.barWidth = width;
	}

	public BarSection sectionAt(int i) {
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
		// getNumSections()-1.
		return ((BarSection) barSections.elementAt(i));
	}

	public Enumeration sections() {
		return barSections.elements();
	}

	public void addSection(BarSection section) {
		barSections.addElement(section);
	}

	public int getNumSections() {
		return barSections.size();
	}

	public void check() throws BarChartException {
		if (this.barWidth <= 0)
			throw new BarChartException(
				"Bar validation error: barWidth must be greater than 0");

		// An empty bar fails here before any section is checked.
		if (barSections == null || barSections.size() == 0)
			throw new BarChartException(
				"Bar validation error: no sections are defined");

		BarSection section;
		Enumeration enumSections = barSections.elements();
		// The first section whose check throws stops the loop, so later sections are not checked.
		while (enumSections.hasMoreElements()) {
			section = (BarSection) enumSections.nextElement();
			section.check();
		}
	}

	public int getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	public int getBarGap() {
		return barGap;
	}

	public void setBarGap(int barGap) {
		this.barGap = barGap;
	}

	public int getCurrentYMin() {
		return currentYMin;
	}

	public void setCurrentYMin(int i) {
		currentYMin = i;
	}

	public int getCurrentYMax() {
		return currentYMax;
	}

	public void setCurrentYMax(int i) {
		currentYMax = i;
	}

	/**
	 * Returns the currentXMax.
	 * @return int
	 */
	public int getCurrentXMax() {
		return currentXMax;
	}

	/**
	 * Returns the currentXMin.
	 * @return int
	 */
	public int getCurrentXMin() {
		return currentXMin;
	}

	/**
	 * Sets the currentXMax.
	 * @param currentXMax The currentXMax to set
	 */
	public void setCurrentXMax(int currentXMax) {
		this.currentXMax = currentXMax;
	}

	/**
	 * Sets the currentXMin.
	 * @param currentXMin The currentXMin to set
	 */
	public void setCurrentXMin(int currentXMin) {
		this.currentXMin = currentXMin;
	}

}
