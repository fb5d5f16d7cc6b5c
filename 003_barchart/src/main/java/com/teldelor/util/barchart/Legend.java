/*
 * Holds the settings for a chart legend: its position, its size, its fill, text and border
 * colours, whether a border is drawn, and a list of entries. A caller sets it up through the
 * constructor and setters, fills the entries with addLegendEntry, and calls check before the
 * values are used. check throws BarChartException when position, size or any colour is null, or
 * when either side of the size is zero; negative sizes are not rejected.
 */
package com.teldelor.util.barchart;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

/**
*   This class holds the parameters of a simple legend
*/

public class Legend implements Serializable {

   private Point position 					= new Point( 0, 0 );
   private Color backgroundColor          	= new Color( 255, 255, 255 );
   private Color textColor                  = new Color( 0, 0, 0 );
   private Color borderColor                = new Color( 0, 0, 0 );
   private boolean showBorder            	= false;
   private Vector entries 					= new Vector();
   private Point size 						= new Point( 100, 50 );
   
   /**
    * The constructor replaces the default position and size with new Points built from the four
    * arguments, while the colours, the border flag and the empty entry list keep their field
    * defaults.
    */
   public Legend( int xPos, int yPos, int xSize, int ySize ) {

   	position 				= new Point( xPos, yPos );
   	size 					= new Point( xSize, ySize );
   }


   // Getters /setters
   
   /**
   *  position in pixels
   * @return Point
   */
   public Point getPosition() {
      return position;
   }
   
   public void setPosition( Point position ) {
      this.position = position;
   }
   
   public Color getBackgroundColor() {
      return backgroundColor;
   }
   
   public void setBackgroundColor( Color backgroundColor ) {
      this.backgroundColor = backgroundColor;
   }
   
   public boolean showBorder() {
      return showBorder;
   }
   
   public void setShowBorder( boolean showBorder ) {
      this.showBorder = showBorder;
   }
   
   /**
    * Returns the list itself rather than a copy, so entries added through this reference or
    * through addLegendEntry show up for every holder of it.
    */
   public Vector getEntries() {
      return entries;
   }
   
   /**
    * Replaces the whole list, so entries added before this call stay in the old list and are no
    * longer part of the legend.
    */
   public void setEntries( Vector entries ) {
   	this.entries = entries;
   }
   
      
   /**
   *   check for valid parameters
   * @exception  BarChartException          
   */
   public void check() throws BarChartException {

   	// check them
   	if(( position == null ) || ( backgroundColor == null ) || ( textColor == null ) ||
   		( borderColor == null ) ||	( size == null ))
         throw new BarChartException( "Invalid Legend Parameters: Check that position, size and colors have been supplied" );
   	else if(( size.getX() == 0 ) || ( size.getY() == 0 ))
         throw new BarChartException( "Invalid Legend Parameters: The x or y size cannot be zero" );
   }   
   
   public Point getSize() {
      return size;
   }
   
   public void setSize( Point size ) {
   	this.size = size;
   }         
   
   /**
   *   add the legend entry
   * @param entry
   */
   public void addLegendEntry( LegendEntry entry ) {
   	// Appends to the end, so entries keep the order they were added in and duplicates are kept.
   	entries.addElement( entry );
   }
   
   /**
   *   the text color
   * @return Color
   */
   public Color getTextColor() {
      return textColor;
   }
   
   public void setTextColor( Color textColor ) {
      this.textColor = textColor;
   }
   
   public Color getBorderColor() {
      return borderColor;
   }
   
   public void setBorderColor( Color borderColor ) {
      this.borderColor = borderColor;
   }
   

}
