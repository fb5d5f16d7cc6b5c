/*
 * Draws a stacked bar chart onto an AWT panel and answers hover hit tests. Each series passed to
 * addDataSeries adds one section to every bar, and the bars are created from the first series'
 * length. paint draws the background, grid, axes, ticks, labels, bars, legend, rollover box and
 * titles in a fixed order, so later layers cover earlier ones. Every position passes through getX
 * and getY, which add a Point offset and flip Y so chart coordinates grow upward from the bottom
 * edge. Painting records each bar's screen bounds, and pointContained compares the mouse position
 * against them to rebuild the rollover entries.
 */
package com.teldelor.util.barchart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Shape;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

public class BarChartPanel extends Panel {
	private Color backgroundColor = Color.white;
	/**
	 * getWidth and getHeight return these stored values, so with the default 0 getY flips around
	 * the top edge of the panel.
	 */
	private int appletHeight = 0;
	private int appletWidth = 0;
	/**
	 * Passed to each Bar that addDataSeries creates; changing it later only affects bars created
	 * afterwards.
	 */
	private int barWidth = 11;
	/**
	 * When true the rollover box shows per-section values of the hovered bar; when false it shows
	 * the general text lines.
	 */
	private boolean showingRoloverValues = false;

	/**
	 * Number of the bar that pointContained last hit, counting from 1, with 0 meaning none yet; it
	 * keeps the rollover entries from being rebuilt while the pointer stays on the same bar.
	 */
	private int currentBar = 0;
	/**
	 * Must be set before painting, because the draw methods call it without a null check.
	 */
	private Grid grid = null;
	private Legend legend = null;
	private Rollover rollover = null;
	private Vector bars = new java.util.Vector();
	private Vector allSeries = new java.util.Vector();
	private Font xAxisTitleFontStyle = new Font("Arial", Font.PLAIN, 8);
	private Font yAxisTitleFontStyle = new Font("Arial", Font.PLAIN, 8);
	private Font legendTitlesFont = new Font("Arial", Font.PLAIN, 8);
	private Font rolloverTitlesFont = new Font("Arial", Font.PLAIN, 8);
	private Vector titles = new java.util.Vector();

	/**
	 * Layers are drawn back to front: bars cover the grid dashes, and titles come last so nothing
	 * hides them.
	 */
	public void paint(java.awt.Graphics g) {
		g.setColor(getBackgroundColor());
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		this.drawYGrid(g);
		this.drawXGrid(g);
		this.drawYAxis(g);
		this.drawYAxisTicks(g);
		this.drawXAxis(g);
		this.drawXAxisTicks(g);
		this.drawXAxisLabels(g);
		this.drawYAxisLabels(g);
		this.drawBars(g);
		this.drawLegend(g);
		this.drawRollover(g);
		this.drawTitles(g);
	}

	private void drawYGrid(Graphics g) {
		if (!grid.getShowYGrid())
			return;
		g.setColor(grid.getXDashColor());
		Point gridPos = grid.getPosition();
		// Horizontal dashed lines, one per Y grid step; each dash is XDashLength long and x
		// advances by length plus gap, so with length 3 and gap 2 the dashes start 5 units apart.
		for (double y = grid.getMinY(); y <= grid.getMaxY();
			y += grid.getGridDeltaY())
			for (double x = grid.getX(0.0);
				x < grid.getSize().getX();
				x += grid.getXDashLength(), x += grid.getXDashGap()
			)
				g.drawLine(
					this.getX(gridPos, grid.getX(x) + 1),
					this.getY(gridPos, grid.getY(y)),
					this.getX(gridPos, grid.getX(x) + grid.getXDashLength()),
					this.getY(gridPos, grid.getY(y)));
	}

	private void drawXGrid(Graphics g) {
		if (!grid.getShowXGrid())
			return;

		g.setColor(grid.getYDashColor());
		Point gridPos = grid.getPosition();
		// Vertical dashed lines at each bar grid step from the left offset; y counts in value
		// units, so the dash length and gap are multiplied by getYScale before being added.
		for (double x = (double) grid.getBarLeftOffset();
			x < grid.getSize().getX();
			x += grid.getBarGridDeltaX())
			for (double y = grid.getMinY();
				y <= grid.getMaxY();
				y +=
					(grid.getYDashLength() * grid.getYScale()),
					y += grid.getYDashGap() * grid.getYScale())
				g.drawLine(
					this.getX(gridPos, grid.getX(x)),
					this.getY(gridPos, grid.getY(y) + 1),
					this.getX(gridPos, grid.getX(x)),
					this.getY(gridPos, grid.getY(y) + grid.getYDashLength()));
	}

