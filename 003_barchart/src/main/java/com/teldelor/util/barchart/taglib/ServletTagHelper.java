/*
 * Writes the HTML around a bar chart image into a StringBuffer: a bordered layout table holding a
 * legend and a rollover value panel, then a client-side image map and the chart image that uses
 * it. The public entry point calls three private steps in a fixed order. These steps share no
 * fields, only the tags left open in the buffer: the outer table opened with the top border stays
 * open through the legend and is closed in the rollover step, which also closes the legend's row.
 * Each rollover map area carries semicolon-joined argument lists for a showValues script call.
 */
package com.teldelor.util.barchart.taglib;

import com.teldelor.util.barchart.Bar;
import com.teldelor.util.barchart.BarChartException;
import com.teldelor.util.barchart.BarSection;
import com.teldelor.util.barchart.DataSeries;
import com.teldelor.util.barchart.Rollover;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Exposes one static entry point; the other methods are private steps and tag writers.
 */
public class ServletTagHelper extends TagHelper {

	/**
	 * Shared by every method for entry and exit tracing, always guarded by isDebugEnabled.
	 */
	private static Logger logger = Logger
			.getLogger(ServletTagHelper.class);

	/**
	 * Private, so no instance can be created outside this class and callers use the static
	 * methods.
	 */
	private ServletTagHelper() {
		super();
	}

