/*
 * Reads the applet's HTML parameters, turns each into chart objects, and hands them to a
 * BarChartPanel that does the drawing. init builds the panel, then gatherParameters fills it
 * section by section, then the panel validates itself and is added to fill the applet. Most
 * sections are semicolon-separated strings read in a fixed order through three small token
 * helpers, and colours go through parseHexColorCode. The grid section must be read before the axis
 * and rollover sections, because those read back the grid and its format string. A mouse-motion
 * listener toggles the panel's rollover as the pointer moves.
 */
package com.teldelor.util.barchart.applet;

import com.teldelor.util.barchart.BarChartException;
import com.teldelor.util.barchart.BarChartPanel;
import com.teldelor.util.barchart.DataSeries;
import com.teldelor.util.barchart.Grid;
import com.teldelor.util.barchart.Legend;
import com.teldelor.util.barchart.Point;
import com.teldelor.util.barchart.Rollover;
import com.teldelor.util.barchart.Title;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is the interface to the Applet side of the BarChart.
 *
 * It reads in the parameters of the HTML file and passes those parameters
 * on to the BarChartPanel used for the actual drawing of the BarChart.
 */
public class BarChartApplet extends Applet
{
	private Vector bars;
	private BarChartPanel barChartPanel ; 
  /**
   * Starts as white and is only replaced when a backgroundColor parameter is present; init copies
   * it to the panel after all parameters are gathered.
   */
  private Color backgroundColor = Color.white;
  private Enumeration allURLs=null;



	public void init()
	{
		barChartPanel = new BarChartPanel () ;
	  // The width and height parameters must be present and be integers, or this line throws and
	  // init fails before anything else runs.
	  int width = new Integer(this.getParameter("width")) ;
    int height = new Integer(this.getParameter("height")) ;
    barChartPanel.setAppletWidth(width) ;
    barChartPanel.setAppletHeight(height) ;
    this.gatherParameters() ;
		this.barChartPanel.addMouseMotionListener (new URLMouseMotionListener ()) ;
		barChartPanel.setLayout(null);
		// This must come after gatherParameters, since gatherGridParameters is what may change the
		// colour read here.
		barChartPanel.setBackgroundColor(this.getBackgroundColor()) ;
		try
		{
			barChartPanel.check() ;
		}
		catch (BarChartException barChartException)
		{
			System.out.println("Error checking validity of the applet data") ;
			System.out.println(barChartException.getMessage()) ;
			barChartException.printStackTrace();
			// A validation failure is rethrown unchecked, so a bad configuration stops the applet
			// rather than drawing a partial chart.
			throw new RuntimeException ("Error checking validity of the applet data.") ;
		}
		// A 1x1 grid makes the single panel fill the whole applet area.
		setLayout(new GridLayout(1,1));
		add(barChartPanel);
	}
  private void setBackgroundColor(Color bgCol)
  {
    this.backgroundColor = bgCol ;
  }
  private Color getBackgroundColor()
  {
    return this.backgroundColor ;
  }

