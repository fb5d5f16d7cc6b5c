package com.teldelor.util.piechart;

import Acme.JPM.Encoders.GifEncoder;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;

/**
 * This class is used to create a pie chart image. An image is a graphic representation
 * of a chart or picture that can take a rectangular shape.
 * The wedges that make up the pie chart, wedge labels, and the key information
 * that is used to associate each pie wedge with the information that it represents
 * is created on an image via the paintPieChartOnImage method. Once the image is
 * created, it is written to an output stream as a JPEG or GIF image.
 */
public class PieChartImage implements ImageProducer {

    private PieChartValueObject pieChartValues      = null;
    private boolean pieValuesSet                    = false;
    private boolean initialized                     = false;


    private int pieXPos = 0;
    private int pieYPos = 0;
    private int keyXPos = 0;
    private int keyYPos = 0;

    private int xCenter = 0;
    private int yCenter = 0;


    private int farEdgeOfSecondKeyColumn = 0;

    private Font keyFont;
    private Font wedgeLabelFont;


    /**
     * Creates a pie chart image and writes it to the given stream, JPEG-encoded
     * if the render mode is "JPG", GIF-encoded otherwise.
     *
     * @param valueObject     Parameter container used to specify formatting values for the chart
     * @param outputStream    Stream the encoded image is written to
     *
     * @return String indicating the content type ("image/jpeg" or "image/gif")
     *
     * @exception IOException
     */
    @Override
    public String createImage(PieChartValueObject valueObject, OutputStream outputStream) throws IOException {
        int keyAttr = 0;
        int fontAttr = 0;

        BufferedImage bi  = new BufferedImage(valueObject.getCanvasWidth(),valueObject.getCanvasHeight(),BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();

        if (valueObject.getKeyFontBold())
        {keyAttr = Font.BOLD;}
        if (valueObject.getFontBold())
        {fontAttr = Font.BOLD;}

        keyFont = new Font("Arial",keyAttr,valueObject.getKeyFontSize());
        wedgeLabelFont = new Font("Arial",fontAttr,valueObject.getFontSize());

        setPieValues(valueObject);
        setPieValuesSet(true);
        initialized = false;
        paintPieChartOnImage(g);

        if (valueObject.getRenderMode().equalsIgnoreCase("JPG"))
        {
            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(outputStream);
            JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bi);
            param.setQuality(1.0f,true);
            encoder.setJPEGEncodeParam(param);
            encoder.encode(bi, param);

            return "image/jpeg";
        }

        GifEncoder encoder = new GifEncoder(bi, outputStream);
        encoder.encode();

        return "image/gif";

    }

    /**
     * Sets a boolean flag to indicate whether the pie values exist
     *
     * @param value    Flag to indicate if pie values exist
     */
    private void setPieValuesSet(boolean value){
        pieValuesSet = value;
    }

    /**
     * Initializes the variable pieChartValues with the parameter container specified by the caller.
     *
     * @param valueObject      Parameter container used to specify formatting values for the chart
     */
    public void setPieValues(PieChartValueObject valueObject){
        pieChartValues = valueObject;
    }

    /**
     * Accessor for the private variable pieChartValues
     *
     * @return PieChartValueObject    Parameter container used to specify formatting values for the chart
     */
    private PieChartValueObject getPieValues(){
        return pieChartValues;
    }

