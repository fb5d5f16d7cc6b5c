package com.teldelor.util.barchart;

import java.awt.Color;
import java.io.Serializable;

/**
*   This class holds the grid coordinates and other parameters
*/

public class Grid implements Serializable {

   /**
    * X layout values below are whole pixels; the Y values are data units that getY turns into
    * pixels using the grid height.
    */
   private int barLeftOffset       = 0; //left side X pixels of the grid
   private int barDeltaOffset      = 0; //distance between bar centers
   private int barGridDeltaX       = 0; //width of each X "block"
   private boolean showXGrid       = false; //should the xgrid be drawn
   private boolean showYGrid       = false; //should the ygrid be drawn
   /**
    * With maxY and minY both left at zero the Y scale is zero, so a range must be set before getY
    * gives usable pixels.
    */
   private double maxY             = 0.0; //highest possible Y value
   private double minY             = 0.0; //lowest possible Y value
   private double tickDeltaY       = 0.0; //number between ticks (should be set evenly)
   private double gridDeltaY       = 0.0; //location of bar grid labels
   private double xAxisYValue      = 0.0; //location of x axis
   private boolean showXTicks      = true; //should ticks be drawn on the x axis
   private boolean showYTicks      = true;  //show Y ticks
   private String yFormatString    = "$#,##0;($#,##0)"; //the y value format string
   private String[][] xLabels      = null;  //the x label values
   private Point size              = new Point( 300, 300 );
   /**
    * No default color is set; check rejects the grid until setColor is called.
    */
   private Color color             = null;
   /**
    * check requires both coordinates to be above zero, so this default position never passes until
    * it is replaced.
    */
   private Point position          = new Point( 0, 0 ); //the upper left corner of the grid
   private int tickLength          = 9; //length of the tick marks

   private int yDashLength         = 1;//length of each dash
   private int yDashGap            = 1;//space between dashes

   private int xDashLength         = 1;//length of each dash
   private int xDashGap            = 1;//space between dashes

   private Color xDashColor        = new Color(204, 204, 204);
   private Color yDashColor        = new Color(204, 204, 204);
   private Color xLabelColor       = new Color(0, 0, 0);
   private Color yLabelColor       = new Color(0, 0, 0);




   /**
   *   the grid offset in pixels from the left
   * @return int
   */
   public int getBarLeftOffset() {
      return barLeftOffset;
   }
   
   public void setBarLeftOffset( int barLeftOffset ) {
      this.barLeftOffset = barLeftOffset;
   }   
      
   /**
   *   the distance between bars
   * @return int
   */
   public int getBarDeltaOffset() {
      return barDeltaOffset;
   }
   
   public void setBarDeltaOffset( int barDeltaOffset ) {
      this.barDeltaOffset = barDeltaOffset;
   }  
   
   /**
   *   whether or not the x grid is drawn
   * @return boolean
   */
   public boolean getShowXGrid() {
      return showXGrid;
   }
   
   public void setShowXGrid( boolean showXGrid ) {
      this.showXGrid = showXGrid;
   }   
      
   /**
   *   whether or not the y grid is drawn
   * @return boolean
   */
   public boolean getShowYGrid() {
      return showYGrid;
   }
   
   public void setShowYGrid( boolean showYGrid ) {
      this.showYGrid = showYGrid;
   }      
   
   /**
   *   The maximum y value shown on the grid
   * @return double
   */
   public double getMaxY() {
      return maxY;
   }
   
   public void setMaxY( double maxY ) {
      this.maxY = maxY;
   }   
   
   /**
   *   The minimum y value shown on the grid
   * @return double
   */
   public double getMinY() {
      return minY;
   }
   
   public void setMinY( double minY ) {
      this.minY = minY;
   }         
   
   /**
   *   The y value for the xAxis
   * @return double
   */
   public double getAxisYValue() {
      return xAxisYValue;
   }
   
   public void setAxisYValue( double axisYValue ) {
   	this.xAxisYValue = axisYValue;
   }         
      
   /**
   *   Should there be ticks on the X axis
   * @return boolean
   */
   public boolean getShowXTicks() {
      return showXTicks;
   }
   
   public void setShowXTicks( boolean showXTicks ) {
      this.showXTicks = showXTicks;
   } 
   
   /**
   *   Should there be ticks on the Y axis
   * @return boolean
   */
   public boolean getShowYTicks() {
      return showYTicks;
   }
   
   public void setShowYTicks( boolean showYTicks ) {
      this.showYTicks = showYTicks;
   }   
   