  /**
   * The order matters: gatherYParams and gatherXParams fetch the grid created by
   * gatherGridParameters, and gatherRolloverParameters copies that grid's format string.
   */
  private void gatherParameters()
  {
    this.gatherGridParameters() ;
    this.gatherYParams() ;
    this.gatherXParams() ;
    this.gatherLegendParameters() ;
    this.gatherRolloverParameters() ;
    this.gatherDataSeriesParameters() ;
    this.gatherTitleParameters() ;
  }
  private void gatherGridParameters()
	{
		StringTokenizer tokenizer = null ;
		String gridParams ;
		Color background ;
		Color color ;
		Color xLabelColor ;
		Color yLabelColor ;
		Grid grid ;
		String formatString ;
		String bgCol = this.getParameter("backgroundColor") ;
		// A missing parameter keeps the default white, and a value that fails to parse also falls
		// back to white.
		if (bgCol != null)
    {
      try
      {
        background = this.parseHexColorCode(bgCol) ;
      }
      catch (RuntimeException exception)
      {
        background = null ;
      }
      if (background != null)
      {
        this.setBackgroundColor(background) ;
      }
      else
      {
        // default color.
        this.setBackgroundColor(Color.white) ;
      }
    }
		grid = new Grid () ;
		formatString = this.getParameter("decimalFormatString") ;
		// If nothing is entered, use the default.
		if (null == formatString || formatString.length () == 0)
		{
			formatString = "$#,##0;($#,##0)" ;
		}
		grid.setFormatString (formatString) ;
		try
		{
			gridParams = this.getParameter("gridParams") ;
			// StringTokenizer skips empty fields, so "10;;20" yields two tokens and shifts every
			// later field left by one.
			tokenizer = new StringTokenizer(gridParams,";") ;
			grid.setPosition(new Point(getInteger(tokenizer),getInteger(tokenizer))) ;
			grid.setSize(new Point(getInteger(tokenizer),getInteger(tokenizer))) ;
			color = this.parseHexColorCode(tokenizer.nextToken());
			grid.setColor(color);
			xLabelColor = this.parseHexColorCode(tokenizer.nextToken());
			grid.setXLabelColor(xLabelColor);
			yLabelColor = this.parseHexColorCode(tokenizer.nextToken());
			grid.setYLabelColor(yLabelColor);
			// It is assigned to the main BarChartPanel bean.
			barChartPanel.setGrid(grid) ;
		}
		catch (Exception exception)
		{
			System.out.println("Error parsing gridParams format must match <param name=\"gridParams\" value=\"xLeft;yBottom;xSize;ySize;lineColor;xLabelColor;yLabelColor\">") ;
			System.out.println(exception.getMessage()) ;
			exception.printStackTrace();
		}
	}
	/**
	 * Fields are applied one at a time, so if parsing fails at, say, the fifth token, the first
	 * four settings stay on the grid and the rest keep their previous values.
	 */
	private void gatherYParams () {
		StringTokenizer tokenizer = null ;
		String yParams ;

		Grid grid ;
		grid = barChartPanel.getGrid() ;
		try
		{
			yParams = this.getParameter ("yParams");
			tokenizer = new StringTokenizer (yParams, ";") ;
			grid.setMinY (getDouble (tokenizer))  ;
			grid.setMaxY (getDouble (tokenizer)) ;
			grid.setAxisYValue (getDouble (tokenizer)) ;
			grid.setTickDeltaY (getDouble (tokenizer)) ;
			grid.setGridDeltaY (getDouble (tokenizer)) ;
			// getBoolean treats any token other than "true" (any case) as false, so a typo
			// silently hides the grid rather than raising an error.
			grid.setShowYGrid (getBoolean (tokenizer)) ;
			grid.setShowYTicks (getBoolean (tokenizer)) ;
		}
		catch (Exception exception)
		{
			System.out.println ("Error parsing yParams format must match <param name=\"yParams\" value=\"minY;maxY;xAxisYValue;TickDeltaY;GridDeltaY;showYGrid;showYTicks\">") ;
			System.out.println(exception.getMessage()) ;
			exception.printStackTrace();
		}
	}

