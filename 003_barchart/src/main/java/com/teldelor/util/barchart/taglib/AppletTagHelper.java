/*
 * Renders a bar chart's settings as an HTML applet element whose nested parameters carry the chart
 * data. The public entry point writes the opening tag with its code, archive and size attributes,
 * then calls the private appenders in a fixed order. Each appender reads one part of the
 * BarChartBean and passes a name with a string or a positional list of strings to the inherited
 * parameter helper. All output goes into the caller's StringBuffer, so nothing is kept between
 * calls. The grid must be present; a null legend, rollover, x-title list, series list or title
 * list is skipped.
 */
package com.teldelor.util.barchart.taglib;

import com.teldelor.util.barchart.BarChartException;
import com.teldelor.util.barchart.DataSeries;
import com.teldelor.util.barchart.Legend;
import com.teldelor.util.barchart.Rollover;
import com.teldelor.util.barchart.Title;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Helper class used to generate the applet tag using the contents of a BarChartBean object.
 */
public class AppletTagHelper extends TagHelper {

	// ///////////////////////////////////
	// Variables
	// ///////////////////////////////////

	private static Logger logger = Logger.getLogger(AppletTagHelper.class);

	// ///////////////////////////////////
	// Public Methods
	// ///////////////////////////////////

	/**
	 * Generates the applet tag in the specified StringBuffer object using the
	 * content of the BarChartBean object passed as parameter.
	 *
	 * @param buff
	 *            StringBuffer used to append the applet tag.
	 * @param bean
	 *            BarChartBean object used to generate the applet tag contents.
	 */
	public static void appendAppletTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendAppletTag");
		}

		// Every attribute must be appended after this call and before closeElement, and every
		// parameter after closeElement.
		startElement(buff, "applet");
		appendAttibute(buff, "code", "com.teldelor.util.barchart.applet.BarChartApplet.class");
		appendAttibute(buff, "archive", bean.getArchive());
		appendAttibute(buff, "width", String.valueOf(bean.getWidth()));
		appendAttibute(buff, "height", String.valueOf(bean.getHeight()));

		closeElement(buff);

		// These calls set the order of the parameter elements. The grid appender must run before
		// the Y and X appenders, because it is the one that rejects a null grid and those two read
		// the grid without checking it.
		appendAppletBGColorTag(buff, bean);
		appendAppletFormatTag(buff, bean);
		appendAppletGridTag(buff, bean);
		appendAppletYParamsTag(buff, bean);
		appendAppletXParamsTag(buff, bean);
		appendAppletXTitlesTag(buff, bean);
		appendAppletLegendTag(buff, bean);
		appendAppletRolloverTag(buff, bean);
		appendAppletDataTag(buff, bean);
		appendAppletTitleTag(buff, bean);

		// This line is reached only if every appender returned normally. A BarChartException from
		// the grid check propagates and leaves the buffer holding an applet element that was never
		// ended.
		endElement(buff, "applet");

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendAppletTag");
		}
	}

	// ///////////////////////////////////
	// Private Methods
	// ///////////////////////////////////

	private static void appendAppletBGColorTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendBGColorTag");
		}

		Color color = bean.getBackgroundColor();
		// A bean whose colour was set to null still gets a backgroundColor parameter, because it
		// falls back to white.
		if (color == null) {
			color = Color.white;
		}

		appendParameter(buff, "backgroundColor", getHex(color));

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendBGColorTag");
		}
	}

	private static void appendAppletFormatTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendFormatTag");
		}

		appendParameter(buff, "decimalFormatString", bean.getDecimalFormatString());

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendFormatTag");
		}
	}

	private static void appendAppletGridTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendGridTag");
		}

		// Throwing here stops the whole tag before yParams and xParams are built.
		if (bean.getGrid() == null) {
			throw new BarChartException("Grid cannot be null");
		}

		// There are seven positional values: position x and y, size x and y, then the grid,
		// X-label and Y-label colours as hex strings. Their order is the only thing that
		// identifies each value.
		Collection collect = new ArrayList();

		collect.add(String.valueOf(bean.getGrid().getPosition().getX()));
		collect.add(String.valueOf(bean.getGrid().getPosition().getY()));
		collect.add(String.valueOf(bean.getGrid().getSize().getX()));
		collect.add(String.valueOf(bean.getGrid().getSize().getY()));
		collect.add(getHex(bean.getGrid().getColor()));
		collect.add(getHex(bean.getGrid().getXLabelColor()));
		collect.add(getHex(bean.getGrid().getYLabelColor()));

		appendParameter(buff, "gridParams", collect);

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendGridTag");
		}
	}

	private static void appendAppletYParamsTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendYParamsTag");
		}

		ArrayList collect = new ArrayList();

		// The order is minimum Y, maximum Y, axis Y value, tick spacing, grid spacing, then the
		// show-grid and show-ticks flags.
		collect.add(String.valueOf(bean.getGrid().getMinY()));
		collect.add(String.valueOf(bean.getGrid().getMaxY()));
		collect.add(String.valueOf(bean.getGrid().getAxisYValue()));
		collect.add(String.valueOf(bean.getGrid().getTickDeltaY()));
		collect.add(String.valueOf(bean.getGrid().getGridDeltaY()));
		collect.add(String.valueOf(bean.getGrid().getShowYGrid()));
		collect.add(String.valueOf(bean.getGrid().getShowYTicks()));

		appendParameter(buff, "yParams", collect);

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendYParamsTag");
		}
	}

	private static void appendAppletXParamsTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendXParamsTag");
		}

		ArrayList collect = new ArrayList();

		// Bar width comes from the bean rather than the grid. It is followed by the grid's left
		// offset, offset between bars, X grid spacing and the two X show flags.
		collect.add(String.valueOf(bean.getBarWidth()));
		collect.add(String.valueOf(bean.getGrid().getBarLeftOffset()));
		collect.add(String.valueOf(bean.getGrid().getBarDeltaOffset()));
		collect.add(String.valueOf(bean.getGrid().getBarGridDeltaX()));
		collect.add(String.valueOf(bean.getGrid().getShowXGrid()));
		collect.add(String.valueOf(bean.getGrid().getShowXTicks()));

		appendParameter(buff, "xParams", collect);

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendXParamsTag");
		}
	}

	private static void appendAppletXTitlesTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendXTitlesTag");
		}

		if (bean.getXTitles() == null) {
			// An early return skips the exit debug message. A non-null but empty list also writes
			// no parameter, because the loop does not run.
			return;
		}

		Iterator itXTitles = bean.getXTitles().iterator();

		int i = 1; // Parameters start at 1 (not zero)

		while (itXTitles.hasNext()) {
			// Each element must be a Collection, whose strings become that parameter's values.
			// Three entries produce xTitles1, xTitles2 and xTitles3.
			appendParameter(buff, "xTitles" + i, (Collection) itXTitles.next());
			i++;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendXTitlesTag");
		}
	}

	private static void appendAppletLegendTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendLegendTag");
		}

		ArrayList collect = new ArrayList();
		Legend legend = bean.getLegend();

		if (legend == null) {
			return; // Legend not defined
		}

		// There are eight fixed slots: position, size, background colour, text colour, border flag
		// and border colour.
		collect.add(String.valueOf(legend.getPosition().getX()));
		collect.add(String.valueOf(legend.getPosition().getY()));
		collect.add(String.valueOf(legend.getSize().getX()));
		collect.add(String.valueOf(legend.getSize().getY()));
		collect.add(String.valueOf(getHex(legend.getBackgroundColor())));
		collect.add(String.valueOf(getHex(legend.getTextColor())));
		collect.add(String.valueOf(legend.showBorder()));
		collect.add(String.valueOf(getHex(legend.getBorderColor())));

		appendParameter(buff, "legendParams", collect);

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendLegendTag");
		}
	}

	private static void appendAppletRolloverTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendRolloverTag");
		}

		ArrayList collect = new ArrayList();
		Rollover rollover = bean.getRollover();

		if (rollover == null) {
			return; // Rollover not defined
		}

		collect.add(String.valueOf(rollover.getPosition().getX()));
		collect.add(String.valueOf(rollover.getPosition().getY()));
		collect.add(String.valueOf(rollover.getSize().getX()));
		collect.add(String.valueOf(rollover.getSize().getY()));
		collect.add(String.valueOf(getHex(rollover.getBackgroundColor())));
		collect.add(String.valueOf(getHex(rollover.getTextColor())));
		collect.add(String.valueOf(rollover.showBorder()));
		collect.add(String.valueOf(getHex(rollover.getBorderColor())));

		// The general text strings follow the same eight fixed slots used by the legend. A
		// rollover with two strings therefore yields a ten-value list whose extra entries start at
		// index eight.
		String[] generalText = rollover.getGeneralText();
		for (int i = 0; i < generalText.length; i++) {
			collect.add(generalText[i]);
		}

		appendParameter(buff, "rolloverParams", collect);

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendRolloverTag");
		}
	}

	private static void appendAppletDataTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendDataTag");
		}

		// The bean's default empty list also writes no dataSeriesParams, since the loop below
		// never runs.
		if (bean.getAllSeries() == null) {
			return; // Not data series
		}

		Iterator itSeries = bean.getAllSeries().iterator();
		DataSeries serie = null;

		int i = 1; // Parameter start at 1 (not zero)

		while (itSeries.hasNext()) {
			ArrayList collect = new ArrayList();

			serie = (DataSeries) itSeries.next();
			// Each series list is the title, the colour, then one entry per value. For example,
			// values 5.0 and -2.5 give title, colour, "5.0", "-2.5".
			collect.add(serie.getSeriesTitle());
			collect.add(getHex(serie.getColor()));

			Iterator values = serie.getValues().iterator();
			while (values.hasNext()) {
				// Each value must be a Double, or the cast throws ClassCastException and the tag
				// is left incomplete.
				collect.add(((Double) values.next()).toString());
			}

			// Numbering follows list order from 1, so the first series is dataSeriesParams1.
			appendParameter(buff, "dataSeriesParams" + i, collect);
			i++;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendDataTag");
		}
	}

	private static void appendAppletTitleTag(StringBuffer buff, BarChartBean bean) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendTitleTag");
		}

		if (bean.getTitles() == null) {
			return; // Not titles
		}

		Iterator itTitles = bean.getTitles().iterator();

		int i = 1; // Parameters start at 1 (not zero)

		while (itTitles.hasNext()) {
			ArrayList collect = new ArrayList();
			Title title = (Title) itTitles.next();

			// Only an exact style value is matched: BOLD (1) or ITALIC (2). Any other value,
			// including the combined BOLD|ITALIC (3), is sent as PLAIN.
			int fontStyle = title.getFont().getStyle();
			String fontString = null;
			if (fontStyle == Font.BOLD) {
				fontString = "BOLD";
			} else if (fontStyle == Font.ITALIC) {
				fontString = "ITALIC";
			} else {
				fontString = "PLAIN";
			}
			// There are seven slots per title: x, y, text, colour, font face name, style word and
			// point size.
			collect.add(String.valueOf(title.getPosition().getX()));
			collect.add(String.valueOf(title.getPosition().getY()));
			collect.add(title.getText());
			collect.add(getHex(title.getColor()));
			collect.add(title.getFont().getFontName());
			collect.add(fontString);
			collect.add(String.valueOf(title.getFont().getSize()));

			// Titles are numbered from 1 like the x titles and series, giving title1, title2 and
			// so on.
			appendParameter(buff, "title" + i, collect);
			i++;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendTitleTag");
		}
	}

}
