package com.teldelor.util.linechart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.text.NumberFormat;

/**
 * A panel which draw a XY-line chart.  One or more curves can be drawn
 * onto the same panel.  A title can be optionally associated with the panel.
 * A label can be assocated with the X and Y axis.  The number of ticks on
 * each axis can be controlled.
 * Auto-skip labels.
 */
public class LineChartPanel extends Panel {
    // How the y-Axis labels are to be formatted.
    // 
    /**
     * Y_LABEL_FORMAT_RAW_VALUE causes the Y labels to be displayed
     * as a number with a 0 decimal place.
     */
    public final static int Y_LABEL_FORMAT_RAW_VALUE = 0;
    /**
     * Y_LABEL_FORMAT_CURRENCY causes the y-axis labels to be formatted
     * as currencies
     */
    public final static int Y_LABEL_FORMAT_CURRENCY = 1;
    /**
     * Y_LABEL_FORMAT_PERCENT causes the y-axis labels to be formatted
     * as percents.  Note that it is assumed that the raw values originally
     * used the format where 1 = 100%, 0.01 = 1%.
     */
    public final static int Y_LABEL_FORMAT_PERCENT = 2;
    
    // Margin: The minimum amount of whitespace left free on the inside of the
    // component edge.
    //
    private static final int BORDER_TO_TOP_TITLE_MARGIN = 4;
    private static final int BORDER_TO_X_TITLE_MARGIN = 4;
    private static final int BORDER_TO_Y_TITLE_MARGIN = 6;
    private static final int RIGHT_MARGIN = 2;
    // Space: The minimum number of pixels left free between each item
    private static final int TOP_TITLE_TO_CHART_MARGIN = 16;
    private static final int Y_LABEL_TO_CHART_MARGIN = 3;
    private static final int X_LABEL_TO_CHART_MARGIN = 2;
    private static final int Y_TITLE_TO_LABEL_MARGIN = 10;
    private static final int X_TITLE_TO_LABEL_MARGIN = 4;
    
    private boolean needToResize = true;
    
    
    // Font and font metrics for the chart title.
    //
    private Color  titleFontColor = Color.black;
    private Font   titleFontStyle = new Font("Arial", Font.BOLD, 11);
    private int    titleFontHeight = 0;
    private int lineChartTitleWidth = 0;
    
    // Font and Font metrics (for determining # chars to be displayed) for the x-axis
    // title.
    //
    private Color xAxisTitleFontColor = Color.black;
    private Font xAxisTitleFontStyle = new Font("Arial", 0, 10);
    private int xAxisTitleFontHeight = 0;
    private int xAxisTitleWidth = 0;
    
    // Font and Font metrics (for determining # chars to be displayed)
    // for the x-axis labels.
    //
    private Color    xAxisLabelFontColor = Color.black;
    private Font     xAxisLabelFontStyle = xAxisTitleFontStyle;
    private int      xAxisLabelFontHeight;
    private int      xAxisLabelMaxWidth = 0;
    
    // Line and tick color for x-axis
    //
    private Color xAxisColor  = Color.black;
    private Color xTickColor  = Color.black;
    
    // Font and Font metrics for the y-axis title
    // Each character of the y-axis title does not have the same width.  To
    // get a decent visual line up, we have to display each character on its
    // own line.  yAxisTitleOffset[] contains the number of pixels we have
    // to shift, based on each character's width.
    //
    private Color yAxisTitleFontColor = Color.black;
    private Font  yAxisTitleFontStyle = xAxisTitleFontStyle;
    private int   yAxisTitleFontHeight = 0;
    private int   yAxisTitleMaxCharWidth = 0;
    private int   yAxisTickWidthInPixels = 0;
    private int[] yAxisTitleOffset;
    
    // Font and Font metrics for the y-axis labels.
    //
    private Color          yAxisLabelFontColor = Color.black;
    private Font           yAxisLabelFontStyle = xAxisTitleFontStyle;
    private FontMetrics    yAxisLabelFontMetrics = getFontMetrics(yAxisLabelFontStyle);
    private int            yAxisLabelMaxWidth;
    private int            yAxisLabelHeightAdjustment;//value added to baseline y to align
    // vertical center of label with the tick
    