	private void gatherXParams () {
		StringTokenizer tokenizer = null ;
		String xParams ;
		String sectionParameter;
		int numTitleRows;
		int numTitleLabels;
		Grid grid ;
		grid = barChartPanel.getGrid() ;
		try
		{
			xParams = this.getParameter ("xParams");
			tokenizer = new StringTokenizer (xParams, ";") ;
			barChartPanel.setBarWidth (getInteger (tokenizer)) ;
			grid.setBarLeftOffset (getInteger (tokenizer)) ;
			grid.setBarDeltaOffset (getInteger (tokenizer)) ;
			grid.setBarGridDeltaX (getInteger (tokenizer)) ;
			grid.setShowXGrid (getBoolean (tokenizer)) ;
			grid.setShowXTicks (getBoolean (tokenizer)) ;
		}
		catch (Exception exception)
		{
			System.out.println ("Error parsing xParams format must match <param name=\"xParams\" value=\"barWidth;barLeftOffset;barDeltaOffset;barGridDeltaX;showXGrid;showXTicks\">") ;
			System.out.println(exception.getMessage()) ;
			exception.printStackTrace();
		}
		// The x labels come from xTitles1, xTitles2 and so on. Counting stops at the first missing
		// number, so a gap ends the list.
		try
		{
			// 1 based index
			numTitleRows = 1; 
			sectionParameter = this.getParameter ("xTitles" + numTitleRows);
			while (null != sectionParameter)
			{
				numTitleRows ++;
				sectionParameter = this.getParameter ("xTitles" + numTitleRows);
			}
			// The loop leaves the count one past the last found row; with xTitles1 and xTitles2
			// present it exits at 3, and this brings it back to 2.
			numTitleRows -- ;
			numTitleLabels = 0;
			for (int i = 0; i < numTitleRows; i ++)
			{
					tokenizer = new StringTokenizer (this.getParameter ("xTitles" + (i + 1)), ";") ;
					numTitleLabels = Math.max(tokenizer.countTokens(),numTitleLabels);
			}
			// Every row gets the width of the longest row; shorter rows keep null in their
			// trailing cells. For example, rows of 3 and 2 labels give a 2x3 array with one null.
			String xLabels [][] = new String [numTitleRows][numTitleLabels] ;
			int j;
			for (int i = 0; i < numTitleRows; i ++ ) 
			{
				j = 0 ;
				tokenizer = new StringTokenizer (this.getParameter ("xTitles" + (i + 1)), ";") ;
				while (tokenizer.hasMoreElements ())
				{
					xLabels [i] [j] = tokenizer.nextToken ();
					j++;
				}
			}
			grid.setLabels (xLabels) ;
		}
		catch (Exception exception)
			{
				System.out.println ("Error parsing xTitles format must match <param name=\"xTitles1\" value=\"Row1 Title1;Row1 Title2;Row1 Title3\">") ;
				System.out.println(exception.getMessage()) ;
				exception.printStackTrace();
			}
	}
	
	private void gatherLegendParameters()
	{
		StringTokenizer tokenizer = null ;
		String legendParams ;
		// Optional.
		Legend legend ;
		try
		{
			legendParams = this.getParameter("legendParams") ;
			// The legend is optional: an absent or empty parameter leaves the panel without one
			// and raises no error.
			if (null == legendParams || legendParams.length () == 0)
			{
				return ;
			}
			tokenizer = new StringTokenizer(legendParams, ";") ;
			legend = new Legend (getInteger(tokenizer),getInteger(tokenizer),getInteger(tokenizer),getInteger(tokenizer)) ;
			legend.setBackgroundColor(parseHexColorCode(tokenizer.nextToken()));
			legend.setTextColor(parseHexColorCode(tokenizer.nextToken()));
			legend.setShowBorder(getBoolean(tokenizer));
			legend.setBorderColor(parseHexColorCode(tokenizer.nextToken()));
			// It is assigned to the main BarChartPanel bean.
			barChartPanel.setLegend (legend) ;
		}
		catch (Exception exception)
		{
			System.out.println("Error parsing legendParams format must match <param name=\"legendParams\" value=\"xLeft;yBottom;xSize;ySize;bgndColor;textColor;borderColor;showBorder;borderColor\">") ;
			System.out.println(exception.getMessage()) ;
			exception.printStackTrace();
		}
	}
	private void gatherRolloverParameters ()
	{
		StringTokenizer tokenizer = null ;
		String rolloverParams ;
		Rollover rollover ;
		String [] generalText ;
		try
		{
			rolloverParams = this.getParameter("rolloverParams") ;
			if (null == rolloverParams || rolloverParams.length () == 0)
			{
				return ;
			}
			tokenizer = new StringTokenizer(rolloverParams , ";") ;
			// The first nine tokens are fixed in order: four integers, two colours, a boolean and
			// a border colour. Everything after them is free text.
			rollover = new Rollover (getInteger(tokenizer),getInteger(tokenizer),getInteger(tokenizer),getInteger(tokenizer));
			rollover.setBackgroundColor(parseHexColorCode(tokenizer.nextToken()));
			rollover.setTextColor(parseHexColorCode(tokenizer.nextToken()));
			rollover.setShowBorder(getBoolean(tokenizer));
			rollover.setBorderColor(parseHexColorCode(tokenizer.nextToken()));
			// countTokens is read after the fixed fields are consumed, so the array holds exactly
			// the tokens that remain, possibly none.
			generalText = new String [tokenizer.countTokens()] ;
			for (int i = 0 ; i < generalText.length ; i ++ )
			{
				generalText [i] = tokenizer.nextToken() ;
			}
			rollover.setGeneralText(generalText) ;
			// The rollover reuses the grid's number format, so the grid section must already be
			// gathered.
			rollover.setFormatString (barChartPanel.getGrid ().getFormatString ()) ;
			// It is assigned to the main BarChartPanel bean.
			barChartPanel.setRollover(rollover) ;
			}
			catch (Exception exception) 
			{
				System.out.println("Error parsing rolloverParams format must match <param name=\"rolloverParams\" value=\"xLeft;yBottom;xSize;ySize;bgndColor;textColor;borderColor;showBorder;borderColor\">") ;
				System.out.println(exception.getMessage()) ;
				exception.printStackTrace();
			}
	}
	
