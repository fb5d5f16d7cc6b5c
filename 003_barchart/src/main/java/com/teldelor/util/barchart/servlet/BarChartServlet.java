/*
 * Renders a bar chart image for each HTTP request. Every chart setting arrives as a request
 * parameter, most of them as semicolon-separated token lists, and is parsed into a new
 * BarChartPanel. The panel is then checked, painted onto an indexed-color image and streamed back
 * as GIF or JPEG. gatherParameters runs the section readers in a fixed order with the grid first,
 * because the Y, X and rollover readers read back the grid the panel holds. Each reader catches
 * and logs its own parse errors, so a malformed section leaves only that part unset and the
 * request goes on. The panel is built per request, and the logger is the only field.
 */
package com.teldelor.util.barchart.servlet;

import Acme.JPM.Encoders.GifEncoder;

import com.teldelor.util.barchart.BarChartException;
import com.teldelor.util.barchart.BarChartPanel;
import com.teldelor.util.barchart.DataSeries;
import com.teldelor.util.barchart.Grid;
import com.teldelor.util.barchart.Legend;
import com.teldelor.util.barchart.Point;
import com.teldelor.util.barchart.Rollover;
import com.teldelor.util.barchart.Title;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 *  Servlet to render a Bar Chart according to params in request.
 *
 */
public final class BarChartServlet extends HttpServlet {
	
    /**
     * Logger for this class
     */
    private Logger logger = Logger.getLogger( BarChartServlet.class );

    /**
     * Clean up resources
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Process the HTTP Get request
     */
    public void doGet( HttpServletRequest request, HttpServletResponse response )
        throws IOException {
        // Delegates to doPost, so the chart parameters work the same whether they come in a query
        // string or a form body.
        doPost( request, response );
    }

    /**
     * Process the HTTP Post request
     */
    public void doPost( HttpServletRequest request, HttpServletResponse response )
        throws IOException {
        if ( logger.isDebugEnabled() ) logger.debug( "entry -> doPost" );

        // Initialize the bar chart panel
        BarChartPanel barChartPanel = new BarChartPanel();
        // Parsing happens before any size validation, and parse errors inside the section readers
        // are only logged. A bad section therefore shows up here only if check() rejects the
        // resulting panel.
        gatherParameters( barChartPanel, request );
        try {
            // A failed check is turned into an unchecked RuntimeException rather than an error
            // response, so it propagates out of the servlet instead of producing a 400.
            barChartPanel.check();
        }
        catch ( BarChartException e ) {
            logger.error( "Error checking validity of the barchart panel data", e );
            throw new RuntimeException( "Error checking validity of the barchart panel data." );
        }

        int width, height;
        try {
            // Integer.parseInt throws NumberFormatException on a missing parameter (null) as well
            // as on non-numeric text, so both cases end in the 400 below.
            width = Integer.parseInt( request.getParameter( "width" ) );
            height = Integer.parseInt( request.getParameter( "height" ) );
        }
        catch ( NumberFormatException e ) {
            logger.error( "Error parsing width and heigth", e );
            response.sendError( HttpServletResponse.SC_BAD_REQUEST, "Invalid width or height." );
            return;
        }
        // The cast to long keeps the pixel product from overflowing int. For example, 50000 x
        // 50000 is 2,500,000,000, which would wrap negative as an int, but as a long it is
        // correctly rejected against the cap of 4096 * 4096 = 16,777,216 pixels.
        if ( width <= 0 || height <= 0 || ( long )width * height > 4096L * 4096L ) {
            logger.error( "Invalid image size " + width + "x" + height );
            response.sendError( HttpServletResponse.SC_BAD_REQUEST, "Invalid width or height." );
            return;
        }
        // TYPE_BYTE_INDEXED gives the image a fixed 256-entry palette, so painted colors are
        // mapped to their nearest palette entries before either encoder sees them.
        BufferedImage bi = new BufferedImage( width,
                                              height,
                                              BufferedImage.TYPE_BYTE_INDEXED );
        Graphics2D graphics = ( Graphics2D )bi.createGraphics();
        barChartPanel.paint( graphics );

        String renderMode = request.getParameter( "imageType" );

        // A missing imageType, or GIF in any letter case, yields a GIF; every other value,
        // including unknown ones, falls through to JPEG.
        if ( renderMode == null || renderMode.equalsIgnoreCase( "GIF" ) ) {
            if ( logger.isDebugEnabled() ) logger.debug( "Rendering a GIF" );
            response.setContentType( "image/gif" );
            response.addHeader( "Content-Disposition", "filename=barchart.gif" );

            ServletOutputStream outStream = response.getOutputStream();
            // The encoder writes straight to the response stream, so the content type and header
            // above must be set before encoding starts.
            GifEncoder encoder = new GifEncoder( bi, outStream );

            encoder.encode();
        }
        else {
            if ( logger.isDebugEnabled() ) logger.debug( "Rendering a JPEG" );
            response.setContentType( "image/jpg" );
            response.addHeader( "Content-Disposition", "filename=barchart.jpg" );
            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder( response.getOutputStream() );
            JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam( bi );

            // Quality 1.0 is the highest JPEG quality setting, and false leaves the quantization
            // tables free of the baseline restriction.
            param.setQuality( 1.0f, false );
            encoder.setJPEGEncodeParam( param );
            encoder.encode( bi );
        }

        // Commits the status, headers and any buffered image bytes to the client.
        response.flushBuffer();

        if ( logger.isDebugEnabled() ) logger.debug( "exit <- doPost" );
    }