	private void drawYAxis(Graphics g) {
		g.setColor(grid.getColor());
		Point gridPos = grid.getPosition();
		// Vertical axis at chart x 0, running from minY to maxY.
		g.drawLine(
			this.getX(gridPos, grid.getX(0.0)),
			this.getY(gridPos, grid.getY(grid.getMinY())),
			this.getX(gridPos, grid.getX(0.0)),
			this.getY(gridPos, grid.getY(grid.getMaxY())));
	}

	private void drawYAxisTicks(Graphics g) {
		if (!grid.getShowYTicks())
			return;

		// No color is set here, so the ticks reuse the axis color that drawYAxis sets just before;
		// the call order in paint matters.
		Point gridPos = grid.getPosition();
		double y = grid.getMinY();
		// y is incremented before drawing, so no tick is drawn at minY; for example min 0, max 10
		// and delta 4 give ticks at 4, 8 and 12.
		while (y < grid.getMaxY()) {
			y += grid.getTickDeltaY();
			g.drawLine(
				this.getX(gridPos, grid.getX(0.0) - grid.getTickLength()),
				this.getY(gridPos, grid.getY(y)),
				this.getX(gridPos, grid.getX(0.0)),
				this.getY(gridPos, grid.getY(y)));
		}
	}

	private void drawXAxis(Graphics g) {
		g.setColor(grid.getColor());
		Point gridPos = grid.getPosition();
		// Horizontal axis at the grid's axis value, which need not equal minY; it spans from chart
		// x 0 to the grid width.
		g.drawLine(
			this.getX(gridPos, grid.getX(0.0)),
			this.getY(gridPos, grid.getY(grid.getAxisYValue())),
			this.getX(gridPos, grid.getX(grid.getSize().getX())),
			this.getY(gridPos, grid.getY(grid.getAxisYValue())));
	}

	private void drawXAxisTicks(Graphics g) {
		if (!grid.getShowXTicks())
			return;

		// One tick per bar slot, starting at the left bar offset, stepping by the bar spacing and
		// hanging tickLength below the axis line; the color comes from drawXAxis.
		for (double x = (double) grid.getBarLeftOffset();
			x < grid.getSize().getX();
			x += grid.getBarDeltaOffset()) {
			Point gridPos = grid.getPosition();
			g.drawLine(
				this.getX(gridPos, grid.getX(x)),
				this.getY(
					gridPos,
					grid.getY(grid.getAxisYValue()) - grid.getTickLength()),
				this.getX(gridPos, grid.getX(x)),
				this.getY(gridPos, grid.getY(grid.getAxisYValue())));
		}
	}

	/**
	* Draws each row of labels below the horizontal axis.
	*/
	private void drawXAxisLabels(java.awt.Graphics g) {
		int numRows = 0;
		// Each row of the array is one line of labels, and column i belongs to bar slot i.
		String xLabels[][] = grid.getLabels();
		g.setColor(grid.getXLabelColor());
		FontMetrics metrics = g.getFontMetrics();

		if (xLabels == null)
			return;

		int stringHeight = metrics.getHeight();
		while (numRows < xLabels.length) {
			Point gridPos = grid.getPosition();
			// Each row restarts at the first bar slot so that column i lines up with bar i.
			double x = (double) grid.getBarLeftOffset();
			for (int i = 0; i < xLabels[numRows].length; i++) {
				if (xLabels[numRows][i] != null) {
					// The width is used to center the label on its slot.
					int stringWidth = metrics.stringWidth(xLabels[numRows][i]);
					// Rows stack downward below minY: row 0 sits tickLength plus one text height
					// plus 2 under it, and row 1 one more text height lower; labels at or past the
					// grid width are not drawn.
					if (x < grid.getSize().getX())
						g.drawString(
							xLabels[numRows][i],
							this.getX(
								gridPos,
								grid.getX(x) - (stringWidth / 2)),
							this.getY(
								gridPos,
								grid.getY(grid.getMinY())
									- grid.getTickLength()
									- ((numRows + 1) * stringHeight + 2)));
				}
				// x advances even for null entries, so a null leaves a blank slot instead of
				// shifting the later labels.
				x += (double) grid.getBarDeltaOffset();
			}
			numRows++;
		}
	}