   /**
   *   The format for the y values along the left side
   * @return String
   */
   public String getFormatString() {
      return yFormatString;
   }
   
   public void setFormatString( String formatString ) {
   	this.yFormatString = formatString;
   }         
   
   /**
   *   The labels for the x axis
   * @return String[][]
   */
   public String[][] getLabels() {
   
      // The stored array itself is returned, so changes made by the caller show up in this grid.
      return xLabels;
   }
   
   public void setLabels( String[][] labels ) {
      this.xLabels = labels;
   }      
      
   /**
   *   check the values provided
   * @exception throws this exception if the values are not logically checked
   */
   public void check() throws BarChartException {
   
   	// Equal bounds pass here; the range width is then zero, and so is getYScale.
   	if( maxY < minY ) throw new BarChartException( "Max Y must be greater than Min Y" );

   	// Neither step may exceed the width of the Y range; with a range of 0 to 1000, a gridDeltaY of
   	// 1200 is rejected.
   	if( tickDeltaY > Math.abs( maxY - minY ) || gridDeltaY > Math.abs( maxY - minY ))
         throw new BarChartException( "Invalid Y Parameters: Check tickDeltaY, gridDeltaY, should be greater than the Y range (maxY-minY)" );
   	// The axis may sit on either bound, since both ends are inclusive.
   	if( xAxisYValue > maxY || xAxisYValue < minY )
         throw new BarChartException( "Invalid Y Parameters: Check xAxisYValue must be within the Y range (maxY to minY)" );
      if( showYGrid && gridDeltaY <= 0 ) throw new BarChartException( "Invalid Y Parameters: Check gridDeltaY should be > zero" );
      // Rejected only when length and gap are both zero or below; one positive value is enough to
      // pass.
      if( showYGrid && xDashLength <= 0 && xDashGap <= 0 ) throw new BarChartException( "Invalid Y Parameters: Check xDashLength and xDashGap should be > zero" );
   	// Double remainder: a gridDeltaY of 500 with ticks of 100 leaves 0 and passes, while 250
   	// leaves 50 and fails. A zero tickDeltaY gives NaN, which is not above zero, so it passes this
   	// test.
   	if( ( gridDeltaY % tickDeltaY ) > 0 )
         throw new BarChartException( "Invalid Y Parameters: Check gridDeltaY should be a multiple of tickDeltaY" );

      if( barLeftOffset > size.getX() || barDeltaOffset > size.getX() || barGridDeltaX > size.getX() )
         throw new BarChartException( "Invalid X Parameters: Check barLeftOffset, barDeltaOffset, barGridDeltaX and X Size" );
   	// This must run before the remainder below, because an integer remainder by zero throws
   	// ArithmeticException.
   	if( barDeltaOffset == 0 )
         throw new BarChartException( "Invalid X Parameters: Check barDeltaOffset should not be zero" );
   	// For example, 60 with 20 leaves 0 and passes; 50 with 20 leaves 10 and fails.
   	if( ( barGridDeltaX % barDeltaOffset ) > 0 )
         throw new BarChartException( "Invalid X Parameters: Check barGridDeltaX should be a multiple of barDeltaOffset" );
      // As with the x dashes, one positive value among length and gap is enough to pass.
      if( showXGrid && yDashLength <= 0 && yDashGap <= 0 ) throw new BarChartException( "Invalid X Parameters: Check yDashLength and yDashGap should be > zero" );

   	if( size == null || size.getX() <= 0 || size.getY() <= 0 )
         throw new BarChartException( "Invalid Parameters: Chart X and Y Size must be positive whole numbers." );
   	// Zero is rejected, so a grid placed at the very left or top edge fails this test.
   	if( position == null || position.getX() <= 0 || position.getY() <= 0 )
         throw new BarChartException( "Invalid Parameters: Chart X and Y Position must be positive whole numbers." );
   	if( yFormatString == null )
         throw new BarChartException( "Invalid Parameters: X Label format string must be specified" );
   	if( color == null )
         throw new BarChartException( "Invalid Parameters: grid color must be specified" );
      if( xDashColor == null )
         throw new BarChartException( "Invalid Parameters: xDashColor must be specified" );
   	if( yDashColor == null )
         throw new BarChartException( "Invalid Parameters: yDashColor must be specified" );
      if( xLabelColor == null )
         throw new BarChartException( "Invalid Parameters: xLabelColor must be specified" );
   	if( yLabelColor == null )
         throw new BarChartException( "Invalid Parameters: yLabelColor must be specified" );
   	
      return;
   }
   
   /**
   *   the size of the grid
   * @return Point
   */
   public Point getSize() {
      return size;
   }
   