	private void gatherDataSeriesParameters()
	{
		StringTokenizer tokenizer = null ;
		DataSeries dataSeries ;
		int numSeries;
		String sectionParameter ;
		try
		{
			// Series are numbered from dataSeriesParams1 upward and counted the same way as
			// xTitles, stopping at the first gap.
			numSeries = 1 ;
			sectionParameter = this.getParameter("dataSeriesParams" + numSeries);
			while (null != sectionParameter)
			{
				numSeries ++;				
				sectionParameter = this.getParameter ("dataSeriesParams" + numSeries);
			}
			numSeries -- ;
			for (int i = 0 ; i < numSeries ; i ++ )
			{
				tokenizer = new StringTokenizer(this.getParameter ("dataSeriesParams" + (i + 1)) , ";") ;
				// Each series is a title, a colour, then any number of values;
				// "Sales;#0000FF;1;2.5" gives two values, and a series with no values is allowed.
				dataSeries = new DataSeries (tokenizer.nextToken(), parseHexColorCode(tokenizer.nextToken()));
				while (tokenizer.hasMoreTokens ())
				{
					dataSeries.addValue (getDouble (tokenizer));
				}
				// Series parsed before a failure remain added; the first bad series stops all
				// later ones too.
				barChartPanel.addDataSeries(dataSeries);
			}
		}
		catch (Exception exception)
		{
			System.out.println("Error parsing dataSeriesParams format must match <param name=\"dataSeriesParams1\" value=\"seriesTitle;seriesColor;seriesValues\">") ;
			System.out.println(exception.getMessage()) ;
			exception.printStackTrace();
		}
	}
	