	/**
	 * Draw labels on the vertical axis
	 */
	private void drawYAxisLabels(java.awt.Graphics g) {
		DecimalFormat myForm = new DecimalFormat(grid.getFormatString());
		Point gridPos = grid.getPosition();
		g.setColor(grid.getYLabelColor());
		FontMetrics metrics = g.getFontMetrics();
		int stringHeight = metrics.getHeight();

		// This uses the same test and loop as drawYAxisTicks, so each label sits beside a tick.
		if (!grid.getShowYTicks())
			return;

		double y = grid.getMinY();
		while (y < grid.getMaxY()) {
			y += grid.getTickDeltaY();
			String drawString = myForm.format(y);
			// The label ends 6 pixels left of the tick's outer end; lowering the chart y by half
			// the text height puts the baseline roughly level with the tick's center.
			g.drawString(
				drawString,
				this.getX(
					gridPos,
					grid.getX(0.0)
						- grid.getTickLength()
						- metrics.stringWidth(drawString)
						- 6),
				this.getY(gridPos, grid.getY(y) - (stringHeight / 2) + 1));
		}
	}

	/**
	 * Stacks each bar's sections: non-negative values grow upward from 0 and negative values grow
	 * downward, each side keeping its own running total in value units.
	 */
	private void drawBars(java.awt.Graphics g) {
		int currentYMax;
		int currentYMin;
		int xLeft;
		int xWidth;
		Bar bar;
		Enumeration enumBars = bars.elements();
		double x = grid.getBarLeftOffset();
		Point gridPos = grid.getPosition();
		while (enumBars.hasMoreElements()) {
			currentYMax = 0; //in graph units
			currentYMin = 0; //in graph units
			bar = (Bar) enumBars.nextElement();
			Enumeration sections = bar.sections();
			// Before any section is drawn, the bounding box collapses to the zero line; these are
			// screen pixels, where a smaller value lies higher up.
			bar.setCurrentYMax(
				this.getY(gridPos, grid.getY(currentYMin) + bar.getBarGap()));
			bar.setCurrentYMin(this.getY(gridPos, grid.getY(currentYMax)));

			while (sections.hasMoreElements()) {
				BarSection section = (BarSection) sections.nextElement();
				g.setColor(section.getColor());
				// Bars whose slot lies past the grid width are not drawn, but x still advances.
				if (x < grid.getSize().getX()) {
					// The bar width is converted to pixels through grid.getX and centered on slot
					// position x.
					xLeft =
						this.getX(
							gridPos,
							grid.getX(x) - (grid.getX(bar.getBarWidth()) / 2));
					xWidth = grid.getX(bar.getBarWidth());
					bar.setCurrentXMin(xLeft);
					bar.setCurrentXMax(xLeft + xWidth);
					// For sections 5 then 3, the first fills 0 to 5 and the second 5 to 8; each
					// rectangle stops barGap pixels short of its lower end, leaving a gap between
					// neighbours.
					if (section.getValue() >= 0) { //positive values
						int y = currentYMax + section.getValue();
						int iYTop = getY(gridPos, grid.getY(y));
						int yHeight =
							grid.getY(y)
								- grid.getY(currentYMax)
								- bar.getBarGap();

						g.fillRect(xLeft, iYTop, xWidth, yHeight);

						currentYMax = y;
						// The top of the latest positive section becomes the box's upper screen
						// edge.
						bar.setCurrentYMin(iYTop);

					} else { //negative values
						// For sections -2 then -4, the first fills 0 to -2 and the second -2 to
						// -6, drawn from the running bottom downward.
						int y = currentYMin + section.getValue();
						int iYTop = getY(gridPos, grid.getY(currentYMin));
						int yHeight =
							grid.getY(currentYMin)
								- grid.getY(y)
								- bar.getBarGap();

						g.fillRect(xLeft, iYTop, xWidth, yHeight);

						currentYMin = y;
						// The bottom of the latest negative section becomes the box's lower screen
						// edge.
						bar.setCurrentYMax(iYTop + yHeight);
					}
				}
			}

			// The slot position advances once per bar, after all of its sections.
			x += grid.getBarDeltaOffset();
		}
	}
	/**
	 * Draws the legend box clipped to its own rectangle, then a swatch and a title for each entry,
	 * and restores the previous clip so the later layers are not cut off.
	 */
	private void drawLegend(Graphics g) {

		if (legend == null)
			return;

		Point legPos = legend.getPosition();
		int xLeft = this.getX(legPos, 0);
		int yBottom = this.getY(legPos, 0);
		int xWidth = legend.getSize().getX();
		int yHeight = legend.getSize().getY();

		g.setFont(this.legendTitlesFont);
		FontMetrics metrics = g.getFontMetrics();
		int iFontHeight = metrics.getHeight();

		Shape originalClipShape = g.getClip();

		// The +1 keeps inside the clip the right and bottom border lines, which drawRect paints
		// one pixel beyond the width and height.
		g.setClip(xLeft, yBottom, xWidth + 1, yHeight + 1);

		g.setColor(legend.getBackgroundColor());
		g.fillRect(xLeft, yBottom, xWidth, yHeight);
		if (legend.showBorder()) {
			g.setColor(legend.getBorderColor());
			g.drawRect(xLeft, yBottom, xWidth, yHeight);
		}

		Vector legendEntries = legend.getEntries();
		if (legendEntries != null) {
			Enumeration legendElements = legendEntries.elements();
			int i = 0;
			while (legendElements.hasMoreElements()) {
				LegendEntry entry = (LegendEntry) legendElements.nextElement();
				// Skipped entries do not advance i, so the remaining rows stay contiguous.
				if (entry.getColor() == null || entry.getSeriesTitle() == null)
					continue;

				g.setColor(entry.getColor());

				// With font height 10, the first swatch's top is 4 pixels and the second's 16
				// pixels below the box corner, and the title baselines are 12 and 24, so rows are
				// fontHeight+2 apart.
				g.fillRect(
					this.getX(legPos, iFontHeight / 2),
					this.getY(
						legPos,
						iFontHeight - 2 - (i + 1) * (iFontHeight + 2)),
					iFontHeight,
					iFontHeight);

				g.setColor(legend.getTextColor());
				g.drawString(
					entry.getSeriesTitle(),
					this.getX(legPos, iFontHeight * 2),
					this.getY(
						legPos,
						iFontHeight / 2 - 5 - (i + 1) * (iFontHeight + 2)));

				i++;
			}
		}
		g.setClip(originalClipShape);
	}

