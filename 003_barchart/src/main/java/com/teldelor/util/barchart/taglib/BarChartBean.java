package com.teldelor.util.barchart.taglib;

import com.teldelor.util.barchart.Bar;
import com.teldelor.util.barchart.BarChartException;
import com.teldelor.util.barchart.BarSection;
import com.teldelor.util.barchart.DataSeries;
import com.teldelor.util.barchart.Grid;
import com.teldelor.util.barchart.Legend;
import com.teldelor.util.barchart.Point;
import com.teldelor.util.barchart.Rollover;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Java-bean used by the BarChartTag used to manipulate the data required to
 * generate a bar chart. It is populated by the BarChartTag instance.
 */
public class BarChartBean {

	/**
	 * Specifies to draw using an applet
	 */
	public static final String PRESENT_APPLET = "applet";

	/**
	 * Specifies to draw using an imagemap
	 */
	public static final String PRESENT_IMAGEMAP = "imagemap";

	/**
	 * Specifies to draw using an image (&lt;img&gt;)
	 */
	public static final String PRESENT_IMAGE = "image";

	/**
	 * Specifies to draw a GIF image for the PRESENT_IMAGE (&lt;img&gt;) mode
	 */
	public static final String IMAGE_TYPE_GIF = "gif";

	/**
	 * Specifies to draw a JPEG image for the PRESENT_IMAGE (&lt;img&gt;) mode
	 */
	public static final String IMAGE_TYPE_JPEG = "jpeg";

	/**
	 * The presentation mode used to generate the bar chart.
	 */
	private String mode = PRESENT_IMAGEMAP;

	/**
	 * The image type used for generation when in image mode.
	 */
	private String imageType = IMAGE_TYPE_GIF;

	/**
	 * The default background color to use when generating the bar chart.
	 */
	private Color backgroundColor = new Color(255, 255, 255);

	/**
	 * The default decimal format string used to format values in the bar chart.
	 */
	private String decimalFormatString = "$#,##0;($#,##0)";

	/**
	 * The archive used by client to generate the bar chart.
	 */
	private String archive = null;

	/**
	 * If BarChartTag asParam(), this style is used in conjunction with
	 * <code>getBorderImage</code> to draw the image.
	 */
	private String borderStyle = "databorder";

	/**
	 * If BarChartTag asParam(), this image is used in conjunction with
	 * <code>getBorderStyle</code> to draw the image.
	 */
	private String borderImage = "/assets/unmanaged/images/s.gif";

	/**
	 * The default height of the bar chart.
	 */
	private int height = 0;

	/**
	 * The default Width of the bar chart.
	 */
	private int width = 0;

	/**
	 * The default bar width of the bars in the bar chart; relative to grid.
	 */
	private int barWidth = 0;

	/**
	 * The grid used to render the back ground of the bar chart.
	 */
	private Grid grid = null;

	/**
	 * An Array list of Titles defined for the X axis.
	 */
	private ArrayList xTitles = new ArrayList();

	/**
	 * Definition for the legend used in the generation of bar chart.
	 */
	private Legend legend = null;

	/**
	 * The definition of the Rollover.
	 */
	private Rollover rollover = null;

	/**
	 * ArrayList containing all the series of data describing the values of the
	 * bar chart.
	 */
	private ArrayList allSeries = new ArrayList();

	/**
	 * ArrayList containing all the defined titles.
	 */
	private ArrayList titles = new ArrayList();

	/**
	 * ArrayList containing all the bars used for drawing the bar chart. The
	 * content of this attribute is derived from the series of data.
	 */
	private ArrayList bars = new ArrayList();

	// ///////////////////////////////////
	// Public Methods
	// ///////////////////////////////////

	/**
	 * Returns the default background color for this bar chart.
	 *
	 * @return default background color for this bar chart.
	 */
	public Color getBackgroundColor() {
		// This may be null if it was set that way; the applet output then falls back to white.
		return backgroundColor;
	}

	/**
	 * Sets the default background color for this bar chart.
	 *
	 * @param backgroundColor
	 *            The backgroundColor to set.
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Returns the client archive used to generate the bar chart. If no archive
	 * is specified, then return null.
	 *
	 * @return the client archive used to generate the bar chart.
	 */
	public String getArchive() {
		return archive;
	}

