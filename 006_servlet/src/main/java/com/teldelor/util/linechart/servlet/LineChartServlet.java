package com.teldelor.util.linechart.servlet;

import Acme.JPM.Encoders.GifEncoder;

import com.teldelor.util.linechart.LineChartPanel;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Creates a GIF or JPEG image of a <b>LineChartPanel</b>.
 * <br>
 */
public final class LineChartServlet extends HttpServlet {

	private static final String DEFAULT_TITLE = null;
	private static final int DEFAULT_X_INTERVAL = 1;
	private static final String DEFAULT_X_TITLE = null;
	private static final int DEFAULT_Y_INTERVAL = 1;
	private static final String DEFAULT_Y_TITLE = null;
	private static final double DEFAULT_Y_RANGE_MIN = Double.MAX_VALUE;
	private static final double DEFAULT_Y_RANGE_MAX = Double.MIN_VALUE;
	private static final Color DEFAULT_GRID_COLOR = new Color(232, 232, 232);
	private static final String DEFAULT_Y_AXIS_STYLE = "#";

	private Logger logger = Logger.getLogger(LineChartServlet.class);

	/**
	 * @see javax.servlet.GenericServlet#destroy()
	 */
	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * <b>doGet()</b> immediately calls <b>doPost</b>(), which does all the work of
	 * collecting data, converting it to a LineChart, and sending it to the client.
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		// GET and POST are handled identically.
		doPost(request, response);
	}

	/**
	 * doPost() is the heart and soul of the whole Chart thing.
	 * <p>
	 * Quite a bit of work is actually carried
	 * out by the calls to gatherParameters() which makes half a dozen calls to
	 * determine Chart parameters.
	 * <p>
	 * Also note the call to paint() - the job of the paint() method is to rasterize
	 * the Chart onto the Graphics2D object.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		if (logger.isDebugEnabled()) logger.debug("entry -> doPost");

		int width = 0;
		int height = 0;
		Map parmMap = new HashMap();

		// A non-empty session map replaces the request parameters for every later lookup,
		// including imageType.
		parmMap = getParametersFromSession(request);
		try {
			// Integer.valueOf throws NumberFormatException for a missing (null) parameter as well
			// as for non-numeric text.
			width = Integer.valueOf(getParmValue("width", request, parmMap)).intValue();
			height = Integer.valueOf(getParmValue("height", request, parmMap)).intValue();
		}
		catch (NumberFormatException e) {
			logger.fatal("Problem parsing 'width or height': ", e);
		}

		// A missing or non-numeric width or height leaves it at 0, so this check also rejects it.
		// The long cast keeps the product from overflowing int, and the cap allows at most 4096 x
		// 4096 = 16,777,216 pixels.
		if ((width <= 0) || (height <= 0) || ((long) width * height > 4096L * 4096L))
			throw new ServletException("Problem parsing 'width or height'");

		// Create a new Line Chart object
		LineChartPanel lineChartPanel = new LineChartPanel();
		lineChartPanel.setSize(width, height);
		// Set all the other Line Chart parameters
		gatherParameters(lineChartPanel, request, parmMap);

		// Create buffered image graphics object
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
		Graphics2D graphics = bi.createGraphics();

		// Erase image
		graphics.setColor(lineChartPanel.getBackground());
		graphics.fillRect(0, 0, width, height);

		lineChartPanel.paint(graphics);

		// Send image
		String renderMode = null;
		if (parmMap.size() > 0)
			renderMode = (String)parmMap.get("imageType");
		else
			renderMode = request.getParameter("imageType");

		// A missing imageType or "GIF" (any case) gives a GIF. Every other value gives a JPEG.
		if (renderMode == null || renderMode.equalsIgnoreCase("GIF")) {
			if (logger.isDebugEnabled()) logger.debug("Rendering a GIF");
			response.setContentType("image/gif");
			response.addHeader("Content-Disposition", "filename=linechart.gif");
			ServletOutputStream outStream = response.getOutputStream();
			GifEncoder encoder = new GifEncoder(bi, outStream);
			encoder.encode();
		} else {
			if (logger.isDebugEnabled()) logger.debug("Rendering a JPEG");
			response.setContentType("image/jpg");
			response.addHeader("Content-Disposition", "filename=linechart.jpg");
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(response.getOutputStream());
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bi);
			param.setQuality(1.0f, false); // Highest quality, without forcing baseline tables
			encoder.setJPEGEncodeParam(param);
			encoder.encode(bi);
		}

		// This commits the encoded image to the client.
		response.flushBuffer();

		if (logger.isDebugEnabled()) logger.debug("exit <- doPost");
	}

	/**
	 * @see javax.servlet.GenericServlet#getServletInfo()
	 */
	public String getServletInfo() {
		return
			"Northwind PS LineChartServlet v1.0, "
			+ "Copyright (c) 2004 Northwind Group";
	}

	/**
	 * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	/**
	 * The x-axis labels are parsed before the lines because setChartValues takes them together
	 * with the values.
	 */
	private void gatherParameters(LineChartPanel lineChartPanel, HttpServletRequest request, Map map) {
		if (logger.isDebugEnabled()) logger.debug("entry -> gatherParameters");

		gatherOptions(lineChartPanel, request, map);
		gatherGridOptions(lineChartPanel, request, map);
		gatherXParams(lineChartPanel, request, map);
		gatherYParams(lineChartPanel, request, map);

		String[] xAxisLabels = getXAxisLabels(lineChartPanel, request, map);
		gatherValuesAndLabels(lineChartPanel, request, xAxisLabels, map);

		if (logger.isDebugEnabled()) logger.debug("exit <- gatherParameters");
	}

	/** Accepts the following options separated by semicolons:
	* <li>backcolor; a color;
	* <li>title; A string
	* <br>
	* Example: <br>
	* <param name="options" value=
	 * "255;255;255;Line Chart Title">
	*/
	private void gatherOptions(LineChartPanel lineChartPanel, HttpServletRequest request, Map map) {
		if (logger.isDebugEnabled()) logger.debug("entry -> gatherOptions");

		// The background is set before the title is read. A bad colour skips setLineChartTitle
		// entirely. A title stops at its first semicolon.
		try {
			String options = getParmValue("options", request, map);
			String title = DEFAULT_TITLE;
			if (options != null) {
				StringTokenizer st = new StringTokenizer(options, ";");
				Color background = getColor(st);
				lineChartPanel.setBackgroundColor(background);
				if (st.hasMoreTokens()) {
					title = st.nextToken();
				}
			}
			lineChartPanel.setLineChartTitle(title);
		}
		catch (Exception e) {
			logger.error("Problem parsing 'options': ", e);
		}

		if (logger.isDebugEnabled()) logger.debug("exit <- gatherOptions");
	}

	/**
	 * Accepts the following gridOptions separated by semicolons:
	 * <li>gridcolor; a color;
	 * <li>yRangeMinimum; must be a double
	 * <li>yRangeMaximum; must be a double
	 * <li>xAxisInterval; must be an int
	 * <li>yAxisInterval; must be an int
	 * <li>yAxisStyle; optional, DEFAULT_Y_AXIS_STYLE, "$" or "%"
	 * <br>
	 * Example: <br>
	 * GIF: <param name="gridOptions"   value="226;107;122;2.10176754;3.45889305;20000;10000;$">
	 * JPEG: <param name="gridOptions" value="226;107;122;2.10176754;3.45889305;20000;10000;$">
	 *
	 */
	private void gatherGridOptions(LineChartPanel lineChartPanel, HttpServletRequest request, Map map) {
		if (logger.isDebugEnabled()) logger.debug("entry -> parseGridOptions");

		// All tokens are parsed before any setter runs. A malformed gridOptions therefore leaves
		// the panel's grid settings untouched. At least seven tokens are required, and the eighth
		// is optional.
		try {
			double yRangeMin = DEFAULT_Y_RANGE_MIN;
			double yRangeMax = DEFAULT_Y_RANGE_MAX;
			int xAxisInterval = DEFAULT_X_INTERVAL;
			int yAxisInterval = DEFAULT_Y_INTERVAL;
			Color gridColor = DEFAULT_GRID_COLOR;
			String yAxisStyle = DEFAULT_Y_AXIS_STYLE;

			String gridOptions = getParmValue("gridOptions", request, map);
			if (gridOptions != null) {
				StringTokenizer st = new StringTokenizer(gridOptions, ";");
				gridColor = getColor(st);
				yRangeMin = (new Double(st.nextToken())).doubleValue();
				yRangeMax = (new Double(st.nextToken())).doubleValue();
				xAxisInterval = Integer.parseInt(st.nextToken());
				yAxisInterval = Integer.parseInt(st.nextToken());
				if (st.hasMoreTokens()) {
					yAxisStyle = st.nextToken();
				}
			}

			// Only "$" maps to 1 and "%" maps to 2. Any other style, including the default, maps
			// to 0.
			if ("$".equals(yAxisStyle)) {
				lineChartPanel.setYAxisLabelFormat(1);
			} else if ("%".equals(yAxisStyle)) {
				lineChartPanel.setYAxisLabelFormat(2);
			} else {
				lineChartPanel.setYAxisLabelFormat(0);
			}

			lineChartPanel.setGridLineColor(gridColor);
			lineChartPanel.setLabelXAxisAtEveryNoOfTick(xAxisInterval);
			lineChartPanel.setYAxisUnitsPerTick(yAxisInterval);
			if (gridOptions != null) { // else the panel keeps its own range, from the values
				lineChartPanel.setYAxisRange(yRangeMin, yRangeMax);
			}
		}
		catch (Exception e) {
			logger.error("Problem parsing 'gridOptions': ", e);
		}

		if (logger.isDebugEnabled()) logger.debug("exit <- parseGridOptions");
	}

	/**
	* Accepts the following options separated by semicolons:
	* <li>xAxisTitleColor; a color;
	* <li>xAxisTitle; a string
	* <br>
	* Example:
	* <param name="xParms" value=
	* "000;000;000;X-Axis Title">
	*/
	private void gatherXParams(LineChartPanel lineChartPanel, HttpServletRequest request, Map map) {
		if (logger.isDebugEnabled()) logger.debug("entry -> gatherXParams");

		try{
			String xAxisParms = getParmValue("xParms", request, map);
			String xAxisTitle = DEFAULT_X_TITLE;
			if (xAxisParms != null) {
				StringTokenizer st = new StringTokenizer(xAxisParms, ";");
				Color xAxisTitleColor = getColor(st);
				lineChartPanel.setXAxisTitleFontColor(xAxisTitleColor);
				if (st.hasMoreTokens()) {
					xAxisTitle = st.nextToken();
				}
			}
			lineChartPanel.setXAxisTitle(xAxisTitle);
		}
		catch (Exception e) {
			logger.error("Problem parsing 'xParms': ", e);
		}

		if (logger.isDebugEnabled()) logger.debug("exit <- gatherXParams");
	}

	/**
	* Accepts the following options separated by semicolons:
	* <li>yAxisTitleColor 3 numbers 0 to 255 separated by semicolons
	* <li>yAxisTitle a string
	* <br>
	* Example:
	* <param name="yParms" value="000;000;000;Y-Axis Title">
	*/
	private void gatherYParams(LineChartPanel lineChartPanel, HttpServletRequest request, Map map) {
		if (logger.isDebugEnabled()) logger.debug("entry -> gatherYParams");

		try {
			String yAxisParms = getParmValue("yParms", request, map);
			String yAxisTitle = DEFAULT_Y_TITLE;
			if (yAxisParms != null) {
				StringTokenizer st = new StringTokenizer(yAxisParms, ";");
				Color yAxisTitleColor = getColor(st);
				lineChartPanel.setYAxisTitleFontColor(yAxisTitleColor);
				if (st.hasMoreTokens()) {
					yAxisTitle = st.nextToken();
				}
			}
			lineChartPanel.setYAxisTitle(yAxisTitle);
		}
		catch (Exception e) {
			logger.error("Error parsing yParams" +
						" format must match <param name=\"yParams\" value=\"minY;maxY;xAxisYValue;" +
						"TickDeltaY;GridDeltaY;showYGrid;showYTicks\">", e);
		}

		if (logger.isDebugEnabled()) logger.debug("exit <- gatherYParams");
	}

	private String[] getXAxisLabels(LineChartPanel lineChartPanel, HttpServletRequest request, Map map) {
		if (logger.isDebugEnabled()) logger.debug("entry -> getXAxisLabels");

		String[] result = null;

		try {
			String xAxisLabels = getParmValue("xLabels", request, map);
			Vector labels = new Vector();
			// A missing xLabels makes StringTokenizer throw on null. The error is caught here and
			// the result becomes an empty array, not null. Labels are added only after the colour
			// and both grid widths parse, so a failure leaves no labels.
			try {
				StringTokenizer st = new StringTokenizer(xAxisLabels, ";");
				Color xAxisLabelColor = getColor(st);
				lineChartPanel.setXAxisLabelFontColor(xAxisLabelColor);
				// These two tokens are consumed before any label. For example,
				// "0;0;0;0.5;0.5;Jan;Feb" yields the labels Jan and Feb.
				lineChartPanel.setFirstAndLastXGridWidths((new Double(st.nextToken())).doubleValue(),
														  (new Double(st.nextToken())).doubleValue());
				while (st.hasMoreTokens()) {
					labels.addElement(st.nextToken());
				}
			} catch (Exception e) {
				System.out.println("Problem parsing 'xLabels': " + e);
			}
		
			result = new String[labels.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = (String)labels.elementAt(i);
			}
		}
		catch (Exception e) {
			logger.error("Problem parsing 'xLabels': ", e);
		}

		if (logger.isDebugEnabled()) logger.debug("exit <- getXAxisLabels");

		return result;
	}

	/**
	* gatherValuesAndLabels() accepts a set of lines specifications. For example,
	* <param name="line1" value="187;000;000;031.35;025.34;032.00">
	* <param name="line2" value="000;000;187;36.68;42.45;51.79">
	*
	*/
	private void gatherValuesAndLabels(LineChartPanel lineChartPanel, HttpServletRequest request,
									   String[] xAxisLabels, Map map) {
		if (logger.isDebugEnabled()) logger.debug("entry -> gatherValuesAndLabels");

		Vector valueVector = new Vector();
		Vector colorVector = new Vector();

		// Parse lineN parameters sequentially until one is not found.
		int i = 1;
		while (true) {
			// The post-increment means the next name is already counted, so the message below uses
			// i - 1. Parsing stops at the first missing number, so line1, line2, line4 yields only
			// two lines.
			String   line = getParmValue(("line" + i++), request, map);
			if (line == null) break;
			StringTokenizer st = new StringTokenizer(line,";");
			try {
				Color color = getColor(st);
				// If getValues throws, neither vector grows, so the same index in each still
				// refers to the same line. The first malformed line ends parsing, and later lines
				// are dropped.
				valueVector.addElement(getValues(st));
				colorVector.addElement(color);
			} catch (Exception e) {
				System.out.println("Error parsing parameter 'line" + (i - 1) + "': " + e);
				break;
			}
		}
		double[][] values = new double[colorVector.size()][];
		Color[] colors = new Color[colorVector.size()];
		for (i = 0; i < colorVector.size(); i++) {
			colors[i] = (Color) colorVector.elementAt(i);
			values[i] = (double[]) valueVector.elementAt(i);
		}
		try {
			// A failure here is only logged. The image is still encoded with whatever the panel
			// already holds.
			lineChartPanel.setChartValues(values, xAxisLabels, colors);
		}
		catch (Exception e) {
			logger.error("Can't setChartValues: ", e);
		}

		if (logger.isDebugEnabled()) logger.debug("exit <- gatherValuesAndLabels");
	}

	/**
	 * This consumes every remaining token. A non-numeric token throws NumberFormatException, and
	 * no tokens gives a zero-length array.
	 */
	private static double[] getValues(StringTokenizer st) {
		Vector values = new Vector();
		while (st.hasMoreTokens()) {
			values.addElement(new Double(st.nextToken()));
		}

		// Populate the return array of doubles.
		double[] result = new double[values.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((Double)values.elementAt(i)).doubleValue();
		}
		return result;
	}

	/**
	 * Exactly three tokens are consumed, each an integer from 0 to 255, so "000;000;187" gives
	 * Color(0, 0, 187). Fewer tokens or an out-of-range value throws, which the callers catch.
	 */
	private static Color getColor(StringTokenizer st) throws Exception {
		int colors[]    = new int[3];
		String   color;
		for (int i = 0; i < 3; i++) {
			if (!st.hasMoreTokens())
				throw new Exception("Missing color value. Expecting 3 values, only found "+i);
			color = st.nextToken();
			colors[i] = Integer.parseInt(color);
			if (colors[i] < 0 || colors[i] > 255){
				throw new Exception("Invalid color value "+colors[i]);
			}
		}
		return new Color(colors[0], colors[1], colors[2]);
	}

	/**
	 * Reads the chart parameters stored in the session under the name given by
	 * the "chartParameterName" request parameter, then removes them from the session.
	 */
	private Map getParametersFromSession(HttpServletRequest request) {

		Map map = new HashMap();

		String parmName = request.getParameter("chartParameterName");
		if (parmName != null){
			// Passing false means no session is created just to look up chart parameters.
			HttpSession session = request.getSession(false);
			if (session == null) {
				return map;
			}
			String parameters = (String) session.getAttribute(parmName);
			if (parameters == null) {
				return map;
			}
			StringTokenizer st = new StringTokenizer(parameters, "&");
			String[] parmArray = getStringValues(st);
			int index;
			for (int i = 0; i < parmArray.length; i++) {
				index = parmArray[i].indexOf("=");
				// The text after the first "=" becomes the value. A repeated name keeps its last
				// value.
				map.put(parmArray[i].substring(0, index), parmArray[i].substring(index + 1));
			}
			session.removeAttribute(parmName);
		}
		return map;
	}

	/**
	 * StringTokenizer skips empty tokens, so "a=1&&b=2" yields two entries.
	 */
	private static String[] getStringValues(StringTokenizer st) {
		Vector values = new Vector();
		while (st.hasMoreTokens()) {
			values.addElement(new String(st.nextToken()));
		}

		// Populate the return array of strings.
		String[] result = new String[values.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (String)values.elementAt(i);
		}
		return result;
	}

	/**
	 * If the session supplied any parameters, only the map is consulted. Request parameters are
	 * then ignored, even for names the map lacks.
	 */
	private String getParmValue(String parmName, HttpServletRequest request, Map map) {
		String value = null;
		if (map.size() > 0)
			value = (String) map.get(parmName);
		else
			value = request.getParameter(parmName);

		return value;
	}
}
