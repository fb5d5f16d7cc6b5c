/*
 * Renders a pie chart, its key and its wedge labels with AWT, using the settings and wedges held
 * in a PieChartValueObject. The constructor builds the key and wedge-label fonts and stores the
 * value object. setAppletWidth and setAppletHeight supply the drawing size. On the first paint,
 * initialize turns the key position and the value object's offsets into pixel positions for the
 * pie and key, and paint does not compute them again. Each paint recalculates totals, then draws
 * into an off-screen image a flat or 3D pie, the key when its position is above zero, and the
 * wedge labels, and copies that image to the screen.
 */
package com.teldelor.util.piechart.applet;

import com.teldelor.util.piechart.PieChartValueObject;
import com.teldelor.util.piechart.Wedge;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.text.NumberFormat;

/**
 * Graphical pie chart display.
 */
public class PieChartPanelJDK11 extends PieChart {

  private int appletHeight;
  private int appletWidth;
  private PieChartValueObject pieChartValues;
  /**
   * pieValuesSet gates initialize; initialized stops paint from running initialize again.
   */
  private boolean pieValuesSet = false;
  private boolean initialized = false;
  /**
   * Top-left of the pie's bounding box, and the key's start point (the first key line's text
   * baseline), all set by initialize.
   */
  private int pieXPos = 0;
  private int pieYPos = 0;
  private int keyXPos = 0;
  private int keyYPos = 0;
  /**
   * Centre of the unexploded pie; paintWedgeLabels measures labels, border lines and 3D side lines
   * from it.
   */
  private int xCenter = 0;
  private int yCenter = 0;
  /**
   * Right edge that amounts in a two-column key align to; written by paintKeyLabels and read by
   * drawKeyValueComboLine.
   */
  private int farEdgeOfSecondKeyColumn = 0;
  private Font keyFont;
  private Font wedgeLabelFont;

/**
 * Builds Arial key and wedge-label fonts at the value object's two sizes, bold or plain as it
 * says, then stores the value object and marks it set so initialize may run.
 */
public PieChartPanelJDK11(PieChartValueObject pieValueObject) {
 int keyAttr; 
 if (pieValueObject.getKeyFontBold()) { 
   keyAttr = Font.BOLD;
 } else {
   keyAttr = Font.PLAIN;
 }
 int wedgeLabelAttr; 
 if (pieValueObject.getFontBold()) { 
   wedgeLabelAttr = Font.BOLD;
 } else {
   wedgeLabelAttr = Font.PLAIN;
 }
	keyFont = new Font("Arial",keyAttr,pieValueObject.getKeyFontSize());
	wedgeLabelFont = new Font("Arial",wedgeLabelAttr,pieValueObject.getFontSize());
	this.setPieValues(pieValueObject);
	setPieValuesSet(true);
}

/**
 * Draws one key line as the value, then the key label, and in two-column keys a right-aligned
 * amount. The label's x is pushed past a reserved width measured with g's current font.
 */
private void drawKeyValueComboLine(Graphics g, Wedge wedge, int x, int y) {
	String padding = "", valuePortion = "";
	int x2=0;	// x value for key label
	if (pieChartValues.usePercentsAsWedgeLabels()) {
	  // Reserves the width of the widest percent: "100.% " plus one zero per precision digit, e.g.
	  // precision 2 measures "100.% 00".
	  padding = "100.% ";
	  for (int i=0; i< pieChartValues.getPrecision(); i++) {
	    padding = padding + "0";
	  }
     // A zero value shows a fixed 0.00% whatever the precision.
     if (wedge.getValue()==0.f) {
       valuePortion = "0.00%";
     } else {
	    valuePortion = wedge.getLabelPercent() + "%";
     }
     x2 = x+g.getFontMetrics().stringWidth(padding);
   } else {
     // For text labels the reserved width is that of as many O characters as this wedge's own
     // label has, so it varies with each line's label length.
     StringBuffer sb = new StringBuffer();
     for (int i=0; i < wedge.getWedgeLabel().length(); i++) {
       sb.append("O");
     }
     x2 = x+g.getFontMetrics().stringWidth(sb.toString());
	    valuePortion = wedge.getWedgeLabel();
   }
	g.drawString(valuePortion,x,y);
	g.drawString(wedge.getKeyLabel(),x2,y);
	// The amount's right edge ends 3 pixels left of farEdgeOfSecondKeyColumn, which paintKeyLabels
	// sets before drawing its first entry.
	if (pieChartValues.getKeyColumns()==2) {
	  String amount=getCurrency(wedge.getValue());
	  int pos = this.getFarEdgeOfSecondKeyColumn() - 
        (g.getFontMetrics().stringWidth(amount)+3);
        g.drawString(amount,pos,y);
	}
}

/**
 * Draws one wedge of one layer as an arc starting at arrow with an extent of gradus, truncated to
 * whole degrees by the int cast (33.7 becomes 33).
 */
private void drawPieLayer(Graphics g, boolean innerLayer, Wedge wedge, int X, int Y, int width, int height, int arrow, double gradus) {
	Color borderColor = pieChartValues.getBorderColor();
	Color fillColor = wedge.getColor();
	// Border colour is the fill colour when borders are off, so no separate outline shows;
	// otherwise it is the set colour or, if none, a darker fill.
	if (!pieChartValues.drawBorders()) {
	  borderColor=fillColor;
	} else {
	  if (borderColor == null) 
	    borderColor = fillColor.darker();	// default value
	}
	// Inner 3D layers are filled and outlined in the border colour to form the pie's side,
	// whatever the wedge's value.
	if (innerLayer) {
	  fillColor = borderColor;
     g.setColor(fillColor);
     g.fillArc(X,Y,width,height,arrow,(int)gradus);
     g.setColor(borderColor);
     g.drawArc(X,Y,width,height,arrow,(int)gradus);
	} else if (pieChartValues.getTotalPieValue() <= 0) {
	  fillColor = Color.white;
     g.setColor(fillColor);
     g.fillOval(X,Y,width,height);
     g.setColor(borderColor);
     g.drawOval(X,Y,width,height);
   } else if (wedge.getValue()>0) {
     if (pieChartValues.getNumWedgesOverZero() == 1) {
       g.setColor(fillColor);
       g.fillOval(X,Y,width,height);
       g.setColor(borderColor);
       g.drawOval(X,Y,width,height);
     } else {
       g.setColor(fillColor);
       g.fillArc(X,Y,width,height,arrow,(int)gradus);
       g.setColor(borderColor);
       g.drawArc(X,Y,width,height,arrow,(int)gradus);
     }
	}
}


private int getAppletHeight() {
	return appletHeight;
}

private int getAppletWidth() {
	return appletWidth;
}

/**
 * Formats with the default locale's grouping and exactly two decimals behind a dollar sign, e.g.
 * 1234.5 gives $1,234.50 where the locale groups with commas.
 */
private String getCurrency(float value) {
	NumberFormat currency = java.text.NumberFormat.getNumberInstance();
	currency.setMaximumFractionDigits(2);
	currency.setMinimumFractionDigits(2);
	return "$" + currency.format(value);
}

private int getFarEdgeOfSecondKeyColumn() {
  return farEdgeOfSecondKeyColumn;
}

private PieChartValueObject getPieValues() {
	return pieChartValues;
}

/**
 * Computes the pie and key positions from the key position code, using g's font metrics for key
 * heights, then adds the user offsets and the pie centre.
 */
public void initialize(Graphics g) {
   if (pieValuesSet) {
     switch (pieChartValues.getKeyPosition()) {
       // Position 0: the pie is centred in the panel; the key positions get only their offsets,
       // and paint draws no key.
       case 0:
          {
      				pieXPos = this.getAppletWidth() / 2 - pieChartValues.getPieWidth() / 2;
      			  	pieYPos = this.getAppletHeight() / 2 - pieChartValues.getPieHeight() / 2;
           }
   			break;
     	   // Position 1: the key sits at the top, 10 pixels down, in line with the pie's left
     	   // edge. The pie starts one line per wedge lower, e.g. 5 wedges at 15-pixel lines put it
     	   // at y 85.
     	   case 1:
     	   {
      				keyXPos = this.getAppletWidth() / 2 - pieChartValues.getPieWidth() / 2;
      				keyYPos = 10;
      				pieXPos = keyXPos;
      				pieYPos = keyYPos + pieChartValues.getNumberOfWedges() * g.getFontMetrics().getHeight();
     	   }
      			break;
     		// Position 2: the key is on the left, vertically centred on one line per wedge; the
     		// pie is against the right side with a 30-pixel margin.
     		case 2:
     			{
      				keyXPos = 10;
      				keyYPos = this.getAppletHeight() / 2 - pieChartValues.getNumberOfWedges() * g.getFontMetrics().getHeight() / 2;
      				pieXPos = this.getAppletWidth() - pieChartValues.getPieWidth() - 30;
      				pieYPos = this.getAppletHeight() / 2 - pieChartValues.getPieHeight() / 2;
     			}
      			break;
     		// Position 3: the pie is at the left edge, and the key starts 40 pixels past the pie's
     		// width plus its left offset.
     		case 3:
     			{
      				keyXPos = 40 + pieChartValues.getPieWidth() + pieChartValues.getPieLeftCoord();
      				keyYPos = this.getAppletHeight() / 2 - pieChartValues.getNumberOfWedges() * g.getFontMetrics().getHeight() / 2;
      				pieXPos = 0;
      				pieYPos = this.getAppletHeight() / 2 - pieChartValues.getPieHeight() / 2;
     		  	}
     			break;
     		// Position 4: the pie is at the top, 10 pixels down and centred; the key is below it
     		// at pie height plus 20 plus the pie's top offset, and in 3D also the thickness and
     		// that offset again.
     		case 4:
     			{
      				pieYPos = 10;
      				pieXPos = this.getAppletWidth() / 2 - pieChartValues.getPieWidth() / 2;
      				keyXPos = pieXPos;
      				keyYPos = pieChartValues.getPieHeight() + 2 * pieYPos + pieChartValues.getPieTopCoord();
      				if (pieChartValues.getPieStyle().equals("3D")) 
      				  keyYPos += pieChartValues.getPieThickness() + pieChartValues.getPieTopCoord();
     		  	}
      			break;
      			// Any other code sets no base positions, so on a first call all of them start at
      			// 0.
      			default: break;
     		}
           
      		// User offsets are added after the base layout, e.g. panel width 400 and pie width 200
      		// in position 0 give pieXPos 100, then 110 with a left offset of 10.
      		pieXPos += pieChartValues.getPieLeftCoord();
      		pieYPos += pieChartValues.getPieTopCoord();
      		keyXPos += pieChartValues.getKeyLeftCoord();
      		keyYPos += pieChartValues.getKeyTopCoord();
      		xCenter = pieXPos + pieChartValues.getPieWidth() / 2;
      		yCenter = pieYPos + pieChartValues.getPieHeight() / 2;
      		initialized = true;
     	}
}

/**
 * paint runs the layout once, and after that only redraws.
 */
public void paint(Graphics gIn) {

	// Everything is drawn into an image of the size given by the setters, then copied with one
	// drawImage, so the chart reaches the screen in one step.
	Image buffer = createImage(getAppletWidth(), getAppletHeight());
	Graphics g = buffer.getGraphics();
	
	// Layout uses the buffer's graphics for font metrics; later size or offset changes are not
	// picked up by paint.
	if (!initialized)
		initialize(g);

	// Totals are recalculated on every paint, before any draw step reads the total, the count of
	// wedges above zero or wedge degrees.
	pieChartValues.recalculateTotals();

   // A null style, or one other than FLAT or 3D, draws no pie and fills no background; the key and
   // labels are still drawn.
   if (pieChartValues.getPieStyle() != null) {
   	if (pieChartValues.getPieStyle().equals("FLAT")) {
            paintFlatPie(g);
   	} else if (pieChartValues.getPieStyle().equals("3D")) {
                    paint3DPie(g);
   	}
   }

   // Key position 0 centres the pie with no key.
   if (pieChartValues.getKeyPosition() > 0)
   	paintKeyLabels(g);

	paintWedgeLabels(g);

	gIn.drawImage(buffer,0,0,this);
}

/**
 * Fills the background with the value object's colour, then stacks thickness layers of the pie
 * from the bottom up, so each layer covers the one before.
 */
private void paint3DPie(Graphics g) {

    g.setColor(pieChartValues.getBackgroundColor());
    g.fillRect(0,0,this.getAppletWidth(),this.getAppletHeight());
    boolean innerLayer = true;

    // paints one layer of the pie per unit of thickness; the outer layers are
    // drawn as normal wedges, the ones in between as the pie's side
    for (int j=0; j<pieChartValues.getPieThickness(); j++) {
        // With thickness 10 and border width 2, layers 0, 1 and 9 are drawn as normal wedges and
        // layers 2 to 8 as side fill.
        if (j < Math.round(pieChartValues.getBorderWidth()) || j == pieChartValues.getPieThickness()-1) {
           innerLayer=false;
        } else {
        	innerLayer=true;
        }

        // Angles follow AWT arcs: 0 is three o'clock and positive extents run counter-clockwise.
        // Starting at 90 and subtracting each wedge before drawing it from arrow lays the wedges
        // out clockwise from the top, e.g. a first wedge of 90 covers 0 to 90, the upper-right
        // quarter.
        int arrow = 90;
        double degrees = 0;
        double degreesTotal = 0;  // start angle of the current wedge
        double lineDegrees = 0;   // end angle used for the depth lines

        // loop through the sections of the pie chart for this layer
        for (int i=0; i<pieChartValues.getNumberOfWedges(); i++) {
    
	        Wedge wedge = pieChartValues.getPieWedge(i);
      	 	  degrees=wedge.getDegrees();
	        // arrow is an int, so this update truncates as in paintFlatPie.
	        arrow -= degrees;   
           int pieX = pieXPos;
           int pieY = pieYPos;

		     if (wedge.getValue() > 0) {	// don't draw slices for 0 values
                // In an exploded pie, a wedge above zero with a positive offset moves out along
                // its middle angle, but only when more than one wedge is above zero.
                if (pieChartValues.explodePie()) {
                   if (wedge.getWedgeOffset() > 0 && pieChartValues.getNumWedgesOverZero()>1) {
                     // degreesTotal + degrees/2 is the wedge's middle, measured clockwise from the
                     // top; minus 90 it becomes a screen angle with y growing downward. A first
                     // wedge of 90 with offset 10 has middle 45 and angle -45, so it moves 7 right
                     // and 7 up.
                     pieX = pieXPos + (int)(wedge.getWedgeOffset() * Math.cos(toRadians(degreesTotal+(degrees/2.)-90.)));
                     pieY = pieYPos + (int)(wedge.getWedgeOffset() * Math.sin(toRadians(degreesTotal+(degrees/2.)-90.)));
                   } 
                   // lineDegrees is reset for each layer and grows only by the degrees of the
                   // wedges drawn here, so it is the current wedge's end angle when zero-value
                   // wedges add no degrees.
                   if (j>2) {	// next part is solely for lines across to add some depth to exploded pies
                     double angleOffset=0.;	
                     lineDegrees += wedge.getDegrees(); 
                     // angleOffset nudges where the depth line meets the rim. For wedges starting
                     // after 180, it subtracts the wedge's own degrees to move the line back to
                     // the start edge, e.g. a wedge from 200 to 240 gives 240 - 40 - 0.9, about
                     // 199.
                     if (lineDegrees<135.) 
                       angleOffset = 1.5;
                     else if (lineDegrees<165.)
                       angleOffset=0.9;
                     else if (lineDegrees<180.)
                       angleOffset=0.5;
                     else if (lineDegrees==180. || (lineDegrees-wedge.getDegrees())==180.)
                       angleOffset=0.0;
                     else if ((lineDegrees-wedge.getDegrees())<195.)
                       angleOffset=-wedge.getDegrees()-0.7;
                     else if ((lineDegrees-wedge.getDegrees())<225.)
                       angleOffset=-wedge.getDegrees()-0.9;
                     else if ((lineDegrees-wedge.getDegrees())<270.)
                       angleOffset=-wedge.getDegrees()-1.5;
    			
                     if (lineDegrees>90. && (lineDegrees-wedge.getDegrees())<270) {    // only wedges ending past 90 and starting before 270 degrees
                       // The line runs from that rim point to the centre of the wedge's own,
                       // possibly exploded, ellipse. It is shifted down by thickness - j to this
                       // layer's height and drawn two shades darker than the wedge.
                       int x1 = pieX+(pieChartValues.getPieWidth()/2)    +    (int)(((pieChartValues.getPieWidth()/2)) * Math.cos(toRadians((lineDegrees-90)+angleOffset)));
                	  int y1 = (pieY+1)+(pieChartValues.getPieHeight()/2) +    (int)(((pieChartValues.getPieHeight()/2)) * Math.sin(toRadians((lineDegrees-90)+angleOffset)));
							   int x2 = pieX+(pieChartValues.getPieWidth()/2);
							   int y2 = (pieY+2)+(pieChartValues.getPieHeight()/2);
                       g.setColor(wedge.getColor().darker().darker());
						     g.drawLine(x1,y1+pieChartValues.getPieThickness()-j,x2,y2+pieChartValues.getPieThickness()-j);
                     }
                   }
                }
                // Layer j is placed at pieY + thickness - j, so layer 0 is lowest and the last
                // layer lands at pieY + 1 as the top face, over the side layers.
                drawPieLayer(g, innerLayer, pieChartValues.getPieWedge(i), pieX, (pieY - j) + pieChartValues.getPieThickness(), pieChartValues.getPieWidth(), pieChartValues.getPieHeight() + 2, arrow, degrees);
        	  } 	
           degreesTotal += degrees; 
        }
    }    

} 




/**
 * Draws each wedge once on a white background, with the same clockwise arc walk as each 3D layer.
 */
private void paintFlatPie(Graphics g) {
	
	int arrow = 90;
	double degrees = 0;
	double degreesTotal = 0;	

	Color bgColor = Color.white;

	g.setColor(bgColor);
	g.fillRect(0,0,this.getAppletWidth(),this.getAppletHeight());

	for (int i=0; i<pieChartValues.getNumberOfWedges(); i++) {

		Wedge wedge = pieChartValues.getPieWedge(i);
	  	degrees = wedge.getDegrees();
	        // arrow is an int, so the compound subtraction truncates toward zero: 90 - 33.7 leaves
	        // 56, and later arcs start from that whole number.
	        arrow -= degrees;   
           int pieX = pieXPos;
           int pieY = pieYPos;
             
          // Explosion here needs a positive offset, explodePie and more than one wedge above zero;
          // zero-value wedges are then skipped by drawPieLayer.
          if (wedge.getWedgeOffset() > 0) {
          	if (pieChartValues.explodePie()) {
              if (pieChartValues.getNumWedgesOverZero()>1) {
                 pieX = pieXPos + (int)(wedge.getWedgeOffset() * Math.cos(toRadians(degreesTotal+(degrees/2.)-90.)));
                 pieY = pieYPos + (int)(wedge.getWedgeOffset() * Math.sin(toRadians(degreesTotal+(degrees/2.)-90.)));
              }
           }												// end if explodePie
        }
      degreesTotal += degrees;

		drawPieLayer(g, false, pieChartValues.getPieWedge(i), pieX, pieY, pieChartValues.getPieWidth(), pieChartValues.getPieHeight() + 2 , arrow, degrees);
	}
	g.setColor(Color.black);		// return to black for key
	

}

/**
 * Draws the optional bold column titles, then one marker and text line per shown wedge, moving
 * curLine down as the text baseline.
 */
private void paintKeyLabels(Graphics g) {

	// Line height of the key font sizes the markers, the text indent and the line spacing.
	int fontHeight = g.getFontMetrics(keyFont).getHeight();

   g.setFont(keyFont);
 		
   Color textColor = Color.black;
   g.setColor(textColor);

   int curLine = keyYPos;

    // paint the Key Titles, if there are any
   if (!pieChartValues.getKeyTitleColumn1().equals("") || !pieChartValues.getKeyTitleColumn2().equals("")) {
  	  // Titles use a bold Arial at the key size, whatever the key's own bold setting.
  	  Font boldKeyFont = new Font("Arial",Font.BOLD,pieChartValues.getKeyFontSize());
 		g.setFont(boldKeyFont);

		g.drawString(pieChartValues.getKeyTitleColumn1(), keyXPos + fontHeight, curLine);
		if (pieChartValues.getKeyColumns()==2) {
		  g.drawString(pieChartValues.getKeyTitleColumn2(),keyXPos + fontHeight + pieChartValues.getKeyColumnOffset(),curLine);
		  // The right edge of the second column title becomes the edge that two-column amounts
		  // right-align to.
		  int farEdgeOfKey = keyXPos + fontHeight+pieChartValues.getKeyColumnOffset()+
		    + g.getFontMetrics().stringWidth(pieChartValues.getKeyTitleColumn2());
            setFarEdgeOfSecondKeyColumn(farEdgeOfKey);
        } 
        g.setFont(keyFont);
 		// The first entry sits one line below the titles; key style 1 adds half a line plus the
 		// key spacing.
 		curLine += fontHeight;
		if (pieChartValues.getKeyStyle() == 1) {
 		  curLine += (fontHeight / 2 ) + pieChartValues.getKeySpacing();
		}
    } else if (pieChartValues.getKeyColumns()==2) {
      // Without titles, the edge is the start of the second column, so amounts end just left of
      // where that column begins.
      setFarEdgeOfSecondKeyColumn(keyXPos + fontHeight + pieChartValues.getKeyColumnOffset());
    } // end title
 		
	for (int i=0; i<pieChartValues.getNumberOfWedges(); i++) {
             Wedge wedge = pieChartValues.getPieWedge(i);
             // The label percent, taken as a number, decides whether this entry counts as zero.
             double labelValue = new Double(wedge.getLabelPercent()).doubleValue();

             if (wedge.displayKey()) {
  				 // see if we are to display zero when displaying keys
			    if (pieChartValues.displayZeroKeys() || !(labelValue <= 0.0)) {
				// Style 0 draws a square half a font height wide, with a 1-pixel black outline,
				// whose top sits half a line above the text baseline.
				if (pieChartValues.getKeyStyle() == 0) {
					    g.setColor(Color.black);
					    g.drawRect(keyXPos - 1, curLine - fontHeight / 2 - 1, (fontHeight / 2) + 1, (fontHeight / 2) + 1);
					    g.setColor(wedge.getColor());
					    g.fillRect(keyXPos, curLine - fontHeight / 2, fontHeight / 2, fontHeight / 2);						
					    g.setColor(textColor);	// back to black...
 					 if (!pieChartValues.showValueWithKey()) 	
					      g.drawString(wedge.getKeyLabel(), keyXPos + fontHeight, curLine);
					 else 	// key is value plus label, taken care of in this method
					    this.drawKeyValueComboLine(g, wedge, keyXPos + fontHeight, curLine);
					// e.g. font height 14 and spacing 2 move the next baseline down 7 + 5 + 2 = 14
					// pixels.
					curLine += (fontHeight / 2) + 5 + pieChartValues.getKeySpacing();
				} else {
					    // Other styles draw a filled circle 15 pixels across, times the marker
					    // scalar, placed 20 scaled pixels left of keyXPos.
					    double keyScalar = pieChartValues.getKeyMarkerScalar();
					    g.setColor(wedge.getColor());
					    g.fillArc(keyXPos - (int)(20.*keyScalar), curLine - (int)(fontHeight*keyScalar / 2.0) -(int)(5.*keyScalar), (int)(15.*keyScalar), (int)(15.*keyScalar), 0, 360);
					    g.setColor(textColor);	// back to black...
						 if (!pieChartValues.showValueWithKey()) 
			 		      g.drawString(wedge.getKeyLabel(), keyXPos + fontHeight, curLine);
					 else 
					    this.drawKeyValueComboLine(g, wedge, keyXPos + fontHeight, curLine);
 					// This style adds 15 instead of 5, e.g. 7 + 15 + 2 = 24 with font height 14
 					// and spacing 2.
 					curLine += fontHeight / 2 + 15 + pieChartValues.getKeySpacing();
				}
				}
			}
	}

}

