/*
 * Builds a line chart inside an applet from the applet's HTML parameters, each a comma-separated
 * string that starts with three RGB components. init puts one LineChartPanel in a one-cell grid so
 * it fills the applet. It then runs the parsers for "options", "gridOptions", "xParms", "yParms"
 * and "xLabels", each pushing its settings straight into that shared panel. Parse errors are
 * printed to standard output rather than stopping the applet, so defaults or settings read before
 * the error stay in effect. The numbered "lineN" series and the labels reach the panel last, in a
 * single setChartValues call.
 */
package com.teldelor.util.linechart.applet;

import com.teldelor.util.linechart.LineChartPanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.StringTokenizer;
import java.util.Vector;

public class LineChartApplet extends Applet {

	private static final String DEFAULT_TITLE = null;
	private static final int DEFAULT_X_INTERVAL = 1;
	private static final String DEFAULT_X_TITLE = null;
	private static final int DEFAULT_Y_INTERVAL = 1;
	private static final String DEFAULT_Y_TITLE = null;
	private static final double DEFAULT_Y_RANGE_MIN = Double.MAX_VALUE;
	private static final double DEFAULT_Y_RANGE_MAX = Double.MIN_VALUE;
	private static final Color DEFAULT_GRID_COLOR = new Color(232, 232, 232);
	private static final String DEFAULT_Y_AXIS_STYLE = "#";

	private LineChartPanel lineChart = new LineChartPanel();;

	/**
	 * Reads the next three tokens as red, green and blue, each 0 to 255, and leaves the tokenizer
	 * on the fourth token so callers can keep reading. For "0,128,255,Sales" it returns that
	 * colour and leaves "Sales". It throws if fewer than three tokens remain, if a token is out of
	 * range, or if a token is not an integer, for example because of a space around it.
	 */
	private static Color getColor(StringTokenizer st) throws Exception {
		int[] colors = new int[3];
		for (int i = 0; i < 3; i++) {
			if (!st.hasMoreTokens()) {
				throw new Exception("Missing color value. Expecting 3 values, only found " + i);
			}
			String color = st.nextToken();
			colors[i] = Integer.parseInt(color);
			if (colors[i] < 0 || colors[i] > 255) {
				throw new Exception("Invalid color value " + colors[i]);
			}
		}
		return new Color(colors[0], colors[1], colors[2]);
	}

	/**
	 * Turns every remaining token into a double. An empty remainder gives a zero-length array, and
	 * a non-numeric token throws NumberFormatException to the caller.
	 */
	private static double[] getValues(StringTokenizer st) {
		Vector values = new Vector();
		while (st.hasMoreTokens()) {
			values.addElement(new Double(st.nextToken()));
		}
		double[] result = new double[values.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((Double) values.elementAt(i)).doubleValue();
		}
		return result;
	}

	/**
	 * Expects a label colour, then the first and last X grid widths, then the labels, so a label
	 * can never contain a comma. A missing parameter makes the StringTokenizer constructor throw,
	 * which gives an empty array. The colour is set on the panel before the widths are read, so it
	 * survives a later error.
	 */
	private String[] getXAxisLabels() {
		String xAxisLabels = getParameter("xLabels");
		Vector labels = new Vector();
		try {
			StringTokenizer st = new StringTokenizer(xAxisLabels, ",");
			Color xAxisLabelColor = getColor(st);
			lineChart.setXAxisLabelFontColor(xAxisLabelColor);
			lineChart.setFirstAndLastXGridWidths((new Double(st.nextToken())).doubleValue(), (new Double(st.nextToken())).doubleValue());
			while (st.hasMoreTokens()) {
				labels.addElement(st.nextToken());
			}
		} catch (Exception e) {
			System.out.println("Problem parsing 'xLabels': " + e);
		}
		String[] result = new String[labels.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (String) labels.elementAt(i);
		}
		return result;
	}

	public void init() {
		super.init();
		setLayout(new java.awt.GridLayout(1, 1));
		add(lineChart);
		parseOptions();
		parseGridOptions();
		parseXParms();
		parseYParms();
		// The labels are read before the series. They are passed to the panel together with the
		// series, after the panel settings.
		String[] xAxisLabels = getXAxisLabels();
		Vector valueVector = new Vector();
		Vector colorVector = new Vector();
		int i = 1;
		// Reads line1, line2 and so on until the first missing number. With line1, line2 and line4
		// only two series are loaded. A malformed line also ends the loop, but the series before
		// it are kept.
		for (;;) {
			String line = getParameter("line" + i++);
			if (line == null) {
				break;
			}
			StringTokenizer st = new StringTokenizer(line, ",");
			try {
				Color color = getColor(st);
				valueVector.addElement(getValues(st));
				colorVector.addElement(color);
			} catch (Exception e) {
				System.out.println("Error parsing parameter 'line" + (i - 1) + "': " + e);
				break;
			}
		}
		// The values and colours are parallel arrays: series i is drawn in colors[i].
		double[][] values = new double[colorVector.size()][];
		Color[] colors = new Color[colorVector.size()];
		for (i = 0; i < colorVector.size(); i++) {
			colors[i] = (Color) colorVector.elementAt(i);
			values[i] = (double[]) valueVector.elementAt(i);
		}
		try {
			lineChart.setChartValues(values, xAxisLabels, colors);

		} catch (Exception e) {
			System.out.println("Can't setChartValues: " + e);
		}

	}