    // Line and tick colors
    //
    private Color yAxisColor = Color.black;
    private Color yTickColor = Color.black;
    private Color gridLineColor = new Color(232, 232, 232);

    // the various pieces of text comprising the line chart (such as the chart title)
    //
    private String lineChartTitle = null;
    private String xAxisTitle = null;
    private char[] yAxisTitle = null;
    private String[] xAxisLabels;
    private int[]    xAxisLabelOffset;
    private Color[]  lineColors;
    private double[][] chartValues;
    
    private NumberFormat yAxisLabelFormatter;
    
    // Number of y-axis units per y tick interval as desired by the user.  This may be
    // changed so that the y-axis labels do not overlap
    //
    private int     preferredYAxisUnitsPerTick = 5;
    private int     yAxisUnitsPerTick = preferredYAxisUnitsPerTick;
    // x-axis label frequency as desired by the user.  This may be changed to get a decent
    // xAxisLabelFrequency.
    //
    private int     labelXAxisAtEveryNoOfTick = 4;
    // space allocated for drawing the chart
    //
    private int xLeft;
    private int xRight;
    private int yTop;
    private int yBottom;
    // maximum and minimum values in the range of the y axis, regardless if any value
    // is that high
    //
    private double yAxisRangeLow = Double.MAX_VALUE;
    private double yAxisRangeHigh = Double.MIN_VALUE;
    // maximum value in chartValues
    //
    private double maxChartValue;
    // minimum value in chartValues
    //
    private double minChartValue;
    // # of grid widths between the first and second x-axis tick points, where a grid
    // width is the space between adjacent x-axis tick points
    //
    private double firstPointWidth = 1;
    // # of grid widths between the last two x-axis tick points, where a grid
    // width is the space between adjacent x-axis tick points
    //
    private double lastPointWidth = 1;
    private int[]    xCoord;
    private String[] yAxisLabel;
    private int[]    yAxisLabelWidth;
    private int[]    yTick;
    private int      xAxisNumTicks;
    private int      yAxisNumTicks;
    private int      xTickHeightInPixels;
    private int      yTickWidthInPixels;
    // label x-axis at this number of axis ticks; auto-modified to avoid clutter.
    private int xAxisLabelFrequency;

    /** Creates a new empty (i.e. with no content) line chart panel.
     */
    public LineChartPanel() {
        setYAxisLabelFormat(Y_LABEL_FORMAT_RAW_VALUE);
        setBackgroundColor(Color.white);
    }
    private void determineTitleFontMetrics() {
        if (lineChartTitle != null) {
            FontMetrics fontMetrics = getFontMetrics(titleFontStyle);
            titleFontHeight = fontMetrics.getHeight();
            lineChartTitleWidth = fontMetrics.stringWidth(lineChartTitle);
        }
        needToResize = true;
    }
    private void determineXAxisLabelFontMetrics() {
        FontMetrics fontMetrics = getFontMetrics(xAxisLabelFontStyle);
        xAxisLabelFontHeight = fontMetrics.getHeight();
        xAxisLabelOffset = new int[xAxisLabels.length];
        // check for longest width; set x tick drawing points
        xAxisLabelMaxWidth = 0;
        int width;
        for (int i=0; i < xAxisLabels.length; i++) {
            width = fontMetrics.stringWidth(xAxisLabels[i]);
            xAxisLabelOffset[i] = width / 2;
            if (width > xAxisLabelMaxWidth) {
                xAxisLabelMaxWidth = width;
            }
        }
        needToResize = true;
    }
    private void determineXAxisTickInfo() {
        xTickHeightInPixels = ((yBottom - yTop) / 
            Math.max(1, (getMaxYTickValue() - getMinYTickValue()) / yAxisUnitsPerTick)) / 7;
        xAxisNumTicks = chartValues[0].length;
        double xTickWidth = (double) (xRight - xLeft) /
           (firstPointWidth + lastPointWidth + xAxisNumTicks - 3.0);
        
        double[] x = new double[xAxisNumTicks];
        x[0] = xLeft;
        x[1] = x[0] + (firstPointWidth * xTickWidth);
        for (int i = 2; i < xAxisNumTicks - 1; i++) {
            x[i] = x[i-1] + xTickWidth;
        }
        x[xAxisNumTicks - 1] = x[xAxisNumTicks - 2] + (lastPointWidth * xTickWidth);
        xCoord = new int[xAxisNumTicks];
        
        for (int i = 0; i < xAxisNumTicks; i++) {
            xCoord[i] = (int) Math.round(x[i]);
        }
    }