 /**
  * Walks the wedges clockwise from the top again to place each label on its middle angle. When
  * borders are on, more than one wedge is above zero and the wedge is above zero, it also draws
  * the wedge's straight edges and, for an unexploded 3D pie, side lines.
  */
 private void paintWedgeLabels(Graphics g) {

      int arrow = 90;
      double degrees = 0;
      double radians = 0;
      g.setFont(wedgeLabelFont);
      String label = "";

        for (int i=0; i<pieChartValues.getNumberOfWedges(); i++) {

              Wedge wedge = pieChartValues.getPieWedge(i);
              int segOffset = 0;
		        if (pieChartValues.usePercentsAsWedgeLabels()) {
		          label = wedge.getLabelPercent() + "%";
		        } else {
		          label = wedge.getWedgeLabel();
		        }
        	     // degrees advances by half a wedge here and by the other half later in the loop,
        	     // so here it is the middle angle and afterwards the wedge's end.
        	     degrees += wedge.getDegrees() / 2.0;
        	     radians = toRadians(degrees - 90);


                  if (wedge.getValue() > 0) {
                          // Zero-value wedges get no label, but degrees still advances past them.
                          if (pieChartValues.explodePie() && pieChartValues.getNumWedgesOverZero()>1) {
        	                 segOffset = wedge.getWedgeOffset();
        	              }
				       	     
				             // The label anchor sits on the middle angle at wedgeLabelOffset
				             // percent of each radius, plus the explode offset, e.g. pie width 200
				             // and offset 60 give 60 pixels across.
				             int xPos = xCenter + (int)((segOffset + (pieChartValues.getPieWidth() / 2) * (pieChartValues.getWedgeLabelOffset() / 100.0)) * Math.cos(radians));
				       	     int yPos = yCenter + (int)((segOffset + (pieChartValues.getPieHeight() / 2) * (pieChartValues.getWedgeLabelOffset() / 100.0)) * Math.sin(radians));
				       	     // Centres the text roughly by taking each character as half the font
				       	     // size wide: a 6-character label at size 12 shifts left 18 pixels,
				       	     // and the baseline drops 4.
				       	     xPos -= (int)(0.5 * label.length() * pieChartValues.getFontSize() / 2.);
				       	     yPos += (int)(0.8 * pieChartValues.getFontSize() / 2.);
   			              g.setColor(wedge.getWedgeLabelColor());
				             if (pieChartValues.showWedgeLabels()) g.drawString(label,xPos,yPos);
				  }
				  
				  // draw the border lines of each wedge
				  if (pieChartValues.drawBorders() && pieChartValues.getNumWedgesOverZero()>1 && wedge.getValue() > 0) {
				     Color borderColor = pieChartValues.getBorderColor();
				     if (borderColor == null) {
  				        g.setColor(pieChartValues.getPieWedge(i).getColor().darker().darker());
				     } else {
  				        g.setColor(borderColor);	
    				  }
				    radians = toRadians(degrees - 90);
				    // Border lines start at the centre, pushed out by the explode offset along the
				    // middle angle, and run one radius toward the wedge's start and end edges.
				    int x1 = xCenter + (int)(segOffset * Math.cos(radians));
				    int y1 = yCenter + (int)(segOffset * Math.sin(radians));
				    
				    radians = toRadians(degrees - 90 - wedge.getDegrees() / 2.0);
				    int x2 = x1 + (int)((pieChartValues.getPieWidth() / 2) * Math.cos(radians));
				    int y2 = y1 + (int)((pieChartValues.getPieHeight() / 2) * Math.sin(radians));
				    g.drawLine(x1,y1,x2,y2);

				    radians = toRadians(degrees - 90 + wedge.getDegrees() / 2.0);
				    x2 = x1 + (int)((pieChartValues.getPieWidth() / 2) * Math.cos(radians));
				    y2 = y1 + (int)((pieChartValues.getPieHeight() / 2) * Math.sin(radians));
				    g.drawLine(x1,y1,x2,y2);

				    degrees += wedge.getDegrees() / 2.0;
            	 	      radians = toRadians(degrees - 90);
                        // For an unexploded 3D pie, a vertical line is drawn down the side at each
                        // wedge's end edge.
                        if (pieChartValues.getPieStyle().equals("3D") && !pieChartValues.explodePie()) {
                            int xL2,yL2;
                            // On both halves this moves x about one pixel left of the ellipse
                            // point, since cos is negative from 180 on and positive before it.
                            if (degrees >= 180.) {
                                xL2 = xCenter + Math.round((float)((1 + pieChartValues.getPieWidth() / 2) * Math.cos(radians)));
                            } else {
                                xL2 = xCenter + Math.round((float)((-1 + pieChartValues.getPieWidth() / 2) * Math.cos(radians)));
                            } 	
                       	   	  yL2 = yCenter + Math.round((float)((2 + pieChartValues.getPieHeight() / 2) * Math.sin(radians)));
                            int brdr = Math.round(pieChartValues.getBorderWidth());
                            // Only edges between 90 and 270, the lower half of the ellipse, get a
                            // line, and its ends are trimmed by the rounded border width.
                            if (degrees>90. && degrees<270.) {
                       	   	  g.drawLine(xL2,yL2-2+brdr,xL2,yL2+pieChartValues.getPieThickness()-Math.round(1.75f*brdr));
                            }
                        }	
              	   } else {
                   // Advances to the wedge's end when no border lines were drawn.
                   degrees += wedge.getDegrees() / 2.0;
                }
        }
 }


/**
 * Requests an AWT repaint, which leads to paint; the layout from initialize is kept.
 */
public void redrawPieChart() {
        repaint();
}

/**
 * Set the width and height before the first paint, since both the off-screen image and initialize
 * read them.
 */
public void setAppletHeight(int height) {
	appletHeight = height;
	
}

public void setAppletWidth(int width) {
	appletWidth = width;
}

private void setFarEdgeOfSecondKeyColumn(int farEdgeOfKey) {
  farEdgeOfSecondKeyColumn = farEdgeOfKey;
}

public void setPieValues(PieChartValueObject valueObject) {
	pieChartValues = valueObject;
}

/**
 * Sets the pieValuesSet.
 * @param pieValuesSet The pieValuesSet to set
 */
private void setPieValuesSet(boolean pieValuesSet)
{
	this.pieValuesSet = pieValuesSet;
}

/**
 * e.g. 90 gives π/2; callers first subtract 90 so that 0 points to three o'clock.
 */
private double toRadians(double degrees)
{
	return ((degrees * Math.PI) / 180.0);
}

}
