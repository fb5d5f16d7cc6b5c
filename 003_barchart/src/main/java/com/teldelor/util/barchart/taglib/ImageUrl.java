/*
 * Builds a relative query URL for the servlet at "/BarChartServlet" from the settings held in a
 * BarChartBean. Parameters are appended in a fixed order: size and background, number format, grid
 * geometry, y and x axis settings, x-bar titles, legend and rollover, data series, titles and
 * image type. Values that belong together are packed into one parameter and split by semicolons,
 * colors pass through getHexUrl, and free text passes through URLEncoder. The two public entry
 * points share one builder and differ only in the text placed between parameters.
 */
package com.teldelor.util.barchart.taglib;

import com.teldelor.util.barchart.DataSeries;
import com.teldelor.util.barchart.Legend;
import com.teldelor.util.barchart.Rollover;
import com.teldelor.util.barchart.Title;

import java.awt.Color;
import java.awt.Font;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 *	Class for creating a URL capable of returning a barchart-generated image
 *	when called.
 * 
 * 
 */
//	******************************************************************************
public class ImageUrl {	
	
	private static Logger logger = Logger.getLogger(ImageUrl.class);
	
//	******************************************************************************
	private ImageUrl() {
	}

//	******************************************************************************
	/**
	 *	Builds the chart image URL with plain "&amp;" parameter separators.
	 */	
	public static String getChartImageUrl(BarChartBean bean, boolean showRollover) {
		return getChartImageUrl(bean,showRollover,"&");
	}
		