    /**
     * Returns a string containing information about the servlet, such as its
     * author, version and copyright.
     *
     * @return String information about this servlet.
     */
    public String getServletInfo() {
        return "Example PS BarChartServlet v1.0, Copyright (c) 2004 Example Corp";
    }

    /**
     * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
     */
    @Override
    public void init( ServletConfig config )
        throws ServletException {
        super.init( config );
    }

    /**
     * Gather all the chart parameters from the request into the panel.
     */
    private void gatherParameters( BarChartPanel barChartPanel, HttpServletRequest request ) {
        if ( logger.isDebugEnabled() ) {
            logger.debug( "entry -> gatherParameters" );
        }

        // The order matters: gatherGridParameters installs the Grid that gatherYParams,
        // gatherXParams and gatherRolloverParameters later fetch with getGrid(). Each reader has
        // its own try/catch, so a failure in one section does not stop the ones after it.
        gatherGridParameters( barChartPanel, request );
        gatherYParams( barChartPanel, request );
        gatherXParams( barChartPanel, request );
        gatherLegendParameters( barChartPanel, request );
        gatherRolloverParameters( barChartPanel, request );
        gatherDataSeriesParameters( barChartPanel, request );
        gatherTitleParameters( barChartPanel, request );

        if ( logger.isDebugEnabled() ) {
            logger.debug( "exit <- gatherParameters" );
        }
    }