	private void gatherTitleParameters()
	{
		StringTokenizer tokenizer = null ;
		Title title ;
		String sectionParameter ;
		int numTitles ;
		String fontType ;
		int fontSize ;
		String fontStyleString ;
		int fontStyle ;
		try 
		{
			numTitles = 1 ;
			sectionParameter = this.getParameter ("title" + numTitles);
			while (null != sectionParameter)
			{
				numTitles ++;				
				sectionParameter = this.getParameter ("title" + numTitles);
			}
			numTitles -- ;
			for (int i = 0 ; i < numTitles ; i ++ )
			{
				tokenizer = new StringTokenizer (this.getParameter ("title" + (i + 1)) , ";") ;
				// Each title takes x, y, text, colour, font name, style and size, in that order.
				title = new Title (getInteger(tokenizer),getInteger(tokenizer), tokenizer.nextToken());
				title.setColor(parseHexColorCode(tokenizer.nextToken()));
				fontType = tokenizer.nextToken();
				fontStyleString = tokenizer.nextToken();
				fontSize = getInteger (tokenizer);
				// BOLD, ITALIC, PLAIN. defaults to plain.
				fontStyle = 0 ;
				// Only BOLD or ITALIC, in any case, change the style; any other word, including
				// BOLD-ITALIC combinations, gives PLAIN.
				if ("BOLD".equalsIgnoreCase(fontStyleString))
				{
					fontStyle = Font.BOLD ;
				} 
				else if ("ITALIC".equalsIgnoreCase(fontStyleString))
				{
					fontStyle = Font.ITALIC ;
				}
				else
				{
					fontStyle = Font.PLAIN ;
				}
				title.setFont(new Font (fontType, fontStyle, fontSize));
				barChartPanel.addTitle(title);
			}
		}
		catch (Exception exception)
		{
			System.out.println("Error parsing titles format must match <param name=\"title1\" value=\"xLeft;yBottom;text;Color\">");
			System.out.println(exception.getMessage()) ;
			exception.printStackTrace();
		}
	}

	/**
	 * The three helpers consume one token each. They throw NoSuchElementException when the string
	 * runs out and NumberFormatException on bad numbers, which the caller's catch block reports.
	 */
	private double getDouble (StringTokenizer tokenizer) {
		return Double.valueOf (tokenizer.nextToken ()).doubleValue ();
	}

	private boolean getBoolean (StringTokenizer tokenizer) {
		return Boolean.valueOf (tokenizer.nextToken ()).booleanValue ();
	}

	private int getInteger (StringTokenizer tokenizer) {
		return Integer.valueOf (tokenizer.nextToken ()).intValue ();
	}

	/**
	 * Takes the six hex digits after the first "#", or the first six characters when there is no
	 * "#". For example, "#FF8000" gives "FF8000", which is 16744448 and becomes red 255, green
	 * 128, blue 0. Fewer than six characters after the start throws
	 * StringIndexOutOfBoundsException.
	 */
	public static Color parseHexColorCode (String hexColor)
	{
		int red = 0 ;
		int green = 0 ;
		int blue = 0 ;
		int startPos;
		int endPos;
		
		// indexOf returns -1 without a "#", so adding one gives 0 and parsing starts at the
		// beginning.
		startPos = hexColor.indexOf("#") + 1;
		// If someone forgets the "#"
		endPos = startPos + 6;
		if (startPos < 0)
		{
			startPos = 0;
		}
		hexColor = hexColor.substring(startPos, endPos) ;
		Integer rgbValue = new Integer(0) ;
		rgbValue = Integer.valueOf (hexColor , 16);
		// The Color(int) constructor takes red, green and blue from bits 16-23, 8-15 and 0-7, so
		// any leading digits beyond six would be cut off by the substring above.
		return new Color (rgbValue.intValue()) ;
	}
	
	public BarChartPanel getBarChartPanel () {
		return barChartPanel ;
	}

	public void setBarChartPanel (BarChartPanel panel) {
		barChartPanel = panel ;
	}

	/**
	 * On every pointer move, this shows the rollover while the panel reports the point as inside a
	 * target area and hides it otherwise.
	 */
	class URLMouseMotionListener implements MouseMotionListener {
		public void mouseMoved (MouseEvent event) {
			if (barChartPanel.pointContained (event.getX(), event.getY())) {
				barChartPanel.drawRollover (true) ;
			} else {
				barChartPanel.drawRollover (false); 
			}
		}
		/**
		 * Dragging does not update the rollover; only plain moves do.
		 */
		public void mouseDragged (MouseEvent me) {
		}

	}
}