	/**
	 *	Builds the chart image URL with escaped "&amp;amp;" parameter separators, for FOP output.
	 */	
	public static String getChartImageUrlFOP(BarChartBean bean, boolean showRollover) {
		// The "&amp;" entity lets the URL sit inside XML markup, where a bare ampersand would not
		// be well formed.
		return getChartImageUrl(bean,showRollover,"&amp;");
	}
		
//	******************************************************************************
	/**
	 *	Builds the servlet URL carrying all chart parameters, joined by the given separator.
	 *	Legend and rollover parameters are only added when <code>showRollover</code> is true.
	 */		
	private static String getChartImageUrl(BarChartBean bean, boolean showRollover, String ampersand) {
				
		// 255 is only the starting capacity; the buffer grows as more series and titles are
		// appended.
		StringBuffer buff = new StringBuffer(255);
		
		// Pathway to the servlet that produces the image
		buff.append("/BarChartServlet");		
		
		// Parameters
		buff.append("?width=");
		buff.append(String.valueOf(bean.getWidth()));
		buff.append(ampersand).append("height=");
		buff.append(String.valueOf(bean.getHeight()));
		buff.append(ampersand).append("backgroundColor=");
		buff.append(ImageUrl.getHexUrl(bean.getBackgroundColor()));
			
		buff.append(ampersand).append("decimalFormatString=");
		// A format string such as "#,##0.00" is encoded because a raw '#' would start a URL
		// fragment and cut off every parameter after it.
		buff.append(URLEncoder.encode(bean.getGrid().getFormatString()));
		
		buff.append(ampersand).append("gridParams=");
		// gridParams carries seven positional fields: x, y, width, height, grid color, x label
		// color and y label color. Changing their order changes how the values are read back.
		buff.append(String.valueOf(bean.getGrid().getPosition().getX()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getPosition().getY()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getSize().getX()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getSize().getY()));
		buff.append(";");
		buff.append(ImageUrl.getHexUrl(bean.getGrid().getColor()));
		buff.append(";");
		buff.append(ImageUrl.getHexUrl(bean.getGrid().getXLabelColor()));
		buff.append(";");
		buff.append(ImageUrl.getHexUrl(bean.getGrid().getYLabelColor()));
					
		// yParams holds min, max, axis value, tick step, grid step and the two show flags; the
		// booleans become the text "true" or "false".
		buff.append(ampersand).append("yParams=");
		buff.append(String.valueOf(bean.getGrid().getMinY()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getMaxY()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getAxisYValue()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getTickDeltaY()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getGridDeltaY()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getShowYGrid()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getShowYTicks()));
		
		// The first xParams field comes from the bean's bar width, while the rest come from the
		// grid.
		buff.append(ampersand).append("xParams=");
		buff.append(String.valueOf(bean.getBarWidth()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getBarLeftOffset()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getBarDeltaOffset()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getBarGridDeltaX()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getShowXGrid()));
		buff.append(";");
		buff.append(String.valueOf(bean.getGrid().getShowXTicks()));
		
		// Iterate Titles for X-Bar Titles
		
		if ( bean.getXTitles() != null ) {
			
			// Each element is itself a collection of strings, and groups are numbered from 1. For
			// example, groups ["Q1","Q2"] and ["2023"] give xTitles1=Q1;Q2 and xTitles2=2023.
			Iterator itXTitles = bean.getXTitles().iterator();	
			int i = 1;
			
			while ( itXTitles.hasNext() ) {						
				buff.append(ampersand).append("xTitles" + i + "=");	
				
				Collection titleColl = (Collection)itXTitles.next();
				Iterator titleIt = titleColl.iterator();
				
				while ( titleIt.hasNext() ) {				
					// Each title is encoded separately, so a ';' inside a title becomes %3B and is
					// not taken for a field separator.
					buff.append(URLEncoder.encode((String)titleIt.next()));
					
					if ( titleIt.hasNext() ) {
						buff.append(";");
					}
				}												
				i++;
			}	
		}
		
		// Legend
		final Legend legend = bean.getLegend();		
	
		// The legend is left out when showRollover is false, even when the bean has one.
		if ( legend != null && showRollover ) {
			buff.append(ampersand).append("legendParams=");
			buff.append(String.valueOf(legend.getPosition().getX()));
			buff.append(";");
			buff.append(String.valueOf(legend.getPosition().getY()));
			buff.append(";");
			buff.append(String.valueOf(legend.getSize().getX()));
			buff.append(";");
			buff.append(String.valueOf(legend.getSize().getY()));
			buff.append(";");			
			buff.append(String.valueOf(ImageUrl.getHexUrl(legend.getBackgroundColor())));
			buff.append(";");
			buff.append(String.valueOf(ImageUrl.getHexUrl(legend.getTextColor())));
			buff.append(";");
			buff.append(String.valueOf(legend.showBorder()));	
			buff.append(";");		
			buff.append(String.valueOf(ImageUrl.getHexUrl(legend.getBorderColor())));									
			
		}
		
		// Rollover		
		final Rollover rollover = bean.getRollover();
		
		if ( rollover != null && showRollover ) {
			// rolloverParams holds the same eight fields as the legend, then a ';', then the
			// general text entries.
			buff.append(ampersand).append("rolloverParams=");
			buff.append(String.valueOf(rollover.getPosition().getX()));
			buff.append(";");
			buff.append(String.valueOf(rollover.getPosition().getY()));
			buff.append(";");
			buff.append(String.valueOf(rollover.getSize().getX()));
			buff.append(";");
			buff.append(String.valueOf(rollover.getSize().getY()));
			buff.append(";");			
			buff.append(String.valueOf(ImageUrl.getHexUrl(rollover.getBackgroundColor())));
			buff.append(";");
			buff.append(String.valueOf(ImageUrl.getHexUrl(rollover.getTextColor())));
			buff.append(";");
			buff.append(String.valueOf(rollover.showBorder()));	
			buff.append(";");		
			buff.append(String.valueOf(ImageUrl.getHexUrl(rollover.getBorderColor())));				
			buff.append(";");
			
			final String[] generalText = rollover.getGeneralText();
			
			// The loop puts a separator only between entries, so with an empty array the value
			// ends in the ';' written just above.
			for ( int i = 0; i < generalText.length; i++ ) {
				buff.append(URLEncoder.encode(generalText[i]));	
				
				if ( i < generalText.length-1 ) {
					buff.append(";");			
				}
			}						
		}
									
		// Iterate Series		
		if ( bean.getAllSeries() != null ) {
					
			Iterator itSeries = bean.getAllSeries().iterator();	
			int i = 1;
			
			while ( itSeries.hasNext() ) {	
			
				buff.append(ampersand).append("dataSeriesParams" + i + "=");
				
				// Values are first collected as strings and then joined with ';'. Double.toString
				// gives "12.5" for 12.5 and "1.0E7" for ten million.
				Collection<String> values = new ArrayList<String>();	
									
				DataSeries serie = (DataSeries)itSeries.next();
				
				// A series value reads title;color;v1;v2;... and is numbered dataSeriesParams1,
				// dataSeriesParams2 and so on.
				buff.append(URLEncoder.encode(serie.getSeriesTitle()));
				buff.append(";");
				buff.append(ImageUrl.getHexUrl(serie.getColor()));	
				buff.append(";");
				
				Iterator itValues = serie.getValues().iterator();	

				while ( itValues.hasNext() ) {	
					values.add(((Double)itValues.next()).toString());
				}
				
				// Add all the values as a series
				Iterator itValue = values.iterator();
				
				while ( itValue.hasNext() ) {				
					buff.append(((String)itValue.next()));
					
					if ( itValue.hasNext() ) {
						buff.append(";");
					}
				}						
	
				i++;
			}			
	
		}		
		
		// Iterate Titles
		if ( bean.getTitles() != null ) {

			Iterator itTitles = bean.getTitles().iterator();	
			int i = 1;
			
			while ( itTitles.hasNext() ) {						
									
				Collection<String> titlesUrlColl = new ArrayList<String>();	
								
				Title title = (Title) itTitles.next();		
				
				// Only an exact match picks BOLD or ITALIC. A bold italic font has style
				// Font.BOLD|Font.ITALIC (3), which equals neither, so it is sent as PLAIN.
				final int style = title.getFont().getStyle();
				
				String fontString = null;
				
				if ( style == Font.BOLD ) {
					fontString = "BOLD";
				}
				else if ( style == Font.ITALIC ) {
					fontString = "ITALIC";
				}
				else {
					fontString = "PLAIN";
				}
				
				// Each title value holds x, y, encoded text, hex color, font name, style word and
				// point size.
				buff.append(ampersand).append("title" + i + "=");
				
				buff.append(String.valueOf(title.getPosition().getX()));
				buff.append(";");
				buff.append(String.valueOf(title.getPosition().getY()));
				buff.append(";");
				buff.append(URLEncoder.encode(title.getText()));
				buff.append(";");
				buff.append(ImageUrl.getHexUrl(title.getColor()));
				buff.append(";");
				buff.append(title.getFont().getFontName());
				buff.append(";");
				buff.append(fontString);
				buff.append(";");
				buff.append(String.valueOf(title.getFont().getSize()));
				i++;
			}								
		}
		
		// Append imageType if present						
		if ( bean.getImageType() != null ) {
			
			// The image type is added only when set and is appended exactly as the bean returns
			// it.
			buff.append(ampersand).append("imageType=");
			buff.append(bean.getImageType());
			
		}
									
					
		return buff.toString();
	}

	

	//	******************************************************************************
	/**
	 *	Returns the color's RGB value as a URL-encoded hex string ("%23" followed by six hex digits).
	 */	
	public static String getHexUrl(Color color) {
		// getRGB packs alpha into the top byte, so an opaque color gives eight hex digits and
		// substring(2, 8) keeps only RGB. For example, red is 0xffff0000, giving "ffff0000", then
		// "ff0000", then "%23ff0000". "%23" is the URL-encoded '#'.
		return "%23" + Integer.toHexString(color.getRGB()).substring(2, 8);
	}

	
	

}