    /**
     * Reads panel size, background color, number format and grid layout.
     */
    private void gatherGridParameters( BarChartPanel barChartPanel, HttpServletRequest request ) {
        if ( logger.isDebugEnabled() ) logger.debug( "entry -> gatherGridParameters" );

        try { // panel size
            // Integer.valueOf throws on a missing or non-numeric value; the error is only logged
            // here and the panel size stays unset, while doPost does its own strict check of the
            // same two parameters.
            barChartPanel.setAppletWidth( Integer.valueOf( request.getParameter( "width" ) ) );
            barChartPanel.setAppletHeight( Integer.valueOf( request.getParameter( "height" ) ) );
        }
        catch ( Exception e ) {
            logger.error( "Error parsing width and heigth", e );
        }

        // general background color for the panel
        String bgCol = request.getParameter( "backgroundColor" );
        // If backgroundColor is absent, no background is set at all. If it is present but
        // unparsable, for example too short for six hex digits, white is used instead.
        if ( bgCol != null ) {
            Color background;
            try {
                background = parseHexColorCode( bgCol );
            }
            catch ( RuntimeException e ) {
                background = null;
            }
            if ( background != null )
                barChartPanel.setBackgroundColor( background );
            else
                barChartPanel.setBackgroundColor( Color.white );
        }

        // grid object init
        Grid grid = new Grid();

        // decimal format
        String formatString = request.getParameter( "decimalFormatString" );
        // A missing or empty decimalFormatString falls back to a positive;negative pattern pair,
        // with negative amounts shown in parentheses. The format string is set on the grid before
        // gridParams is parsed, so it is kept even when that parse fails.
        if ( formatString == null || formatString.length() == 0 ) {
            formatString = "$#,##0;($#,##0)";
        }
        grid.setFormatString( formatString );

        // grid parameters
        StringTokenizer tokenizer = null;
        try {
            String gridParams = request.getParameter( "gridParams" );
            // A missing gridParams makes the StringTokenizer constructor throw
            // NullPointerException, which the catch below logs. StringTokenizer also returns no
            // empty tokens, so "1;;2" yields only two tokens, not three.
            tokenizer = new StringTokenizer( gridParams, ";" );

            // Java evaluates arguments left to right, so the first token becomes the x coordinate
            // and the second the y. Token order is
            // xLeft;yBottom;xSize;ySize;lineColor;xLabelColor;yLabelColor.
            grid.setPosition( new Point( getInteger( tokenizer ), getInteger( tokenizer ) ) );
            grid.setSize( new Point( getInteger( tokenizer ), getInteger( tokenizer ) ) );
            grid.setColor( parseHexColorCode( tokenizer.nextToken() ) );

            grid.setXLabelColor( parseHexColorCode( tokenizer.nextToken() ) );
            grid.setYLabelColor( parseHexColorCode( tokenizer.nextToken() ) );

            // The grid is installed only after every token has parsed; any earlier failure
            // discards it and the panel keeps whatever grid it had before.
            barChartPanel.setGrid( grid );
        }
        catch ( Exception e ) {
            logger
                    .error(
                            "Error parsing gridParams format must match <param name=\"gridParams\" value=\"xLeft;yBottom;xSize;ySize;lineColor;xLabelColor;yLabelColor\">",
                            e );
        }
        if ( logger.isDebugEnabled() ) logger.debug( "exit <- gatherGridParameters" );
    }

    private void gatherYParams( BarChartPanel barChartPanel, HttpServletRequest request ) {
        if ( logger.isDebugEnabled() ) logger.debug( "entry -> gatherYParams" );

        StringTokenizer tokenizer = null;
        // Y settings are written into whatever grid the panel currently holds, which depends on
        // gatherGridParameters having run first.
        Grid grid = barChartPanel.getGrid();
        try {
            String yParams = request.getParameter( "yParams" );
            tokenizer = new StringTokenizer( yParams, ";" );

            // yparams
            grid.setMinY( getDouble( tokenizer ) ); // minY;
            // Setters run one after another, so if a later token is missing or malformed, the
            // values already set stay on the grid and only the rest are skipped.
            grid.setMaxY( getDouble( tokenizer ) ); // maxY;
            grid.setAxisYValue( getDouble( tokenizer ) ); // xAxisYValue;
            grid.setTickDeltaY( getDouble( tokenizer ) ); // tickDeltaY;
            grid.setGridDeltaY( getDouble( tokenizer ) ); // gridDeltaY;
            // Boolean tokens are true only for "true" in any letter case; every other text, such
            // as "yes" or "1", reads as false.
            grid.setShowYGrid( getBoolean( tokenizer ) ); // showYGrid;
            grid.setShowYTicks( getBoolean( tokenizer ) ); // showYTicks
        }
        catch ( Exception e ) {
            logger
                    .error(
                            "Error parsing yParams format must match <param name=\"yParams\" value=\"minY;maxY;xAxisYValue;TickDeltaY;GridDeltaY;showYGrid;showYTicks\">",
                            e );
        }
        if ( logger.isDebugEnabled() ) logger.debug( "exit <- gatherYParams" );
    }