    private void determineXAxisTitleFontMetrics() {
        if (xAxisTitle != null) {
            FontMetrics fontMetrics = getFontMetrics(xAxisTitleFontStyle);
            xAxisTitleFontHeight = fontMetrics.getHeight();
            xAxisTitleWidth = fontMetrics.stringWidth(xAxisTitle);
        }
    }
    
    private void determineYAxisLabelFontMetrics() {
        yAxisLabelFontMetrics = getFontMetrics(yAxisLabelFontStyle);
        yAxisLabelMaxWidth = yAxisLabelFontMetrics.stringWidth(
            yAxisLabelFormatter.format(getMaxYTickValue()));
        needToResize = true;
   }
    // Assumes determineYAxisLabelFontMetrics() has been called first
    //
    private void determineYAxisTickInfo() {
       int pixelRange = yBottom - yTop;
       double maxYTickValue = getMaxYTickValue();
       double range     = maxYTickValue - getMinYTickValue();
       yTickWidthInPixels = (xRight - xLeft) / (chartValues[0].length - 1) / 5;
       yAxisNumTicks = (int) (range / yAxisUnitsPerTick) + 1;
       yAxisLabel = new String[yAxisNumTicks];
       yAxisLabelWidth = new int[yAxisNumTicks];
       yTick    = new int[yAxisNumTicks];
       // add this to the y origin to vertically center the label text
       // at the tick point.  The descents of chars like "$" messes up
       // the the visual centering
       yAxisLabelHeightAdjustment = (yAxisLabelFontMetrics.getHeight() / 2) - 2;
       for (double tickValue = getMinYTickValue(), k = 0; 
            tickValue <= maxYTickValue; k++, tickValue+=yAxisUnitsPerTick) {
          yAxisLabel[(int)k] = yAxisLabelFormatter.format(tickValue);
          yAxisLabelWidth[(int)k] = yAxisLabelFontMetrics.stringWidth(yAxisLabel[(int)k]);
          // compute coordinate
          yTick[(int)k] = yTop + (int) ((maxYTickValue - tickValue)/range * pixelRange);
       }
     }
    private void determineYAxisTitleFontMetrics() {
        if (yAxisTitle != null) {
            FontMetrics fontMetrics = getFontMetrics(yAxisTitleFontStyle);
            yAxisTitleFontHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
            yAxisTitleMaxCharWidth = fontMetrics.stringWidth("W");
            yAxisTitleOffset = new int[yAxisTitle.length];
            for (int i=0; i < yAxisTitle.length; i++) {
                yAxisTitleOffset[i] = 
                    (yAxisTitleMaxCharWidth - fontMetrics.charsWidth(yAxisTitle, i, 1)) / 2;
            }
        }
        needToResize = true;
    }
    private void drawCurves(Graphics g) {
       int pixelRange = yBottom - yTop;
       double maxYTickValue = getMaxYTickValue();
       double range     = maxYTickValue - getMinYTickValue();

       // draw our data
       for (int curveNo = 0; curveNo < chartValues.length; curveNo++) {
          g.setColor(lineColors[curveNo]);
          int previousY = 0;
          int y;
          for (int i = 0; i < xAxisNumTicks; i++) {
             y = yTop + (int) ((maxYTickValue - chartValues[curveNo][i])/range * pixelRange);
             if (i>0) {
                g.drawLine(xCoord[i-1], previousY, xCoord[i], y);
             }
             previousY = y;
         }
       }
    }
   private void drawXAxis(Graphics g) {
      g.setColor(xAxisColor);
      g.drawLine(xLeft, yBottom, xRight, yBottom);
    
      // draw the y grid lines
      int tickTop = yBottom - xTickHeightInPixels;
      g.setColor(gridLineColor);
      for (int i = 1; i < xAxisNumTicks; i++) {
         g.drawLine(xCoord[i], tickTop, xCoord[i], yTop);
      }
    
       // draw the x ticks
       g.setColor(xTickColor);
       int top;
       for (int i = 1; i < xAxisNumTicks; i++) {
          top = tickTop;
          if( ( (xAxisNumTicks - 1 - i) % xAxisLabelFrequency) == 0) {
              // draw a larger tick under an x label
              top -= xTickHeightInPixels;
          }
          g.drawLine(xCoord[i], yBottom, xCoord[i], top);
       }

       // draw the x labels
       int yLabel = yBottom + xAxisLabelFontHeight + 1;
       g.setFont(xAxisLabelFontStyle);
       g.setColor(xAxisLabelFontColor);
       // draw last label first so that overlapping labels will allow the
       // latest data point's label to be shown
       for (int i =  xAxisNumTicks - 1; i >= 0; i-=xAxisLabelFrequency) {
          g.drawString(xAxisLabels[i], xCoord[i] - xAxisLabelOffset[i], yLabel);
       }
    }
    private void drawYAxis(Graphics g) {
       g.setColor(yAxisColor);
       g.drawLine(xLeft, yTop, xLeft, yBottom);
    
       // draw y labels and ticks
       // yTop is at maxYTickValue
       // yBottom is at minYTickValue
       
       g.setColor(yTickColor);
       for (int i = 1; i < yAxisNumTicks; i++) {
          g.drawLine(xLeft, yTick[i], xLeft + yTickWidthInPixels, yTick[i]);
       }

       // draw the grid
       g.setColor(gridLineColor);
       for (int i = 1; i < yAxisNumTicks; i++) {
          g.drawLine(xLeft + yTickWidthInPixels, yTick[i], xRight, yTick[i]);
       }
       
       //draw labels for the y axis.
       g.setColor(yAxisLabelFontColor);
       g.setFont(yAxisLabelFontStyle);
       for (int i = 0; i < yAxisNumTicks; i++) {
           g.drawString(yAxisLabel[i], xLeft - yAxisLabelWidth[i] - Y_LABEL_TO_CHART_MARGIN, 
                yTick[i] + yAxisLabelHeightAdjustment);
       }
    }
    private int getMaxYTickValue() {
       return ((int) Math.ceil(maxChartValue / yAxisUnitsPerTick)) * yAxisUnitsPerTick;
    }
    private int getMinYTickValue() {
       return ((int) Math.floor(minChartValue / yAxisUnitsPerTick)) * yAxisUnitsPerTick;
    }
    @Override
    public void paint(Graphics g) {
        if (needToResize) {
            resize();
        }
        if (lineChartTitle != null) {
            g.setFont(titleFontStyle);
            g.setColor(titleFontColor);
            g.drawString(lineChartTitle, 
                (int)((xRight + xLeft - lineChartTitleWidth)/2), 
                BORDER_TO_TOP_TITLE_MARGIN + titleFontHeight);
        }
        if (xAxisTitle != null) {
            g.setFont(xAxisTitleFontStyle);
            g.setColor(xAxisTitleFontColor);
            g.drawString(xAxisTitle, (int)((xRight + xLeft - xAxisTitleWidth)/2), 
                getSize().height - BORDER_TO_X_TITLE_MARGIN);
        }
        if (yAxisTitle != null) {
            int yStart = (int)((yBottom + yTop - 
                (yAxisTitle.length * yAxisTitleFontHeight))/2);
            g.setFont(yAxisTitleFontStyle);
            g.setColor(yAxisTitleFontColor);
            for (int i = 0; i < yAxisTitle.length; i++) {
                yStart += yAxisTitleFontHeight;
                g.drawChars(yAxisTitle, i, 1, 
                    BORDER_TO_Y_TITLE_MARGIN + yAxisTitleOffset[i], yStart);
            }
        }

        // draw the axes and the curves
        drawYAxis(g);
        drawXAxis(g);
        drawCurves(g);
    }
    private void recomputeMaxAndMinValues() {
        minChartValue = yAxisRangeLow;
        maxChartValue = yAxisRangeHigh;
        for (int i = 0; i < chartValues.length; i++) {
            for (int j = 0; j < chartValues[i].length; j++) {
                if (chartValues[i][j] > maxChartValue) {
                    maxChartValue = chartValues[i][j];
                }
                if (chartValues[i][j] < minChartValue) {
                    minChartValue = chartValues[i][j];
                }
            }
        }
        determineYAxisLabelFontMetrics();
    }
    /**
     * Marks the chart to be laid out again at the next paint: the panel has been resized.
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        needToResize = true;
    }
    /**
     * Called automatically when component resized.  Don't call directly.
     */
    public void resize() {
        xLeft = BORDER_TO_Y_TITLE_MARGIN + yAxisLabelMaxWidth + Y_LABEL_TO_CHART_MARGIN;
        if (yAxisTitle != null) {
            xLeft += yAxisTitleMaxCharWidth + Y_TITLE_TO_LABEL_MARGIN;
        }
        xRight = getSize().width - RIGHT_MARGIN;
        // skip x labels when they would not fit side by side in the
        // available width (after determining xLeft, which is the left most
        // point when the last x label is drawn)
        xAxisLabelFrequency = 1 + ( ( (xAxisLabelMaxWidth + 4) *
            chartValues[0].length) / (xRight - xLeft));
        if (xAxisLabelFrequency < labelXAxisAtEveryNoOfTick) {
            xAxisLabelFrequency = labelXAxisAtEveryNoOfTick;
        }
        // The last label is centered at its tick, so leave room for its right half
        xRight = xRight - xAxisLabelOffset[xAxisLabels.length - 1];
        if (lineChartTitle == null) {
            yTop = BORDER_TO_TOP_TITLE_MARGIN;
        }
        else {
            yTop = BORDER_TO_TOP_TITLE_MARGIN + titleFontHeight + TOP_TITLE_TO_CHART_MARGIN;
        }
        yBottom = getSize().height - BORDER_TO_X_TITLE_MARGIN - xAxisLabelFontHeight -
            X_LABEL_TO_CHART_MARGIN;
           
        if (xAxisTitle != null) {
            yBottom = yBottom - xAxisTitleFontHeight - X_TITLE_TO_LABEL_MARGIN;
        }

        // check for y-axis frequency depending on the height of the y-axis labels
        int maxTicks = (yBottom - yTop)/(yAxisLabelFontMetrics.getHeight() + 2);
        yAxisUnitsPerTick = preferredYAxisUnitsPerTick;
        while (((maxChartValue - minChartValue) / yAxisUnitsPerTick) > maxTicks) {
            yAxisUnitsPerTick += preferredYAxisUnitsPerTick;
        }
        
        determineYAxisTickInfo();
        determineXAxisTickInfo();
        needToResize = false;
    }