	/**
	 * Expects a grid colour, Y minimum, Y maximum, X label interval and Y units per tick, with an
	 * optional Y style at the end. The interval, style and colour setters run even when the
	 * parameter is absent, which applies the defaults: interval 1 and style "#", giving format 0.
	 */
	private void parseGridOptions() {
		double yRangeMin = DEFAULT_Y_RANGE_MIN;
		double yRangeMax = DEFAULT_Y_RANGE_MAX;
		int xAxisInterval = DEFAULT_X_INTERVAL;
		int yAxisInterval = DEFAULT_Y_INTERVAL;
		Color gridColor = DEFAULT_GRID_COLOR;
		String yAxisStyle = DEFAULT_Y_AXIS_STYLE;
		String gridOptions = getParameter("gridOptions");
		if (gridOptions != null) {
			StringTokenizer st = new StringTokenizer(gridOptions, ",");

			try {
				gridColor = getColor(st);
				yRangeMin = (new Double(st.nextToken())).doubleValue();
				yRangeMax = (new Double(st.nextToken())).doubleValue();
				xAxisInterval = Integer.parseInt(st.nextToken());
				yAxisInterval = Integer.parseInt(st.nextToken());
				if (st.hasMoreTokens()) {
					yAxisStyle = st.nextToken();
				}
			} catch (Exception e) {
				System.out.println("Problem parsing 'gridOptions': " + e);
			}
		}
		// label format codes: 1 for "$", 2 for "%", 0 otherwise
		if ("$".equals(yAxisStyle)) {
			lineChart.setYAxisLabelFormat(1);
		} else if ("%".equals(yAxisStyle)) {
			lineChart.setYAxisLabelFormat(2);
		} else {
			lineChart.setYAxisLabelFormat(0);
		}
		lineChart.setGridLineColor(gridColor);
		lineChart.setLabelXAxisAtEveryNoOfTick(xAxisInterval);
		lineChart.setYAxisUnitsPerTick(yAxisInterval);
		if (gridOptions != null) { // else the panel keeps its own range, from the values
			lineChart.setYAxisRange(yRangeMin, yRangeMax);
		}

	}

	/**
	 * Expects a background colour, then an optional title. If the colour fails to parse, the title
	 * token is never reached.
	 */
	private void parseOptions() {
		String options = getParameter("options");
		String title = DEFAULT_TITLE;
		if (options != null) {
			StringTokenizer st = new StringTokenizer(options, ",");
			try {
				Color background = getColor(st);
				lineChart.setBackgroundColor(background);
				if (st.hasMoreTokens()) {
					title = st.nextToken();
				}
			} catch (Exception e) {
				System.out.println("Problem parsing 'options': " + e);
			}
		}
		// Runs even without the parameter, so the title is set to null.
		lineChart.setLineChartTitle(title);		
	}

	/**
	 * Expects an X-title colour and an optional title, the same layout as "options".
	 */
	private void parseXParms() {
		String xAxisParms = getParameter("xParms");
		String xAxisTitle = DEFAULT_X_TITLE;
		if (xAxisParms != null) {
			StringTokenizer st = new StringTokenizer(xAxisParms, ",");
			try {
				Color xAxisTitleColor = getColor(st);
				lineChart.setXAxisTitleFontColor(xAxisTitleColor);
				if (st.hasMoreTokens()) {
					xAxisTitle = st.nextToken();
				}
			} catch (Exception e) {
				System.out.println("Problem parsing 'xParms': " + e);
			}
		}
		lineChart.setXAxisTitle(xAxisTitle);						
	}

	/**
	 * Expects a Y-title colour and an optional title. The title is applied unconditionally, so it
	 * is null when absent.
	 */
	private void parseYParms() {
		String yAxisParms = getParameter("yParms");
		String yAxisTitle = DEFAULT_Y_TITLE;
		if (yAxisParms != null) {
			StringTokenizer st = new StringTokenizer(yAxisParms, ",");
			try {
				Color yAxisTitleColor = getColor(st);
				lineChart.setYAxisTitleFontColor(yAxisTitleColor);
				if (st.hasMoreTokens()) {
					yAxisTitle = st.nextToken();
				}
			} catch (Exception e) {
				System.out.println("Problem parsing 'yParms': " + e);
			}
		}
		lineChart.setYAxisTitle(yAxisTitle);						
	}

}