	/**
	 * 	Append to string buffer the HTML tags for this barchart
	 * @param buff		the string buffer to add HTML elements
	 * @param bean		Bar chart bean to generate HTML from
	 * @param beanName	the name of the bean (used for image map and tool tip names)
	 * @param alt		content of the alt attribute
	 * @param title		content of the title attribute
	 * @throws BarChartException
	 */
	public static void appendServletTag(StringBuffer buff, BarChartBean bean,
			String beanName, String alt, String title) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendServletTag");
		}
		// Order matters: the top border opens the outer table, the legend opens the second row
		// without closing it, and the rollover step adds the rest of that row and closes the outer
		// table before writing the map and image.
		appendTopBorder(buff,bean, beanName);
		appendLegend(buff,bean,beanName);
		appendRolloverImageMap(buff,bean,beanName, alt, title);
		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendServletTag");
		}
	}

	/**
	 * 	Append to string buffer the HTML top table element for this barchart
	 * @param buff		the string buffer to add HTML elements
	 * @param bean		Bar chart bean to generate HTML from
	 * @param beanName	the name of the bean
	 */
	private static void appendTopBorder(StringBuffer buff, BarChartBean bean,
			String beanName) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendTopBorder");
		}
		// Opens the outer layout table, as wide as the chart image written later, and its first
		// row; the table stays open for the later steps.
		ArrayList attrs = new ArrayList();

		attrs.add(new Attribute("width", String.valueOf(bean.getWidth())));
		attrs.add(new Attribute("border", "0"));
		attrs.add(new Attribute("cellspacing", "0"));
		attrs.add(new Attribute("cellpadding", "0"));
		attrs.add(new Attribute("bgcolor", getHex(bean.getBackgroundColor())));
		addElement(buff, "table", 1, attrs, false);
		addElement(buff, "tr", 2, null, false);

		int n = bean.getAllSeries().size();
		// The first row has seven one-pixel cells, each holding a 1x1 border image. The first,
		// third, fifth and seventh carry rowspan 20, so they run down as vertical lines and each
		// later row supplies only the three columns between them.
		attrs = new ArrayList();
		attrs.add(new Attribute("class", bean.getBorderStyle()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("colspan", "1"));
		attrs.add(new Attribute("rowspan", "20"));
		addElement(buff, "td", 3, attrs, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("src", bean.getBorderImage()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("height", "1"));
		addElement(buff, "img", 0, attrs, false);
		endElement(buff, "td");

		attrs = new ArrayList();
		attrs.add(new Attribute("class", bean.getBorderStyle()));
		attrs.add(new Attribute("colspan", "1"));
		addElement(buff, "td", 3, attrs, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("src", bean.getBorderImage()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("height", "1"));
		addElement(buff, "img", 0, attrs, false);
		endElement(buff, "td");

		attrs = new ArrayList();
		attrs.add(new Attribute("class", bean.getBorderStyle()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("colspan", "1"));
		attrs.add(new Attribute("rowspan", "20"));
		addElement(buff, "td", 3, attrs, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("src", bean.getBorderImage()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("height", "1"));
		addElement(buff, "img", 0, attrs, false);
		endElement(buff, "td");

		// The middle column gets nowrap but no border class; it sits above the 25% spacer cell
		// written in the next row.
		attrs = new ArrayList();
		attrs.add(new Attribute("nowrap", null));
		attrs.add(new Attribute("colspan", "1"));
		addElement(buff, "td", 3, attrs, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("src", bean.getBorderImage()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("height", "1"));
		addElement(buff, "img", 0, attrs, false);
		endElement(buff, "td");

		attrs = new ArrayList();
		attrs.add(new Attribute("class", bean.getBorderStyle()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("colspan", "1"));
		attrs.add(new Attribute("rowspan", "20"));
		addElement(buff, "td", 3, attrs, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("src", bean.getBorderImage()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("height", "1"));
		addElement(buff, "img", 0, attrs, false);
		endElement(buff, "td");

		attrs = new ArrayList();
		attrs.add(new Attribute("class", bean.getBorderStyle()));
		attrs.add(new Attribute("colspan", "1"));
		addElement(buff, "td", 3, attrs, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("src", bean.getBorderImage()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("height", "1"));
		addElement(buff, "img", 0, attrs, false);
		endElement(buff, "td");

		attrs = new ArrayList();
		attrs.add(new Attribute("class", bean.getBorderStyle()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("colspan", "1"));
		attrs.add(new Attribute("rowspan", "20"));
		addElement(buff, "td", 3, attrs, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("src", bean.getBorderImage()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("height", "1"));
		addElement(buff, "img", 0, attrs, false);
		endElement(buff, "td");

		// Only the row is closed; the outer table stays open until appendRolloverImageMap ends it.
		endElement(buff, "tr");
		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendTopBorder");
		}
	}

	/**
	 * 	Append to string buffer the HTML tags for the color legend
	 * @param buff		the string buffer to add HTML elements
	 * @param bean		Bar chart bean to generate HTML from	
	 */
	private static void appendLegend(StringBuffer buff, BarChartBean bean,
			String beanName) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendLegend");
		}
		// Starts the second row of the outer table, whose first in-between column holds the
		// legend; the row is closed in appendRolloverImageMap, not here.
		addElement(buff, "tr", 2, null, false);

		ArrayList attrs = new ArrayList();
		attrs.add(new Attribute("width", "33%"));
		addElement(buff, "td", 2, attrs, false);

		attrs = new ArrayList();
		attrs.add(new Attribute("border", "0"));
		attrs.add(new Attribute("cellspacing", "3"));
		attrs.add(new Attribute("cellpadding", "0"));
		attrs.add(new Attribute("bgcolor", getHex(bean.getBackgroundColor())));
		addElement(buff, "table", 2, attrs, false);

		Collection series = bean.getAllSeries();
		if (series == null) {
			return;
		}
		// Each series gets one nested row: a swatch of non-breaking spaces painted in the series
		// color, then the series title.
		Iterator seriesIt = series.iterator();
		while (seriesIt.hasNext()) {
			DataSeries serie = (DataSeries) seriesIt.next();
			attrs = new ArrayList();
			attrs.add(new Attribute("width", "100"));
			addElement(buff, "tr", 3, attrs, false);
			attrs = new ArrayList();
			attrs.add(new Attribute("nowrap", null));
			attrs.add(new Attribute("bgcolor", getHex(serie.getColor())));
			addElement(buff, "td", 3, attrs, false);
			buff.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			endElement(buff, "td");
			attrs = new ArrayList();
			attrs.add(new Attribute("nowrap", null));
			addElement(buff, "td", 3, attrs, false);
			buff.append(serie.getSeriesTitle());
			endElement(buff, "td");
			endElement(buff, "tr");
		}
		// Closes the legend table and its cell but leaves the row open for the rollover columns.
		endElement(buff, "table");
		endElement(buff, "td");
		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendLegend");
		}
	}

	/**
	 * 	Append to string buffer the HTML tags for the rollover image map
	 * @param buff		the string buffer to add HTML elements
	 * @param bean		Bar chart bean to generate HTML from	
	 * @param beanName	used in image map name and element ids used by scripting language
	 * @param alt		content of the alt attribute
	 * @param title		content of the title attribute
	 */
	private static void appendRolloverImageMap(StringBuffer buff,
			BarChartBean bean, String beanName, String alt, String title) throws BarChartException {
		if (logger.isDebugEnabled()) {
			logger.debug("entry -> appendRolloverImageMap");
		}
		// Completes the second row: a 25% spacer cell, then a 42% cell for the rollover panel, so
		// with the 33% legend the widths add up to 100%.
		ArrayList attrs = new ArrayList();
		attrs.add(new Attribute("width", "25%"));
		addElement(buff, "td", 3, attrs, false);
		buff.append("&nbsp;");
		endElement(buff, "td");
		attrs = new ArrayList();
		attrs.add(new Attribute("width", "42%"));
		addElement(buff, "td", 3, attrs, false);

		attrs = new ArrayList();
		attrs.add(new Attribute("border", "0"));
		attrs.add(new Attribute("cellspacing", "1"));
		attrs.add(new Attribute("cellpadding", "0"));
		attrs.add(new Attribute("bgcolor", getHex(bean.getBackgroundColor())));
		addElement(buff, "table", 2, attrs, false);

		Rollover rollover = bean.getRollover();
		// without a rollover: no value rows and no areas, but still the image
		String[] generalText = (rollover == null) ? new String[0] : rollover.getGeneralText();

		Iterator seriesIt = (rollover == null) ? Collections.EMPTY_LIST.iterator() : bean.getAllSeries().iterator();
		// These strings grow in step, one entry per series. They become the arguments of the
		// showValues calls on every area. For beanName sales and two series, onMouseOver ends as
		// onmouseover="showValues('salesSeries1;salesSeries2 and onMouseOverBGColor as the two
		// series colors in hex with a semicolon between.
		String onMouseOver = " onmouseover=\"showValues('";
		String onMouseOut = " onmouseout=\"showValues('";
		String onMouseOverBGColor = "";
		String onMouseOutBGColor = "";
		String onMouseOverColor = "";
		String onMouseOutColor = "";
		String onMouseOutText = "";
		// Series number, 1 after the first increment; it numbers the element ids and indexes
		// generalText at i - 1.
		int i = 0;

		while (seriesIt.hasNext()) {
			DataSeries serie = (DataSeries) seriesIt.next();
			i++;
			addElement(buff, "tr", 3, null, false);
			attrs = new ArrayList();
			attrs.add(new Attribute("nowrap", null));
			attrs.add(new Attribute("width", "5"));
			// Ids are built from beanName and the series number, e.g. salesSeries1Color here and
			// salesSeries1Desc for the span; the ids passed to showValues are the same prefix
			// without the suffix.
			attrs.add(new Attribute("id", beanName + "Series" + i + "Color"));
			attrs
					.add(new Attribute("bgcolor", getHex(bean
							.getBackgroundColor())));
			// The swatch starts in the background color of the panel table, so it blends in; the
			// mouse-over color list carries the series color.
			addElement(buff, "td", 3, attrs, false);
			buff.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			endElement(buff, "td");
			attrs = new ArrayList();
			attrs.add(new Attribute("nowrap", null));
			attrs.add(new Attribute("width", "130"));
			addElement(buff, "td", 3, attrs, false);
			attrs = new ArrayList();
			attrs.add(new Attribute("id", beanName + "Series" + i + "Desc"));
			addElement(buff, "span", 3, attrs, false);
			// When generalText is shorter than the series list or holds null, the span shows a
			// non-breaking space and the mouse-out text gets a space, so every list keeps one
			// entry per series. Two series with generalText {"Sales"} give onMouseOutText "Sales;
			// ".
			if ((i - 1) < generalText.length && generalText[i - 1] != null) {
				buff.append(generalText[i - 1]);
				onMouseOutText += generalText[i - 1];
			} else {
				buff.append("&nbsp;");
				onMouseOutText += " ";
			}
			endElement(buff, "span");
			endElement(buff, "td");
			endElement(buff, "tr");
			onMouseOver += beanName + "Series" + i;
			onMouseOut += beanName + "Series" + i;
			onMouseOverBGColor += getHex(serie.getColor());
			onMouseOutBGColor += getHex(bean.getBackgroundColor());
			// getRollover is not null here, because a null rollover gives an empty iterator and
			// this loop body never runs.
			onMouseOverColor += getHex(bean.getRollover().getTextColor());
			onMouseOutColor += getHex(bean.getRollover().getTextColor());
			// Separators go only between entries, so n series give n - 1 semicolons in each list.
			if (seriesIt.hasNext()) {
				onMouseOver += ";";
				onMouseOverBGColor += ";";
				onMouseOverColor += ";";
				onMouseOut += ";";
				onMouseOutBGColor += ";";
				onMouseOutColor += ";";
				onMouseOutText += ";";
			}
		}
		// Closes the panel table and its cell, then the row that appendLegend opened.
		endElement(buff, "table");
		endElement(buff, "td");
		endElement(buff, "tr");
		// Third row of the outer table: three 1x1 image cells under the legend, spacer and panel
		// columns, the outer two with the border class.
		addElement(buff, "tr", 3, null, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("class", bean.getBorderStyle()));
		attrs.add(new Attribute("nowrap", null));
		attrs.add(new Attribute("colspan", "1"));
		addElement(buff, "td", 3, attrs, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("src", bean.getBorderImage()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("height", "1"));
		addElement(buff, "img", 0, attrs, false);
		endElement(buff, "td");
		attrs = new ArrayList();
		attrs.add(new Attribute("nowrap", null));
		attrs.add(new Attribute("colspan", "1"));
		addElement(buff, "td", 3, attrs, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("src", bean.getBorderImage()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("height", "1"));
		addElement(buff, "img", 0, attrs, false);
		endElement(buff, "td");
		attrs = new ArrayList();
		attrs.add(new Attribute("class", bean.getBorderStyle()));
		attrs.add(new Attribute("nowrap", null));
		attrs.add(new Attribute("colspan", "1"));
		addElement(buff, "td", 3, attrs, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("src", bean.getBorderImage()));
		attrs.add(new Attribute("width", "1"));
		attrs.add(new Attribute("height", "1"));
		addElement(buff, "img", 0, attrs, false);
		endElement(buff, "td");
		endElement(buff, "tr");
		// Closes the outer table from appendTopBorder; the map and chart image follow in a
		// separate borderless table.
		endElement(buff, "table");

		attrs = new ArrayList();
		attrs.add(new Attribute("border", "0"));
		attrs.add(new Attribute("cellspacing", "0"));
		attrs.add(new Attribute("cellpadding", "0"));
		addElement(buff, "table", 2, attrs, false);
		addElement(buff, "tr", 2, null, false);
		addElement(buff, "td", 2, null, false);
		attrs = new ArrayList();
		attrs.add(new Attribute("id", beanName));
		attrs.add(new Attribute("name", beanName));
		// The map's id and name are beanName, which the image's usemap refers to as #beanName.
		addElement(buff, "map", 2, attrs, false);
		Collection bars = bean.getBars();
		if (bars == null) {
			return;
		}
		Iterator barsIt = (rollover == null) ? Collections.EMPTY_LIST.iterator() : bars.iterator();
		String coords;
		while (barsIt.hasNext()) {
			Bar bar = (Bar) barsIt.next();
			buff.append("\t\t\t");
			startElement(buff, "area");
			appendAttibute(buff, "shape", "rect");
			// Coordinates are xmin,ymin,xmax,ymax for a rect area, e.g. a bar from x 10 to 30 and
			// y 40 to 200 gives 10,40,30,200.
			coords = String.valueOf(bar.getCurrentXMin()) + ","
					+ String.valueOf(bar.getCurrentYMin()) + ","
					+ String.valueOf(bar.getCurrentXMax()) + ","
					+ String.valueOf(bar.getCurrentYMax());
			appendAttibute(buff, "coords", coords);
			// onMouseOver already holds its leading space, attribute name, opening quote and first
			// argument, so only the series colors, the text colors and this bar's values are added
			// here.
			buff.append(onMouseOver + "','" + onMouseOverBGColor + "','"
					+ onMouseOverColor + "','");
			Enumeration sections = bar.sections();
			// rollover is not null here, as this loop runs only with a rollover. Its pattern
			// formats each section value, e.g. a pattern of 0.0 turns 12.34 into 12.3; the values
			// are joined by semicolons in section order and line up with the id list by position.
			DecimalFormat myForm = new DecimalFormat(rollover.getFormatString());
			while (sections.hasMoreElements()) {
				BarSection section = (BarSection) sections.nextElement();
				String drawString = myForm.format(section.getValue());
				buff.append(drawString);
				if (sections.hasMoreElements()) {
					buff.append(";");
				}
			}
			buff.append("')\" ");
			// The mouse-out call is the same for every bar: the background colors and the general
			// text.
			buff.append(onMouseOut + "','" + onMouseOutBGColor + "','"
					+ onMouseOutColor + "','" + onMouseOutText + "')\" ");
			closeElement(buff);
		}
		endElement(buff, "map");
		attrs = new ArrayList();
		// The chart image is written even without a rollover; alt and title are added only when
		// not null, and usemap ties the image to the map above.
		attrs.add(new Attribute("src", ImageUrl.getChartImageUrl(bean, false)));
		attrs.add(new Attribute("border", "0"));
		attrs.add(new Attribute("width", String.valueOf(bean.getWidth())));
		attrs.add(new Attribute("height", String.valueOf(bean.getHeight())));
		if (alt != null)
			attrs.add(new Attribute("alt", alt));
		if (title != null)
			attrs.add(new Attribute("title", title));
		attrs.add(new Attribute("usemap", "#" + beanName));
		addElement(buff, "img", 0, attrs, false);
		// Closes the cell, row and table opened after the outer table.
		endElement(buff, "td");
		endElement(buff, "tr");
		endElement(buff, "table");
		if (logger.isDebugEnabled()) {
			logger.debug("exit <- appendRolloverImageMap");
		}
	}

	/**
	 * 	Add an HTML element
	 * @param buff			the string buffer to add HTML elements
	 * @param name			the name of the element
	 * @param indentLevel	the indentation level - indents is a series of tabs
	 * @param attributes	collection of attributes for the element
	 * @param complete		if true the element has no closing tag - such as img, br, hr elements
	 */
	private static void addElement(StringBuffer buff, String name,
			int indentLevel, Collection attributes, boolean complete) {
		// A null name or a negative indent writes nothing, not even the indent.
		if (name == null || indentLevel < 0)
			return;
		// One tab per level, so level 3 writes three tabs first; level 0, used for img, puts the
		// tag right after the previous output.
		for (int i = 0; i < indentLevel; i++) {
			buff.append("\t");
		}
		startElement(buff, name);
		if (attributes != null) {
			Iterator atIt = attributes.iterator();
			while (atIt.hasNext()) {
				// Attributes are written in list order, so callers build each list in the order
				// the tag should show them.
				Attribute att = (Attribute) atIt.next();
				appendAttibute(buff, att.getName(), att.getValue());
			}
		}
		// Every call in this class passes false, img included, so each tag here ends through
		// closeElement.
		if (complete) {
			closeCompleteElement(buff);
		} else {
			closeElement(buff);
		}
	}

}