    /**
     * Sets the background color of the line chart panel.
     */
    public void setBackgroundColor(Color bgColor) {
        setBackground(bgColor);
    }
    /**
     * Sets the information necessary to chart the points.
     *
     * <p>This call must happen before <code>paint</code> can be called.
     *
     *@param newChartValues 0-indexed.  The first set of values occur on the
     * first curve; e.g. chartValues[0] draws the first curve, chartValues[2][4]
     * is the 5th point of the 3rd curve.  The last value of each curve is the
     * rightmost value on the x-axis
     *@param labels The labels of each curve point along the x-axis.  The
     * number of labels must match the number points in <code>chartValues[i]</code>
     * for all i.
     *@param colors The color of each curve.  One color per curve.
     */
    public void setChartValues(double[][] newChartValues, String[] labels,
        Color[] colors) throws IllegalArgumentException {
        if (newChartValues == null) {
           throw new IllegalArgumentException("You must provide the chart values");
        }
        if (labels == null) {
           throw new IllegalArgumentException("You must provide the x-Axis labels");
        }
        if (colors == null) {
           throw new IllegalArgumentException("You must provide the line colors");
        }
        if (newChartValues.length == 0) {
           throw new IllegalArgumentException("You must provide at least one curve");
        }
        if (newChartValues.length != colors.length) {
           throw new IllegalArgumentException("Inconsistent number of colors to number of curves.");
        }
        for (int i = 0; i < newChartValues.length; i++) {
           if (newChartValues[i].length != labels.length) {
              throw new IllegalArgumentException("The number of points for line" + 
                 i + " is inconsistent with the number of labels.");
           }
        }
        xAxisLabels = labels;
        chartValues = newChartValues;
        lineColors = colors;
        recomputeMaxAndMinValues();
        determineXAxisLabelFontMetrics();
    }