	private void drawTitles(Graphics g) {
		if (titles == null)
			return;
		Enumeration titleElements = titles.elements();
		while (titleElements.hasMoreElements()) {
			Title title = (Title) titleElements.nextElement();
			// Titles without a position, color or text are skipped; the position becomes the text
			// baseline.
			if (title.getPosition() == null
				|| title.getColor() == null
				|| title.getText() == null)
				continue;
			g.setColor(title.getColor());
			g.setFont(title.getFont());
			g.drawString(
				title.getText(),
				this.getX(title.getPosition(), 0),
				this.getY(title.getPosition(), 0));
		}
	}

	/**
	 * draw rollover
	 */
	public void drawRollover(boolean showRollover) {
		// Repaints only the rollover box, and only when the mode changes, using the component's
		// current Graphics instead of a full paint.
		if (showingRoloverValues != showRollover){
			this.showingRoloverValues = showRollover;
			drawRollover(this.getGraphics());
		}
	}


	/**
	 * Uses the same box and row layout as drawLegend; the content is either the entries built by
	 * pointContained or the general text lines, chosen by showingRoloverValues.
	 */
	private void drawRollover(Graphics g) {
		if (rollover == null)
			return;

		Point rolPos = rollover.getPosition();
		int xLeft = this.getX(rolPos, 0);
		int yBottom = this.getY(rolPos, 0);
		int xWidth = rollover.getSize().getX();
		int yHeight = rollover.getSize().getY();

		g.setFont(this.rolloverTitlesFont);
		FontMetrics metrics = g.getFontMetrics();
		int iFontHeight = metrics.getHeight();

		Shape originalClipShape = g.getClip();

		g.setClip(xLeft, yBottom, xWidth + 1, yHeight + 1);

		g.setColor(rollover.getBackgroundColor());
		g.fillRect(xLeft, yBottom, xWidth, yHeight);
		if (rollover.showBorder()) {
			g.setColor(rollover.getBorderColor());
			g.drawRect(xLeft, yBottom, xWidth, yHeight);
		}


		if (showingRoloverValues) {
			Vector rolloverEntries = rollover.getEntries();
			if (rolloverEntries == null)
				return;

			Enumeration rolloverElements = rolloverEntries.elements();
			int i = 0;
			while (rolloverElements.hasMoreElements()) {
				LegendEntry entry =
					(LegendEntry) rolloverElements.nextElement();
				if (entry.getColor() == null || entry.getSeriesTitle() == null)
					continue;

				g.setColor(entry.getColor());

				g.fillRect(
					this.getX(rolPos, iFontHeight / 2),
					this.getY(
						rolPos,
						iFontHeight - 2 - (i + 1) * (iFontHeight + 2)),
					iFontHeight,
					iFontHeight);

				g.setColor(rollover.getTextColor());
				g.drawString(
					entry.getSeriesTitle(),
					this.getX(rolPos, iFontHeight * 2),
					this.getY(
						rolPos,
						iFontHeight / 2 - 5 - (i + 1) * (iFontHeight + 2)));

				i++;
			}
		} else {
			// General text lines use the same row spacing as the entries, but without swatches.
			g.setColor(rollover.getTextColor());
			for (int i = 0; i < rollover.getGeneralText().length; i++){
				g.drawString(
					rollover.getGeneralText()[i],
					this.getX(rolPos, iFontHeight * 2),
					this.getY(
						rolPos,
						iFontHeight / 2 - 5 - (i + 1) * (iFontHeight + 2)));

			}
		}

		g.setClip(originalClipShape);
	}