   public void setSize( Point size ) {
   	this.size = size;
   }

   /**
   *   Given the Y value, find the Y location in pixels
   * @param yValue
   * @return int
   */
   public int getY( double  yValue ) {
   
      // Worked example: minY 0, maxY 1000 and a height of 200 give a scale of 5, so 250 maps to
      // 50. The offset is measured from minY, and the cast truncates toward zero.
      double yReal = ( yValue - minY ) / getYScale();
                                       
   	return( (int) yReal ); 
   
   }

   /**
   *   Given the X value, find the X location in pixels
   * @param xValue
   * @return int
   */
   public int getX( double xValue ) {
   
      // X values are taken as pixels already; only the fraction is dropped.
      return( (int) xValue );
   
   }   
   
   /**
   *   Given the Point value, find the Point location in pixels
   * @param pointValue
   * @return Point
   */
   public Point getPoint( Point pointValue ) {
   
   	// Only the y coordinate is scaled; x passes through getX unchanged apart from truncation.
   	return( new Point( getX( pointValue.getX()), getY( pointValue.getY())));
   
   }      

   /**
   *   the grid color
   * @return - the color of the grid
   */
   public Color getColor() {
      return color;
   }
   
   public void setColor( Color color ) {
      this.color = color;
   }          

   /**
   *   the upper left corner of the grid
   * @return Point
   */
   public Point getPosition() {
      return position;
   }
   
   public void setPosition( Point position ) {
      this.position = position;
   }

   /**
   *   the length of the ticks drawn along the yaxis
   *  (Not necessarily pixels)
   * 
   * @return int
   */
   public int getTickLength() {
   	return tickLength;
   }
   
   public void setTickLength( int tickLength ) {
   	this.tickLength = tickLength;
   }         

   /**
   *   the y distance between ticks
   * @return double
   */
   public double getTickDeltaY() {
      return tickDeltaY;
   }
   
   public void setTickDeltaY( double tickDeltaY ) {
   	this.tickDeltaY = tickDeltaY;
   }            
      
   /**
   *   the y intervals upon which grid lines exist and labels are drawn
   * @return double
   */
   public double getGridDeltaY() {
      return gridDeltaY;
   }
   
   public void setGridDeltaY( double gridDeltaY ) {
   	this.gridDeltaY = gridDeltaY;
   }               
      
   /**
   *   the width of each x block
   * @return int
   */
   public int getBarGridDeltaX() {
      return barGridDeltaX;
   }
   
   public void setBarGridDeltaX( int barGridDeltaX ) {
      this.barGridDeltaX = barGridDeltaX;
   }  


   /**
   *   the dash color
   */
   public Color getXDashColor() {
      return xDashColor;
   }
   
   public void setXDashColor( Color dashColor ) {
      this.xDashColor = dashColor;
   }
   
   /**
   *   the dash length
   */
   public int getXDashLength() {
      return xDashLength;
   }
   
   public void setXDashLength( int dashLength ) {
      this.xDashLength = dashLength;
   }   
   
   /**
   *   the dash gap
   */
   public int getXDashGap() {
      return xDashGap;
   }
   
   public void setXDashGap( int dashGap ) {
      this.xDashGap = dashGap;
   }  
   
   /**
   *   the dash color
   */
   public Color getYDashColor() {
      return yDashColor;
   }
   
   public void setYDashColor( Color dashColor ) {
      this.yDashColor = dashColor;
   }
   
   /**
   *   the dash length
   */
   public int getYDashLength() {
      return yDashLength;
   }
   
   public void setYDashLength( int dashLength ) {
      this.yDashLength = dashLength;
   }   
   
   /**
   *   the dash gap
   */
   public int getYDashGap() {
      return yDashGap;
   }
   
   public void setYDashGap( int dashGap ) {
      this.yDashGap = dashGap;
   }    
   
   // y value range covered by one pixel
   public double getYScale() {
   	// Equal bounds give a scale of zero and a zero height gives an infinite or NaN scale; getY
   	// divides by whatever this returns.
   	return(( maxY - minY ) / size.getY()); 
   }         
   
   /**
   *   the label color
   */
   public Color getXLabelColor() {
      return xLabelColor;
   }
   
   public void setXLabelColor( Color labelColor ) {
      this.xLabelColor = labelColor;
   }   
   
   /**
   *   the label color
   */
   public Color getYLabelColor() {
      return yLabelColor;
   }
   
   public void setYLabelColor( Color labelColor ) {
      this.yLabelColor = labelColor;
   }    

}