    /**
     * Forces the width (distance between x-Axis tick points) of the first two tick
     * points to <code>first</code> times the width of the other tick points,
     * and of the last two tick points to <code>last</code> times the width of
     * the other tick points.
     *
     *@param first The ratio of the width of the first and second x-Axis tick point
     * to the other x-Axis tick points.
     *@param last The ratio of the width of the last two x-Axis tick points to the
     * other x-Axis tick points.
     */
    public void setFirstAndLastXGridWidths(double first, double last) 
        throws IllegalArgumentException {
        if (first <= 0 || first > 1.0 || last <= 0 || last > 1.0) {
            throw new IllegalArgumentException("Grid widths must be > 0 and <= 1");
        }
        firstPointWidth = first;
        lastPointWidth = last;
    }

    /**
     * Sets the grid line color.  The default color is a light gray.
     */
    public void setGridLineColor(Color color) {
        gridLineColor = color;
    }
    /**
     * Sets the x axis label frequency.  This is only used as a minimum value.
     * The x axis will be labelled less often if x-labels clutter.
     */
    public void setLabelXAxisAtEveryNoOfTick(int frequency) {
        labelXAxisAtEveryNoOfTick = frequency;
        needToResize = true;
    }

    /**
     * Sets the title of the line chart.  A null value says that there is no
     * title.
     */
    public void setLineChartTitle(String title) {
        if (title == null) {
            lineChartTitle = null;
        }
        else {
            lineChartTitle = title.trim();
            if (lineChartTitle.length() == 0) {
                lineChartTitle = null;
            }
        }
        determineTitleFontMetrics();
    }