	/**
	 * Tests (x, y) in panel pixels against each bar's box from the last paint, in order, and the
	 * first hit wins. On a hit over a different bar it replaces the rollover entries with one per
	 * section, each holding the section color and its value formatted with the rollover's pattern.
	 */
	public boolean pointContained(int x, int y) {
		// Without a rollover, no hit is ever reported.
		if (rollover == null)
			return false;
			
		Enumeration enumBars = bars.elements();
		int i = 0;
		while (enumBars.hasMoreElements()) {
			// Incrementing before the test numbers bars from 1, so currentBar's initial 0 never
			// matches a bar.
			i++;
			Bar bar = (Bar) enumBars.nextElement();
			if ((x >= bar.getCurrentXMin())
				&& (x <= bar.getCurrentXMax())
				&& (y >= bar.getCurrentYMin())
				&& (y <= bar.getCurrentYMax())) {

				if (currentBar != i) {
					currentBar = i; //only rebuild the entries once for each new hit
					Vector entries = new Vector();
					Enumeration sections = bar.sections();
					DecimalFormat myForm =
						new DecimalFormat(rollover.getFormatString());
					while (sections.hasMoreElements()) {
						BarSection section = (BarSection) sections.nextElement();
						String drawString = myForm.format(section.getValue());
						entries.addElement(
							new LegendEntry(section.getColor(), drawString));
						rollover.setEntries(entries);
					}

				}
				return true;
			}
		}
		return false;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color aColor) {
		backgroundColor = aColor;
	}

	public void setAppletHeight(int newAppletHeight) {
		appletHeight = newAppletHeight;
	}
	public void setAppletWidth(int newAppletWidth) {
		appletWidth = newAppletWidth;
	}

	/**
	 * Returns the stored applet size instead of the component's own size; getY depends on
	 * getHeight.
	 */
	public int getWidth() {
		return this.appletWidth;
	}

	public int getHeight() {
		return this.appletHeight;
	}

	public Grid getGrid() {
		return grid;
	}

	public void setGrid(Grid grid) throws BarChartException {
		this.grid = grid;
	}

	//returns absolute X value in panel space based on the relative value and api
	public int getX(Point api, int x) {
		return x + api.getX();
	}
	//returns absolute Y value in panel space based on the relative value and api
	public int getY(Point api, int y) {
		// Flips Y: with height 200, a point y of 20 and a relative y of 30, the result is 200 - 50
		// = 150 pixels from the top.
		return this.getHeight() - (y + api.getY());
	}

	/**
	 * Adds the title.
	 * @param title The title to add
	 */
	public void addTitle(Title title) {
		titles.addElement(title);
	}