	/**
	 * Sets the client archive need to be used to generate the bar chart. If no
	 * archive string is specified pass, then null.
	 *
	 * @param archive
	 *            the client archive need to be used to generate the bar chart.
	 */
	public void setArchive(String archive) {
		this.archive = archive;
	}

	/**
	 * Returns the decimal format string used to format values in the bar chart.
	 *
	 * @return the decimal format string used to format values in the bar chart.
	 */
	public String getDecimalFormatString() {
		return decimalFormatString;
	}

	/**
	 * Sets the decimal format string used to format values in the bar chart.
	 *
	 * @param decimalFormatString
	 *            The decimalFormatString to set.
	 */
	public void setDecimalFormatString(String decimalFormatString) {
		this.decimalFormatString = decimalFormatString;
	}

	/**
	 * Return the grid associated with this bar chart.
	 *
	 * @return grid associated with this bar chart.
	 */
	public Grid getGrid() {
		return grid;
	}

	/**
	 * Sets the grid associated with this bar chart.
	 *
	 * @param grid
	 *            The grid to set.
	 */
	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	/**
	 * Returns the width in pixels of the bars in the bar chart.
	 *
	 * @return width in pixels of the bars in the bar chart.
	 */
	public int getBarWidth() {
		return barWidth;
	}

	/**
	 * Sets the width in pixels of the bars in the bar chart.
	 *
	 * @param barWidth
	 *            The barWidth to set.
	 */
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	/**
	 * Returns a array list of ArrayList object describing the title to be used
	 * for each bar in the bar chart. The number of sub-lists in this structure
	 * describe the number of lines required to generate the title. Each line
	 * content is described by a string in the sub array list.
	 *
	 * @return an array list of ArrayList object.
	 */
	public ArrayList getXTitles() {
		return xTitles;
	}

	/**
	 * Sets the titles array list containing each title to be used in the
	 * generation of the bar chart.
	 *
	 * @param xTitles
	 *            The xTitles to set.
	 */
	public void setXTitles(ArrayList xTitles) {
		this.xTitles = xTitles;
	}

	/**
	 * Returns the legend associated with this bar chart. If no legend defined
	 * then this method returns null.
	 *
	 * @return legend associated with this bar chart; null otherwise.
	 */
	public Legend getLegend() {
		return legend;
	}

	/**
	 * Sets the legend to associate to this bar chart. If null then no legend is
	 * included in the bar chart.
	 *
	 * @param legend
	 *            The legend to set.
	 */
	public void setLegend(Legend legend) {
		this.legend = legend;
	}

	/**
	 * Returns the rollover associated with the bar chart. If no rollover is
	 * defined in the chart, this method returns null.
	 *
	 * @return the rollover associated with the bar chart; null if not rollover
	 *         is defined.
	 */
	public Rollover getRollover() {
		return rollover;
	}

	/**
	 * Sets the rollover for this bar chart. If null then rollover has not been
	 * defined for this bar chart.
	 *
	 * @param rollover
	 *            The rollover to set.
	 */
	public void setRollover(Rollover rollover) {
		this.rollover = rollover;
	}

	/**
	 * The the array list containing all the data series used generate the bar
	 * chart. If null then there is no data.
	 *
	 * @return array list containing the data used to generate the bar chart.
	 */
	public ArrayList getAllSeries() {
		return allSeries;
	}