    /**
     * Sets the title font's color.
     */
    public void setTitleFontColor(Color color) {
        titleFontColor = color;
    }

    /**
     * Sets the title font's style.
     */
    public void setTitleFontStyle(Font font) {
        titleFontStyle = font;
        determineTitleFontMetrics();
    }

    /**
     * Sets the x axis's color.
     */
    public void setXAxisColor(Color color) {
        xAxisColor = color;
    }

    /**
     * Sets the x axis label's color.
     */
    public void setXAxisLabelFontColor(Color color) {
        xAxisLabelFontColor = color;
    }

    /**
     * Sets the x axis label's style.
     */
    public void setXAxisLabelFontStyle(Font font) {
        xAxisLabelFontStyle = font;
        determineXAxisLabelFontMetrics();
    }

    /**
     * Sets the x axis's title.
     */
    public void setXAxisTitle(String title) {
        if (title == null) {
            xAxisTitle = null;
        }
        else {
            xAxisTitle = title.trim();
            if (xAxisTitle.length() == 0) {
                xAxisTitle = null;
            }
        }
        determineXAxisTitleFontMetrics();
    }

    /**
     * Sets the x axis's title font color.
     */
    public void setXAxisTitleFontColor(Color color) {
        xAxisTitleFontColor = color;
    }

    /**
     * Sets the x axis's title font style.
     */
    public void setXAxisTitleFontStyle(Font font) {
        xAxisTitleFontStyle = font;
        determineXAxisTitleFontMetrics();
    }