    private void gatherXParams( BarChartPanel barChartPanel, HttpServletRequest request ) {
        if ( logger.isDebugEnabled() ) logger.debug( "entry -> gatherXParams" );

        StringTokenizer tokenizer = null;
        Grid grid = barChartPanel.getGrid();
        try {
            String xParams = request.getParameter( "xParams" );
            tokenizer = new StringTokenizer( xParams, ";" );

            // Bar width goes on the panel, while the offsets and grid spacing go on the shared
            // grid. Tokens are read in the order
            // barWidth;barLeftOffset;barDeltaOffset;barGridDeltaX;showXGrid;showXTicks.
            barChartPanel.setBarWidth( getInteger( tokenizer ) ); // barWidth;
            grid.setBarLeftOffset( getInteger( tokenizer ) ); // barLeftOffset;
            grid.setBarDeltaOffset( getInteger( tokenizer ) ); // barDeltaOffset;
            grid.setBarGridDeltaX( getInteger( tokenizer ) ); // barGridDeltaX;
            grid.setShowXGrid( getBoolean( tokenizer ) ); // showXGrid;
            grid.setShowXTicks( getBoolean( tokenizer ) ); // showXTicks
        }
        catch ( Exception e ) {
            logger
                    .error(
                            "Error parsing xParams format must match <param name=\"xParams\" value=\"barWidth;barLeftOffset;barDeltaOffset;barGridDeltaX;showXGrid;showXTicks\">",
                            e );
        }

        try {
            // get the number of rows in the String[][] labels array
            int numTitleRows = 1;
            String sectionParameter = request.getParameter( 
            		                        "xTitles" + numTitleRows );
            // Rows are counted by probing xTitles1, xTitles2 and so on until the first absent
            // name, so a gap ends the sequence. For example, with xTitles1 and xTitles2 present,
            // the loop stops at 3 and the decrement leaves 2.
            while ( sectionParameter != null ) {
                numTitleRows++;
                sectionParameter = request.getParameter( "xTitles" + numTitleRows );
            }
            numTitleRows--;

            // get the number of columns in the String[][] labels array
            int numTitleLabels = 0;
            for ( int i = 0; i < numTitleRows; i++ ) {
                tokenizer = new StringTokenizer( 
                		          request.getParameter( "xTitles" + ( i + 1 ) ), ";" );
                // Columns are the widest row's token count. For "A;B;C" and "D" the array is 2 x
                // 3, and row two becomes {"D", null, null}, so shorter rows end in null cells.
                numTitleLabels = Math.max( tokenizer.countTokens(), numTitleLabels );
            }

            String[][] xLabels = new String[numTitleRows][numTitleLabels];

            for ( int i = 0; i < numTitleRows; i++ ) {
                int j = 0;
                tokenizer = new StringTokenizer( 
                		request.getParameter( "xTitles" + ( i + 1 ) ), ";" );
                while ( tokenizer.hasMoreElements() ) {
                    xLabels[i][j] = tokenizer.nextToken();
                    j++;
                }
            }
            grid.setLabels( xLabels );
        }
        catch ( Exception e ) {
            logger
                    .error(
                            "Error parsing xTitles format must match <param name=\"xTitles1\" value=\"Row1 Title1;Row1 Title2;Row1 Title3\">",
                            e );
        }
        if ( logger.isDebugEnabled() ) logger.debug( "exit <- gatherXParams" );
    }

    /**
     * The legend is optional: an absent or empty legendParams returns early and no legend is set
     * on the panel.
     */
    private void gatherLegendParameters( BarChartPanel barChartPanel, HttpServletRequest request ) {
        if ( logger.isDebugEnabled() ) logger.debug( "entry -> gatherLegendParameters" );

        try {
            // legend object init
            // get the parameters for the legend, no legend if none
            String legendParams = request.getParameter( "legendParams" );
            // make sure that at least one parameter is passed
            if ( legendParams == null || legendParams.length() == 0 ) return;

            StringTokenizer tokenizer = new StringTokenizer( legendParams, ";" );
            // Four integers feed the constructor, followed by background color, text color, the
            // showBorder flag and border color, in that order. Any missing token or parse error
            // skips the legend entirely.
            Legend legend = new Legend( getInteger( tokenizer ), getInteger( tokenizer ),
                                        getInteger( tokenizer ), getInteger( tokenizer ) );

            legend.setBackgroundColor( parseHexColorCode( tokenizer.nextToken() ) );
            legend.setTextColor( parseHexColorCode( tokenizer.nextToken() ) );
            legend.setShowBorder( getBoolean( tokenizer ) );
            legend.setBorderColor( parseHexColorCode( tokenizer.nextToken() ) );

            barChartPanel.setLegend( legend );
        }
        catch ( Exception e ) {
            logger
                    .error(
                            "Error parsing legendParams format must match <param name=\"legendParams\" value=\"xLeft;yBottom;xSize;ySize;bgndColor;textColor;borderColor;showBorder;borderColor\">",
                            e );
        }
        if ( logger.isDebugEnabled() ) logger.debug( "exit <- gatherLegendParameters" );
    }