	/**
	 * Sets the array list containing all the data series used generate the bar
	 * chart. If null then there is no data.
	 *
	 * @param allSeries
	 *            The allSeries to set.
	 */
	public void setAllSeries(ArrayList allSeries) throws BarChartException {
		// The grid must be set before a non-null list is passed, and barWidth must be set before
		// the first series, because new bars take the current width. The bars list is not cleared,
		// so a second call stacks the new series onto the existing bars.
		this.allSeries = allSeries;

		if (allSeries == null) {
			// A null list is stored as is and leaves the bars untouched.
			return; // There is no data.
		}

		Iterator seriesIt = allSeries.iterator();

		while (seriesIt.hasNext()) {
			// The first series fixes how many bars there are; each later series adds one section
			// to every bar.
			addDataSeries((DataSeries) seriesIt.next());
		}

		Iterator barsIt = this.bars.iterator();
		// x walks along the grid in grid units. It starts at the left offset and steps by
		// barDeltaOffset for each bar.
		double x = grid.getBarLeftOffset();
		Point gridPos = grid.getPosition();

		while (barsIt.hasNext()) {
			Bar bar = (Bar) barsIt.next();
			Enumeration sections = bar.sections();
			// These are running totals in value units: positive sections stack up from zero into
			// currentYMax, and negative ones stack down into currentYMin.
			int currentYMax = 0;
			int currentYMin = 0;

			// Both extents start at the zero baseline, converted to screen coordinates, with the
			// gap applied on the YMax side only. A bar whose sections are all skipped keeps these
			// values.
			bar.setCurrentYMax(getY(gridPos, grid.getY(currentYMin) + bar.getBarGap()));
			bar.setCurrentYMin(getY(gridPos, grid.getY(currentYMax)));

			while (sections.hasMoreElements()) {
				BarSection section = (BarSection) sections.nextElement();

				// Bars whose x lies at or beyond the grid width keep only the baseline extents set
				// above.
				if (x < grid.getSize().getX()) {
					// This centres the bar on x. With grid.getX(x) = 100 and a bar width that maps
					// to 20, the left edge is 100 - 10 = 90, plus the grid X position. Integer
					// division drops the half pixel on odd widths.
					int xLeft = getX(gridPos, grid.getX(x) - grid.getX(bar.getBarWidth()) / 2);
					int xWidth = grid.getX(bar.getBarWidth());

					bar.setCurrentXMin(xLeft);
					bar.setCurrentXMax(xLeft + xWidth);

					// Zero counts as positive: it is stacked on top without changing the height.
					if (section.getValue() >= 0) {
						// Sections of 30 then 20 give currentYMax values of 30 then 50, and the
						// top becomes the screen Y of 50 in grid units.
						int y = currentYMax + section.getValue();
						int yTop = getY(gridPos, grid.getY(y));

						currentYMax = y;
						// Screen Y shrinks as values grow, so the top of the bar is stored as
						// CurrentYMin.
						bar.setCurrentYMin(yTop);
					} else {
						// Negative sections grow downward from the current bottom. The stored YMax
						// is the screen Y of the old bottom plus the section height, less the gap.
						int y = currentYMin + section.getValue();
						int yTop = getY(gridPos, grid.getY(currentYMin));
						int yHeight = grid.getY(currentYMin) - grid.getY(y) - bar.getBarGap();

						currentYMin = y;
						bar.setCurrentYMax(yTop + yHeight);
					}
				} // if - inside width
			} // for each section
			// x advances for every bar, even a skipped one, so later bars keep their slots.
			x += grid.getBarDeltaOffset();
		} // for each bar
	}

	/**
	 * Translates and adds the data contained in the DataSeries object to the
	 * data being constructed from the Tag.
	 *
	 * @param singleSeries
	 *            series of data to be processed.
	 */
	private void addDataSeries(DataSeries singleSeries) throws BarChartException {
		Iterator valuesIt = singleSeries.getValues().iterator();

		// Bars are created only when the list is empty: one per value of this series, each with
		// the current barWidth.
		if (this.bars.isEmpty()) {
			while (valuesIt.hasNext()) {
				this.bars.add(new Bar(barWidth));
				valuesIt.next();
			}
		}

		// Adding the data as sections in the corresponding bars
		Iterator barsIt = this.bars.iterator();
		valuesIt = singleSeries.getValues().iterator();

		while (barsIt.hasNext()) {
			// A series with fewer values than there are bars fails. Values beyond the bar count
			// are ignored.
			if (!valuesIt.hasNext()) {
				throw new BarChartException("Number of values in the series does not match number of bars");
			}
			Bar bar = (Bar) barsIt.next();
			Double value = (Double) valuesIt.next();
			// intValue truncates toward zero, so 12.9 becomes a section of 12 and -3.7 one of -3.
			bar.addSection(new BarSection(singleSeries.getColor(), value.intValue()));
		}
	}