    /**
     * Initializes the placement of the pie and the key within the chart.
     *
     * @param g    Graphics context used for font metrics
     */
    public void initialize(Graphics2D g) {
        if (pieValuesSet) {
            switch (pieChartValues.getKeyPosition()) {
                case 0: // no key
                    pieXPos = (pieChartValues.getCanvasWidth() / 2) - (pieChartValues.getPieWidth() / 2);
                    pieYPos = (pieChartValues.getCanvasHeight() / 2) - (pieChartValues.getPieHeight() / 2);
                    break;
                case 1: // key on top
                    keyXPos = pieChartValues.getCanvasWidth() / 2 - pieChartValues.getPieWidth() / 2;
                    keyYPos = 10;
                    pieXPos = keyXPos;
                    pieYPos = keyYPos + (pieChartValues.getNumberOfWedges())
                            * (g.getFontMetrics()).getHeight();
                    break;
                case 2: // key on left
                    keyXPos = 10;
                    keyYPos = (pieChartValues.getCanvasHeight() / 2) - ((pieChartValues.getNumberOfWedges())
                            * (g.getFontMetrics()).getHeight() / 2);
                    pieXPos = pieChartValues.getCanvasWidth()
                            - pieChartValues.getPieWidth() - 30;
                    pieYPos = (pieChartValues.getCanvasHeight() / 2) - (pieChartValues.getPieHeight() / 2);
                    break;
                case 3: // key on right
                    keyXPos = 40 + pieChartValues.getPieWidth() + pieChartValues.getPieLeftCoord();
                    keyYPos = (pieChartValues.getCanvasHeight() / 2) - ((pieChartValues.getNumberOfWedges())
                            * (g.getFontMetrics()).getHeight() / 2);
                    pieXPos = 0;
                    pieYPos = (pieChartValues.getCanvasHeight() / 2) - (pieChartValues.getPieHeight() / 2);
                    break;
                case 4: // key on bottom
                    pieYPos = 10;
                    pieXPos = pieChartValues.getCanvasWidth() / 2 - pieChartValues.getPieWidth() / 2;
                    keyXPos = pieXPos;
                    keyYPos = pieChartValues.getPieHeight() + 2 * pieYPos
                            + pieChartValues.getPieTopCoord();
                    if ((pieChartValues.getPieStyle()).equals("3D")) {
                        keyYPos += pieChartValues.getPieThickness() + pieChartValues.getPieTopCoord();
                    }
            }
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
     * Calls methods used to paint the wedges that make up the pie chart and
     * the text that is used to describe how any given wedge relates to a value
     * that the pie chart is graphical depicting.
     *
     * @param g    Graphics context to draw on
     */
    public void paintPieChartOnImage(Graphics2D g) {
        if (!initialized) {
            initialize(g);
            pieChartValues.recalculateTotals();
            paintPieGraphic(g);
        }
    }

    /**
     * Calls other methods to place each wedge in the pie.
     *
     * @param g    Graphics context to draw on
     */
    private void paintPieGraphic(Graphics2D g) {
        if (pieChartValues.getPieStyle() != null) {
            if (pieChartValues.getPieStyle().equals("FLAT")) {
                paintFlatPie(g);
            }
            else
            if (pieChartValues.getPieStyle().equals("3D")) {
                paint3DPie(g);
            }
        }
        if (pieChartValues.getKeyPosition() > 0) {
            paintKeyLabels(g);
        }
        paintWedgeLabels(g);
    }

    /**
     * Paints a pie chart with a 2-dimensional (flat pie) layout.
     *
     * @param g    Graphics context to draw on
     */
    private void paintFlatPie(Graphics2D g) {
        int arrow = 90;
        double degrees = 0;
        Color bgColor = pieChartValues.getBackgroundColor();
        g.setColor(bgColor);
        g.fillRect(0, 0, pieChartValues.getCanvasWidth(), pieChartValues.getCanvasHeight());
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < pieChartValues.getNumberOfWedges(); i++) {
            Wedge wedge = pieChartValues.getPieWedge(i);
            double gradus = wedge.getDegrees();
            arrow -= gradus;
            // Can set explicit offsets for any wedge based on size
            int xPos = pieXPos;
            int yPos = pieYPos;

            if ((wedge.getWedgeOffset() > 0) && (pieChartValues.explodePie()) && (pieChartValues.getNumWedgesOverZero() > 1)) {
                xPos = pieXPos + (int) (wedge.getWedgeOffset() * Math.cos(Math.toRadians(degrees+gradus/2 - 90)));
                yPos = pieYPos + (int) (wedge.getWedgeOffset() * Math.sin(Math.toRadians(degrees+gradus/2 - 90)));
            }
            degrees += gradus;
            drawPieLayer(g, false, pieChartValues.getPieWedge(i), xPos, yPos, pieChartValues.getPieWidth()
                         , pieChartValues.getPieHeight() + 2, arrow, gradus);
        }
    }

    /**
     * Paints a pie chart with a 3-dimensional layout.
     *
     * @param g    Graphics context to draw on
     */
    private void paint3DPie(Graphics2D g) {
        boolean innerLayer = true;
        g.setColor(pieChartValues.getBackgroundColor());
        g.fillRect(0, 0, pieChartValues.getCanvasWidth(), pieChartValues.getCanvasHeight());
        for (int j = 0; j < pieChartValues.getPieThickness(); j++) {
            if ((j >= Math.round(pieChartValues.getBorderWidth())) && (j != pieChartValues.getPieThickness() - 1)) {
                innerLayer = true;
            } else {
                innerLayer = false;
            }

            int arrow = 90;
            double aDegrees = 0;
            double degrees = 0;
            g.setStroke(new BasicStroke());
            for (int i = 0; i < pieChartValues.getNumberOfWedges(); i++) {
                Wedge wedge = pieChartValues.getPieWedge(i);
                double gradus = wedge.getDegrees();
                arrow -= gradus;
                // Can set explicit offsets for any wedge based on size
                int xPos = pieXPos;
                int yPos = pieYPos;

                if (wedge.getValue() > 0) {

                    if (pieChartValues.explodePie()) {
                        if ((wedge.getWedgeOffset() > 0) && (pieChartValues.getNumWedgesOverZero() > 1)) {
                            xPos = pieXPos + (int) (wedge.getWedgeOffset() * Math.cos(Math.toRadians(degrees + gradus / 2 - 90)));
                            yPos = pieYPos + (int) (wedge.getWedgeOffset() * Math.sin(Math.toRadians(degrees + gradus / 2 - 90)));
                        }


                        // Draw 3D sides
                        if (j > 2) {
                            double angleOffset = 0;

                            aDegrees = aDegrees + wedge.getDegrees(); // Keep track of total offset

                            if (aDegrees < 135) {// Shift right
                                angleOffset = 1.5;
                            } else if (aDegrees < 165) {// Adjust right
                                angleOffset = 0.9;
                            } else if (aDegrees < 180) {// Adjust a little right
                                angleOffset = 0.5;
                            } else if (aDegrees == 180 || aDegrees - gradus == 180) {// Straight down
                                angleOffset = 0;
                            } else if (aDegrees - gradus < 195) {// Adjust a little left
                                angleOffset = -wedge.getDegrees() - 0.7;//negative offset
                            } else if (aDegrees - gradus < 225) {// Adjust left
                                angleOffset = -wedge.getDegrees() - 0.9;//negative offset
                            } else if (aDegrees - gradus < 270) {// Shift left
                                angleOffset = -wedge.getDegrees() - 1.5;//negative offset
                            }

                            // Draw the shade line
                            if (aDegrees > 90 && aDegrees - wedge.getDegrees() < 270) {
                                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                                g.setStroke(new BasicStroke((float) 2.0));
                                Composite originalComposite = g.getComposite();
                                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.30f));

                                int x1 = xPos + pieChartValues.getPieWidth() / 2 + (int) ((pieChartValues.getPieWidth() / 2) * Math.cos(Math.toRadians(aDegrees - 90 + angleOffset)));
                                int y1 = yPos + 1 + pieChartValues.getPieHeight() / 2 + (int) ((pieChartValues.getPieHeight() / 2) * Math.sin(Math.toRadians(aDegrees - 90 + angleOffset)));
                                int x2 = xPos + pieChartValues.getPieWidth() / 2;
                                int y2 = yPos + 2 + pieChartValues.getPieHeight() / 2;
                                g.setColor(wedge.getColor().darker().darker());
                                g.drawLine(x1, y1 + pieChartValues.getPieThickness() - j, x2, y2 + pieChartValues.getPieThickness() - j);
                                // Put composite object back for other items in image
                                g.setComposite(originalComposite);
                            }
                        }
                    }
                    drawPieLayer(g, innerLayer, pieChartValues.getPieWedge(i), xPos, yPos - j + pieChartValues.getPieThickness(), pieChartValues.getPieWidth()
                                 , pieChartValues.getPieHeight() + 2, arrow, gradus);
                }
                degrees += gradus;
            }
        }
    }

    /**
     * Draws one layer for the pie chart. There are several stacked layers
     * for a 3-d pie in order to have depth. The layer that the user sees is
     * the top layer.
     *
     * @param g          Image display object
     * @param innerLayer whether this is an inner layer, drawn in the border color
     * @param wedge      Wedge that is part of the pie chart
     * @param x          X coordinate for the upper left corner of the elliptical shape having
     *                     the given width and height used to contain the arc defining one wedge
     * @param y          Y coordinate for the upper left corner of the elliptical shape having
     *                     the given width and height used to contain the arc defining one wedge
     * @param width      Width of the elliptical shape used to contain the arc defining one wedge
     * @param height     Height of the elliptical shape used to contain the arc defining one wedge
     * @param arrow      Starting angle along the elliptical bounding shape used to draw
     *                     the arc defining one wedge; specified in degrees
     * @param gradus     The length of the angular extension of the arc defining one wedge
     */
    private void drawPieLayer(Graphics2D g, boolean innerLayer, Wedge wedge, int x, int y, int width, int height, int arrow, double gradus) {
        Color borderColor = pieChartValues.getBorderColor();
        Color fillColor = wedge.getColor();
        g.setStroke(new BasicStroke(pieChartValues.getBorderWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
        if (!pieChartValues.drawBorders()) {      //sets the borders and fill colors for each layer (single layer if flat pie)
            borderColor = fillColor;
        } else
        if (borderColor == null) {
            borderColor = (fillColor.darker());
        }
        if (innerLayer) {
            fillColor = borderColor;
            Shape pieWedge = new Arc2D.Double(x, y, width, height, arrow, gradus, Arc2D.PIE);
            g.setColor(fillColor);
            g.fill(pieWedge);
            g.setColor(borderColor);
            g.draw(pieWedge);
        } else
        if (pieChartValues.getTotalPieValue() <= 0) {//the whole pie is one solid undistinguishable color
            fillColor = Color.white;                   //if all values are equal to or less than zero
            Shape pieWedge = new Ellipse2D.Float(x, y, width, height);
            g.setColor(fillColor);
            g.fill(pieWedge);
            g.setColor(borderColor);
            g.draw(pieWedge);
        }
        else
        if (wedge.getValue() > 0) {
            Shape pieWedge;
            if (pieChartValues.getNumWedgesOverZero() == 1) {  //draws a full ellipse
                pieWedge = new Ellipse2D.Float(x, y, width, height);
            } else {                                          //draws partial wedge
                pieWedge = new Arc2D.Double(x, y, width, height, arrow, gradus, Arc2D.PIE);
            }

            g.setColor(fillColor);
            g.fill(pieWedge);
            g.setColor(borderColor);
            g.draw(pieWedge);
        }
    }

    /**
     * Place the farEdgeOfSecondKeyColumn object into a private variable
     * for use in another method.
     *
     * @param farEdgeOfKey object to be initialized
     */
    private void setFarEdgeOfSecondKeyColumn(int farEdgeOfKey) {
        farEdgeOfSecondKeyColumn = farEdgeOfKey;
    }

    /**
     * Gets the variable farEdgeOfSecondKeyColumn object
     *
     * @return int farEdgeOfSecondKeyColumn object
     */
    private int getFarEdgeOfSecondKeyColumn() {
        return farEdgeOfSecondKeyColumn;
    }

    /**
     * Place the key labels for each wedge on the image.
     *
     * @param g    Graphics context to draw on
     */
    private void paintKeyLabels(Graphics2D g) {
        int fontHeight = (g.getFontMetrics(keyFont)).getHeight();
        g.setFont(keyFont);

        Color textColor = Color.black;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setStroke(new BasicStroke(pieChartValues.getBorderWidth()));//Set brush width

        g.setColor(textColor); //Set text color
        int curLine = keyYPos;
        //Print the column headings if they exist
        if ((!(pieChartValues.getKeyTitleColumn1()).equals("")) || (!(pieChartValues.getKeyTitleColumn2()).equals("")))
        {
            Font boldKeyFont = new Font("Arial",Font.BOLD,pieChartValues.getKeyFontSize());
            g.setFont(boldKeyFont);
            g.drawString(pieChartValues.getKeyTitleColumn1(), keyXPos + fontHeight, curLine);
            if ((pieChartValues.getKeyColumns()) == 2) {
                g.drawString(pieChartValues.getKeyTitleColumn2(), keyXPos + fontHeight + pieChartValues.getKeyColumnOffset(), curLine);
                int farEdgeOfKey = keyXPos + fontHeight
                        + pieChartValues.getKeyColumnOffset()
                        + (g.getFontMetrics()).stringWidth(pieChartValues.getKeyTitleColumn2());
                setFarEdgeOfSecondKeyColumn(farEdgeOfKey);
            }

            g.setFont(keyFont);
            curLine += fontHeight;
            if ((pieChartValues.getKeyStyle() == 1)) { // round key markers
                curLine += (fontHeight / 2 + pieChartValues.getKeySpacing());
            }

        } else if ((pieChartValues.getKeyColumns()) == 2) {
            setFarEdgeOfSecondKeyColumn(keyXPos + fontHeight + pieChartValues.getKeyColumnOffset());
        }
        //Draw the labels for each key value
        for (int i = 0; i < pieChartValues.getNumberOfWedges(); i++) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Wedge wedge = pieChartValues.getPieWedge(i);
            double labelValue = new Double(wedge.getLabelPercent()).doubleValue();

            if ((wedge.displayKey()) && (pieChartValues.displayZeroKeys() || !(labelValue <= 0))) {
                g.setStroke(new BasicStroke((float) 1.0, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                if (pieChartValues.getKeyStyle() == 0) { // square key markers
                    g.setColor(Color.black); //Set color for text
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                    g.drawRect(keyXPos - 1, curLine - fontHeight / 2 - 1, fontHeight / 2 + 1, fontHeight / 2 + 1);
                    g.setColor(wedge.getColor());
                    g.fillRect(keyXPos, curLine - fontHeight / 2, fontHeight / 2, fontHeight / 2);
                    g.setColor(textColor); //Set color for text
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    if (!pieChartValues.showValueWithKey()) {
                        g.drawString(wedge.getKeyLabel(), keyXPos + fontHeight, curLine); //Set location of text
                    } else {
                        drawKeyValueComboLine(g, wedge, keyXPos + fontHeight, curLine);
                    }
                    curLine += fontHeight / 2 + 5 + pieChartValues.getKeySpacing();
                } else {
                    double keyScalar = pieChartValues.getKeyMarkerScalar();
                    // Turn on anti-aliasing for the key markers
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g.setColor(wedge.getColor());
                    g.setStroke(new BasicStroke(4 + (int) (pieChartValues.getBorderWidth() * keyScalar), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                    Ellipse2D keyCircle = new Ellipse2D.Float(keyXPos - (int) (20 * keyScalar),
                                            curLine - (int) (fontHeight * keyScalar / 2) - (int) (5 * keyScalar),
                                            new Float(15 * keyScalar).floatValue(),
                                            new Float(15 * keyScalar).floatValue());
                    g.fill(keyCircle);
                    g.draw(keyCircle);

                    g.setColor(textColor); //Set color for text
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    if (!pieChartValues.showValueWithKey()) {
                        g.drawString(wedge.getKeyLabel(), keyXPos + fontHeight, curLine); //Set location of text
                    } else {
                        drawKeyValueComboLine(g, wedge, keyXPos + fontHeight, curLine);
                    }
                    curLine += fontHeight / 2 + 15 + pieChartValues.getKeySpacing();
                }
                //Reset brush width
                g.setStroke(new BasicStroke(pieChartValues.getBorderWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL)); //Set brush width

            }

        }
    }

    /**
     * Create and place the text description and value for any key description
     * after the key label.
     *
     * @param g    Graphics context to draw on
     * @param wedge  Wedge that is part of the pie chart
     * @param x      Wedge starting point along x axis
     * @param y      Wedge starting point along y axis
     */
    private void drawKeyValueComboLine(Graphics2D g, Wedge wedge, int x, int y) {
        String padding = "";
        String valuePortion = "";
        int x2 = 0;
        if (pieChartValues.usePercentsAsWedgeLabels()) {
            padding = "100.% ";
            // 100% plus space plus amount of precision
            for (int i = 0; i < pieChartValues.getPrecision(); i++) {
                padding += "0";
            }
            valuePortion = wedge.getLabelPercent() + "%";
            x2 = x + (g.getFontMetrics()).stringWidth(padding);
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < wedge.getWedgeLabel().length(); i++) {
                sb.append("O");
            }
            x2 = x + (g.getFontMetrics()).stringWidth(sb.toString());
            valuePortion = wedge.getWedgeLabel();
        }
        g.drawString(valuePortion, x, y);  //printing value
        g.drawString(wedge.getKeyLabel(), x2, y);

        if ((pieChartValues.getKeyColumns()) == 2) {
            String amount = getCurrency(wedge.getValue());
            int pos = getFarEdgeOfSecondKeyColumn() - ((g.getFontMetrics()).stringWidth(amount) + 3);
            g.drawString(amount, pos, y);
        }
    }

    /**
     * Gets the value of a float item as a String with a dollar sign
     * and two decimal places.
     *
     * @param value  Displayed value
     */
    private String getCurrency(float value) {
        NumberFormat currency = NumberFormat.getNumberInstance();
        currency.setMaximumFractionDigits(2);
        currency.setMinimumFractionDigits(2);
        return "$" + currency.format(value);
    }

    private void paintWedgeLabels(Graphics2D g) {
        int arrow = 90;
        double degrees = 0;

        
        g.setFont(wedgeLabelFont);
        String label ="";

        // Turn on anti-aliasing for the labels
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < pieChartValues.getNumberOfWedges(); i++)
        {
            Wedge wedge = pieChartValues.getPieWedge(i);
            if (pieChartValues.usePercentsAsWedgeLabels())
            {label = wedge.getLabelPercent() + "%";}
            else
            {label = wedge.getWedgeLabel();
            }
            degrees += (wedge.getDegrees()/2);
            int radiusX=0;
            int radiusY = 0;
            int explodedSegmentOffset = 0;
            int wedgeLabelExtrusion = 0;

            if ((pieChartValues.showWedgeLabels()) && (wedge.getValue() > 0)) {
		
                Color labelColor = wedge.getWedgeLabelColor();

                // Set up offsets for exploded wedges
                if ((pieChartValues.explodePie()) && (pieChartValues.getNumWedgesOverZero() > 1)) {
		    explodedSegmentOffset = wedge.getWedgeOffset();
                }

                // Set up any kind of extrusion that is based on the percentage of the wedge.
                // The extrusion is absolute, so a label may get pushed beyond the edge of the image.
		String percentLabel = wedge.getLabelPercent();
		double wedgePercentage = Double.parseDouble(percentLabel);

		if ( wedgePercentage <= pieChartValues.getWedgeLabelExtrusionThreshold() ) {
		    labelColor = Wedge.parseHexColorCode(pieChartValues.getWedgeLabelExtrusionColor());
		    wedgeLabelExtrusion = pieChartValues.getWedgeLabelExtrusion();


		}
		// Set up some items that determine placement of the wedge label;
		// the label is not necessarily placed in the center of the ellipse
		radiusX = (pieChartValues.getPieWidth()/2);
		radiusY = (pieChartValues.getPieHeight()/2);
		double percentageOfRadius = pieChartValues.getWedgeLabelOffset()/(double)100;

		// Set up label placement
                int xPos = xCenter + (int)((explodedSegmentOffset + (radiusX + wedgeLabelExtrusion) * percentageOfRadius) * Math.cos(Math.toRadians(degrees - 90)));
                int yPos = yCenter + (int)((explodedSegmentOffset + (radiusY + wedgeLabelExtrusion) * percentageOfRadius) * Math.sin(Math.toRadians(degrees - 90)));

		// Rough compensation to center the label on its position
                xPos = xPos - (int)((0.5*(label.length()) * pieChartValues.getFontSize())/2);
                yPos = yPos + (int)((0.8 * pieChartValues.getFontSize())/2);

                // Place the label
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setColor(labelColor);
                g.drawString(label, xPos, yPos);

            }
            degrees += (wedge.getDegrees()/2);
            if (pieChartValues.drawBorders() && (pieChartValues.getNumWedgesOverZero() > 1) && (wedge.getValue() > 0)) {
                if ((pieChartValues.getPieStyle()).equals("3D") && !pieChartValues.explodePie()) {
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g.setStroke(new BasicStroke(pieChartValues.getBorderWidth()));
                    Color borderColor = pieChartValues.getBorderColor();
                    if (borderColor == null) {
                        g.setColor(pieChartValues.getPieWedge(i).getColor().darker().darker());

                    } else {
                        g.setColor(borderColor);
                    }
                    double radians = Math.toRadians(degrees - 90);
                    int xL2;
                    if (degrees >= 180) {
                        xL2 = xCenter + Math.round((float) ((1 + pieChartValues.getPieWidth() / 2) * Math.cos(radians)));
                    } else {
                        xL2 = xCenter + Math.round((float) ((-1 + pieChartValues.getPieWidth() / 2) * Math.cos(radians)));
                    }
                    int yL2 = yCenter + Math.round((float) ((2 + pieChartValues.getPieHeight() / 2) * Math.sin(radians)));
                    int brdr = Math.round(pieChartValues.getBorderWidth());
                    if (degrees > 90 && degrees < 270) {
                        g.drawLine(xL2, yL2 - 2 + brdr, xL2, yL2 + pieChartValues.getPieThickness() - Math.round((float) 1.75 * brdr));
                    }
                }
            }
        }
    }


}