    private void gatherRolloverParameters( BarChartPanel barChartPanel,
                                           HttpServletRequest request ) {
        if ( logger.isDebugEnabled() ) logger.debug( "entry -> gatherRolloverParameters" );

        try {
            // initialize the rollover object
            // get the parameters for the rollover, no rollover if none
            String rolloverParams = request.getParameter( "rolloverParams" );
            // make sure that at least one parameter is passed
            if ( rolloverParams == null || rolloverParams.length() == 0 ) return;

            StringTokenizer tokenizer = new StringTokenizer( rolloverParams, ";" );
            Rollover rollover = new Rollover( getInteger( tokenizer ), getInteger( tokenizer ),
                                              getInteger( tokenizer ), getInteger( tokenizer ) );

            rollover.setBackgroundColor( parseHexColorCode( tokenizer.nextToken() ) );
            rollover.setTextColor( parseHexColorCode( tokenizer.nextToken() ) );
            rollover.setShowBorder( getBoolean( tokenizer ) );
            rollover.setBorderColor( parseHexColorCode( tokenizer.nextToken() ) );

            // countTokens counts only the tokens still unread after the eight fixed fields, so
            // every trailing token becomes one line of general text. For example, a suffix of
            // ";Sales;Q1" gives two entries, while no suffix gives an empty array.
            String generalText[] = new String[tokenizer.countTokens()];
            for ( int i = 0; i < generalText.length; i++ ) {
                generalText[i] = tokenizer.nextToken();
            }
            rollover.setGeneralText( generalText );

            // The rollover borrows the number format from the panel's grid, so it depends on
            // gatherGridParameters having run first.
            rollover.setFormatString( barChartPanel.getGrid().getFormatString() );

            barChartPanel.setRollover( rollover );
        }
        catch ( Exception e ) {
            logger
                    .error(
                            "Error parsing rolloverParams format must match <param name=\"rolloverParams\" value=\"xLeft;yBottom;xSize;ySize;bgndColor;textColor;borderColor;showBorder;borderColor\">",
                            e );
        }
        if ( logger.isDebugEnabled() ) logger.debug( "exit <- gatherRolloverParameters" );
    }

    private void gatherDataSeriesParameters( BarChartPanel barChartPanel,
                                             HttpServletRequest request ) {
        if ( logger.isDebugEnabled() ) logger.debug( "entry -> gatherDataSeriesParameters" );

        try {
            // count the number of series
            int numSeries = 1;
            String sectionParameter = request.getParameter( "dataSeriesParams" + numSeries );
            // Series are counted like the x titles: dataSeriesParams1, 2 and so on, up to the
            // first absent name.
            while ( sectionParameter != null ) {
                numSeries++;
                sectionParameter = request.getParameter( "dataSeriesParams" + numSeries );
            }
            numSeries--;

            for ( int i = 0; i < numSeries; i++ ) {
                StringTokenizer tokenizer = new StringTokenizer( 
                		    request.getParameter( "dataSeriesParams" + ( i + 1 ) ), ";" );
                // seed dataSeries with title and color
                DataSeries series = new DataSeries( tokenizer.nextToken(),
                                                    parseHexColorCode( tokenizer.nextToken() ) );
                while ( tokenizer.hasMoreTokens() )
                    series.addValue( getDouble( tokenizer ) );

                // Series are added one at a time, so a bad token aborts the remaining series while
                // earlier ones stay on the panel.
                barChartPanel.addDataSeries( series );
            }
        }
        catch ( Exception e ) {
            logger
                    .error(
                            "Error parsing dataSeriesParams format must match <param name=\"dataSeriesParams1\" value=\"seriesTitle;seriesColor;seriesValues\">",
                            e );
        }
        if ( logger.isDebugEnabled() ) logger.debug( "exit <- gatherDataSeriesParameters" );
    }