	/**
	 * Adds the dataSeries.
	 * The bars are created when the first series is added.
	 * @param singleSeries The series to add
	 */
	public void addDataSeries(DataSeries singleSeries)
		throws BarChartException {

		// A null series is rejected before any state changes.
		if (singleSeries == null)
			throw new BarChartException("Series cannot be null");

		// If a later length check throws, the series stays in allSeries and the bars already
		// visited keep their new sections.
		this.allSeries.addElement(singleSeries);
		Bar bar;
		Double value;
		Enumeration valuesEnum = singleSeries.getValues().elements();
		//create one bar per value of the first series
		if (bars.isEmpty()) {
			// Only the first series creates bars; later series only add sections.
			while (valuesEnum.hasMoreElements()) {
				bars.addElement(new Bar(this.barWidth));
				valuesEnum.nextElement();
			}
		}

		Enumeration barsEnum = bars.elements();
		valuesEnum = singleSeries.getValues().elements();
		// Bars and values are walked together: a series shorter than the bar count throws, and
		// extra values past the last bar are ignored; check later rejects series of differing
		// lengths.
		while (barsEnum.hasMoreElements()) {
			if (!valuesEnum.hasMoreElements())
				throw new BarChartException(
					"Number of values in the series does not match "
						+ "number of bars");
			bar = (Bar) barsEnum.nextElement();
			value = (Double) valuesEnum.nextElement();
			// intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
			bar.addSection(
				new BarSection(
					singleSeries.getColor(),
					value.intValue()));
		}

		// Entries are only added if a legend was set before this call; a legend set later lacks
		// them.
		if (legend != null) {
			LegendEntry entry =
				new LegendEntry(
					singleSeries.getColor(),
					singleSeries.getSeriesTitle());
			legend.addLegendEntry(entry);

		}
	}

	public void getBar(int index) {
		bars.get(index);
	}

	/**
	 * @return Legend
	 */
	public Legend getLegend() {
		return this.legend;
	}

	/**
		 * Returns the rollover.
		 * @return Rollover
		 */
	public Rollover getRollover() {
		return rollover;
	}

	/**
	 * Sets the legend.
	 * @param legend The legend to set
	 */
	public void setLegend(Legend legend) {
		this.legend = legend;
	}

	/**
		 * Sets the rollover.
		 * @param rollover The rollover to set
		 */
	public void setRollover(Rollover rollover) {
		this.rollover = rollover;
	}

	/**
	 * Returns the allSeries.
	 * @return Vector
	 */
	public Vector getAllSeries() {
		return allSeries;
	}

	/**
	 * Sets the allSeries.
	 * @param allSeries The allSeries to set
	 */
	public void setAllSeries(Vector allSeries) {
		this.allSeries = allSeries;
	}

	/**
	 * Returns the barWidth.
	 * @return int
	 */
	public int getBarWidth() {
		return barWidth;
	}

	/**
	 * Sets the barWidth.
	 * @param barWidth The barWidth to set
	 */
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	/**
	 * Checks the grid, legend and rollover when present, then every bar, then requires at least
	 * one series with equal lengths across all series, stopping at the first failure.
	 */
	public void check() throws BarChartException {
		if (this.grid != null)
			this.grid.check();
		if (this.legend != null)
			this.legend.check();
		if (this.rollover != null)
			this.rollover.check();
		if (bars == null)
			return;
		Enumeration barsEnum = bars.elements();
		while (barsEnum.hasMoreElements()) {
			Bar bar = (Bar) barsEnum.nextElement();
			bar.check();
		}
		if (allSeries.size() == 0)
			throw new BarChartException(
				"Data series error: No data series were found.");
		DataSeries serie;
		Integer numPoints = null;
		Enumeration seriesEnum = this.allSeries.elements();
		while (seriesEnum.hasMoreElements()) {
			serie = (DataSeries) seriesEnum.nextElement();
			// The first series fixes the expected length; lengths 4, 4 and 3 fail on the third
			// series.
			if (numPoints == null)
				numPoints = new Integer(serie.getValues().size());
			else if (numPoints.intValue() != serie.getValues().size())
				throw new BarChartException(
					"Data series error: The number of points in "
						+ "each series does not match.");
			serie.check();
		}
	}

	public Font getAxisTitleFontStyle() {
		return xAxisTitleFontStyle;
	}

	public void setAxisTitleFontStyle(Font string) {
		xAxisTitleFontStyle = string;
	}

}
