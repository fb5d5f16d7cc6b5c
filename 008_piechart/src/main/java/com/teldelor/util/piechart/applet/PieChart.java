/*
 * Abstract AWT Panel contract through which the applet hands a pie chart its data, tells it the
 * applet width and height on older runtimes, and asks it to redraw.
 */
package com.teldelor.util.piechart.applet;

import com.teldelor.util.piechart.PieChartValueObject;

import java.awt.Graphics;
import java.awt.Panel;

public abstract class PieChart extends Panel{
  
    public abstract void initialize(Graphics graphics);
    
    public abstract void redrawPieChart();
    
    public abstract void setAppletHeight(int height);
    
    public abstract void setAppletWidth(int width);
    
    public abstract void setPieValues(PieChartValueObject pieChartValues);
}