    private void gatherTitleParameters( BarChartPanel barChartPanel, HttpServletRequest request ) {
        if ( logger.isDebugEnabled() ) logger.debug( "entry -> gatherTitleParameters" );

        try {
            int numTitles = 1;
            String titleParameter = request.getParameter( "title" + numTitles );
            // Titles are counted the same way, from title1 up to the first missing name.
            while ( titleParameter != null ) {
                numTitles++;
                titleParameter = request.getParameter( "title" + numTitles );
            }
            numTitles--;

            for ( int i = 0; i < numTitles; i++ ) {
                StringTokenizer tokenizer = new StringTokenizer( 
                		    request.getParameter( "title" + ( i + 1 ) ), ";" );
                // seed title with position and text
                Title title = new Title( getInteger( tokenizer ), getInteger( tokenizer ),
                                         tokenizer.nextToken() );

                // now round out the properties ( color, font, fontstyle )
                title.setColor( parseHexColorCode( tokenizer.nextToken() ) );
                String fontType,
                        fontStyleString;
                int fontSize,
                        fontStyle;

                fontType = tokenizer.nextToken();
                fontStyleString = tokenizer.nextToken();
                fontSize = getInteger( tokenizer );

                fontStyle = Font.PLAIN;
                // Only BOLD and ITALIC, in any case, are recognized; other style words give PLAIN.
                // For example, "10;20;Sales;#000000;Serif;bold;14" yields a 14-point bold Serif
                // font.
                if ( "BOLD".equalsIgnoreCase( fontStyleString ) )
                    fontStyle = Font.BOLD;
                else if ( "ITALIC".equalsIgnoreCase( fontStyleString ) )
                    fontStyle = Font.ITALIC;
                else
                    fontStyle = Font.PLAIN;

                title.setFont( new Font( fontType, fontStyle, fontSize ) );
                // A failure in one title stops the loop, but titles added before it remain on the
                // panel.
                barChartPanel.addTitle( title );
            }
        }
        catch ( Exception e ) {
            logger.error(
                    "Error parsing titles format must match <param name=\"title1\" value=\"xLeft;yBottom;text;Color\">",
                    e );
        }
        if ( logger.isDebugEnabled() ) logger.debug( "exit <- gatherTitleParameters" );
    }

    private double getDouble( StringTokenizer tokenizer ) {
        // The token helpers below throw NoSuchElementException when the tokens run out and
        // NumberFormatException on bad numbers; the callers' catch blocks rely on this to skip
        // malformed sections.
        return Double.valueOf( tokenizer.nextToken() ).doubleValue();
    }

    private boolean getBoolean( StringTokenizer tokenizer ) {
        return Boolean.valueOf( tokenizer.nextToken() ).booleanValue();
    }

    private int getInteger( StringTokenizer tokenizer ) {
        return ( Integer.valueOf( tokenizer.nextToken() ) ).intValue();
    }

    public static Color parseHexColorCode( String hexColor ) {
        int red = 0, green = 0, blue = 0, startPos = 0, endPos = 0;
        Integer rgbValue = new Integer( 0 );

        // With "#FF8000", startPos is 1 and endPos 7, giving "FF8000", which is 0xFF8000, or
        // Color(255, 128, 0). Without a '#', indexOf returns -1, so parsing starts at index 0.
        startPos = hexColor.indexOf( "#" ) + 1;
        endPos = startPos + 6;
        if ( startPos < 0 ) startPos = 0;

        // Exactly six characters are taken from the start position, so text after the sixth hex
        // digit is ignored. A shorter string throws StringIndexOutOfBoundsException, and a non-hex
        // digit throws NumberFormatException.
        hexColor = hexColor.substring( startPos, endPos );
        rgbValue = Integer.valueOf( hexColor, 16 );
        // Color(int) reads only the low 24 bits as RGB, so the resulting color is always fully
        // opaque.
        return new Color( rgbValue.intValue() );
    }

}