	/**
	 * The Titles for the bar chart. Titles will include any lines placed on the
	 * bar-chart (for example the heading or the X axis title).
	 *
	 * @return Returns the titles.
	 */
	public ArrayList getTitles() {
		return titles;
	}

	/**
	 * Sets the Titles for the bar chart. Titles will include any lines placed
	 * on the bar-chart (for example the heading or the X axis title).
	 *
	 * @param titles
	 *            The titles to set.
	 */
	public void setTitles(ArrayList titles) {
		this.titles = titles;
	}

	/**
	 * Return the mode from those defined in this bar chart takes to specify
	 * either an image mode, image map mode, or applet mode.
	 *
	 * @return Returns mode defined in the bar chart tag.
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * Sets the mode used to define the bar chart presentation.
	 *
	 * @param mode
	 *            The mode to set.
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * The height defined for the bar chart.
	 *
	 * @return Returns the height defined for the bar chart.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Sets the height for the image generated on the bar chart.
	 *
	 * @param height
	 *            The height to set.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * The width defined for the image generated in the bar chart tag.
	 *
	 * @return Returns the width.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Sets the width defined for the image generated on the bar chart tag.
	 *
	 * @param width
	 *            The width to set.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * If BarChartTag asParam(), this style is used in conjunction with
	 * <code>getBorderImage</code> to draw the image.
	 *
	 * @return Returns the borderStyle.
	 */
	public String getBorderStyle() {
		return borderStyle;
	}

	/**
	 * Sets the If BarChartTag asParam(), this style is used in conjunction with
	 * <code>getBorderImage</code> to draw the image.
	 *
	 * @param borderStyle
	 *            The borderStyle to set.
	 */
	public void setBorderStyle(String borderStyle) {
		this.borderStyle = borderStyle;
	}

	/**
	 * If BarChartTag asParam(), this image is used in conjunction with
	 * <code>getBorderStyle</code> to draw the image.
	 *
	 * @return Returns the borderImage.
	 */
	public String getBorderImage() {
		return borderImage;
	}

	/**
	 * Sets the If BarChartTag asParam(), this image is used in conjunction with
	 * <code>getBorderStyle</code> to draw the image.
	 *
	 * @param borderImage
	 *            The borderImage to set.
	 */
	public void setBorderImage(String borderImage) {
		this.borderImage = borderImage;
	}

	/**
	 * Returns the bars used in the generation of the bar-chart. These bars are
	 * derived from the data series and represent the data used to generate the
	 * bar chart.
	 *
	 * @return Returns the bars used in the generation of the bar-chart.
	 */
	public ArrayList getBars() {
		return bars;
	}

	/**
	 * Set the bars array list used to generate the bar chart.
	 *
	 * @param bars
	 *            The bars to set.
	 */
	public void setBars(ArrayList bars) {
		// setAllSeries adds sections to whatever list is set here, and builds new bars only when
		// that list is empty.
		this.bars = bars;
	}

	// ///////////////////////////////////
	// Private Methods
	// ///////////////////////////////////

	/**
	 * Adds the X offset passed as parameter to the OffScreen image starting
	 * point based on the position of the graph grid.
	 *
	 * @param position
	 *            position of the grid
	 * @param inX
	 *            value to be offset
	 * @return the offset X value.
	 */
	private int getX(Point position, int inX) {
		// This shifts a grid-relative X by the grid position: 40 with the grid at X 10 gives 50.
		return inX + position.getX();
	}

	/**
	 * Adds the Y offset passed as parameter to the OffScreen image starting
	 * point based on the position of the graph grid.
	 *
	 * @param position
	 *            position of the grid.
	 * @param inY
	 *            value to be offset.
	 * @return the offset Y value.
	 */
	private int getY(Point position, int inY) {
		// This flips to screen coordinates, where Y grows downward. With a height of 200, a grid Y
		// of 20 and inY of 50, the result is 200 - 70 = 130.
		return getHeight() - (inY + position.getY());
	}

	/**
	 * Returns the image type used to generate the bar chart, for example
	 * IMAGE_TYPE_JPEG or IMAGE_TYPE_GIF.
	 *
	 * @return the image type uses to generate the bar chart.
	 */
	public String getImageType() {
		return this.imageType;
	}

	/**
	 * @param imageType
	 *            the imageType to set
	 */
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

}