    /**
     * Sets the x axis's tick color.
     */
    public void setXTickColor(Color color) {
        xTickColor = color;
    }

    /**
     * Sets the y axis's color.
     */
    public void setYAxisColor(Color color) {
        yAxisColor = color;
    }

    /**
     * Sets the y axis's label color.
     */
    public void setYAxisLabelFontColor(Color color) {
        yAxisLabelFontColor = color;
    }
    /**
     * Sets the y axis's label style.
     */
    public void setYAxisLabelFontStyle(Font font) {
        yAxisLabelFontStyle = font;
        determineYAxisLabelFontMetrics();
    }

    /**
     * Sets how the y-Axis labels are to be formatted.
     *<P>
     * Valid formats are one of:
     * <li> <code>Y_LABEL_FORMAT_RAW_VALUE</code> - The labels are displayed with a 0 
     * decimal place.
     * <li> <code>Y_LABEL_FORMAT_CURRENCY</code> - Format as currency
     * <li> <code>Y_LABEL_FORMAT_PERCENT</code> - Assume that a value such as 0.025 means
     * 2.5%
     */
    public void setYAxisLabelFormat(int format) throws IllegalArgumentException {
        switch (format) {
          case Y_LABEL_FORMAT_RAW_VALUE:
             yAxisLabelFormatter = NumberFormat.getNumberInstance();
             yAxisLabelFormatter.setMaximumFractionDigits(0);
             yAxisLabelFormatter.setMinimumFractionDigits(0);
             break;
          case Y_LABEL_FORMAT_CURRENCY:
             yAxisLabelFormatter = NumberFormat.getCurrencyInstance();
             yAxisLabelFormatter.setMaximumFractionDigits(0);
             yAxisLabelFormatter.setMinimumFractionDigits(0);
             break;
          case Y_LABEL_FORMAT_PERCENT:
             yAxisLabelFormatter = NumberFormat.getPercentInstance();
             yAxisLabelFormatter.setMaximumFractionDigits(2);
             yAxisLabelFormatter.setMinimumFractionDigits(2);
             break;
          default:
             throw new IllegalArgumentException();
        }
        determineYAxisLabelFontMetrics();
    }
    
    /**
     * Sets the infimum and supremum of the y axis range.  The supremum must not
     * be less than the infimum.
     * <p>
     * If there is a chart value that is lower than the low value, or
     * higher than the high value, the y range is extended to include
     * that value.
     */
    public void setYAxisRange(double low, double high) throws IllegalArgumentException {
        if (low > high) {
            throw new IllegalArgumentException();
        }
        yAxisRangeLow = low;
        yAxisRangeHigh = high;
        if (yAxisRangeLow < minChartValue) {
            minChartValue = yAxisRangeLow;
        }
        if (yAxisRangeHigh > maxChartValue) {
            maxChartValue = yAxisRangeHigh;
        }
        determineYAxisLabelFontMetrics();
    }

    /**
     * Set the y axis's title.
     */
    public void setYAxisTitle(String title) {
        yAxisTitle = null;
        if (title != null) {
            String temp = title.trim();
            if (temp.length() != 0) {
                yAxisTitle = temp.toCharArray();
            }
        }
        determineYAxisTitleFontMetrics();
    }

    /**
     * Set the y axis's title color.
     */
    public void setYAxisTitleFontColor(Color color) {
        yAxisTitleFontColor = color;
    }
    /**
     * Set the y axis's title style.
     */
    public void setYAxisTitleFontStyle(Font font) {
        yAxisTitleFontStyle = font;
        determineYAxisTitleFontMetrics();
    }

    /**
     * Sets the preferred y axis tick interval size.  All values are drawn
     * on y axis interval boundaries.  The line chart panel will try to use the
     * value passed here, but will raise the value to a multiple
     * of <code>value</code> so that the y-axis labels fit without overlapping.
     */
    public void setYAxisUnitsPerTick(int value) {
        preferredYAxisUnitsPerTick = value;
        needToResize = true;
    }

    /**
     * Set the y tick mark's color
     */
    public void setYTickColor(Color color) {
        yTickColor = color;
    }

}
