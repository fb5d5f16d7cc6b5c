/*
 * Draws a pie chart, its key and its wedge labels into an off-screen image sized to the panel, and
 * copies that image to the screen on each paint. The constructor builds the two fonts and stores
 * the settings object. The first paint, and the first paint after redrawPieChart clears the image,
 * runs initialize to place the pie and key, asks the settings to recalculate totals, then renders
 * through paintPieGraphic: a flat or 3D pie, then the key when its position is above 0, then the
 * wedge labels. The layout fields written by initialize and the far edge of the second key column
 * are shared state. They must be set before the drawing methods read them, which the call order in
 * paint and paintKeyLabels ensures.
 */
package com.teldelor.util.piechart.applet;

import com.teldelor.util.piechart.PieChartValueObject;
import com.teldelor.util.piechart.Wedge;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.text.NumberFormat;

/**
 * <p>
 * PieChartPanel.
 * </p>
 * <p>
 *  This class handles the panel where the pie chart is drawn.
 * </p>
 */
public class PieChartPanel extends PieChart
{

    // used to initialize graphics
    private boolean pieValuesSet = false;
    /**
     * Set true only by initialize, and only once pieValuesSet is true; paint rebuilds the image
     * while it stays false.
     */
    private boolean initialized = false;

    /**
     * Both fonts are built once in the constructor; setPieValues does not rebuild them, so font
     * settings on a replacement settings object have no effect on these fonts.
     */
    private Font keyFont, wedgeLabelFont;

    // object containing all pie settings.
    private PieChartValueObject pieChartValues;

    // initialize panel offset values.
    private int pieXPos = 0, pieYPos = 0, keyXPos = 0, keyYPos = 0, xCenter = 0, yCenter = 0, farEdgeOfSecondKeyColumn = 0;

    /**
     * Cached rendering of the whole chart; null means the next paint must lay out and redraw
     * everything.
     */
    private Image pieImage = null;

    // ================================================================
    // constructor
    // ================================================================
    /**
    * Constructor.
    *
    * @param pieValueObject object containing all pie settings.
    *
    */
    public PieChartPanel(PieChartValueObject pieValueObject)
    {
        // Bold flags from the settings pick the AWT style constant; sizes come straight from the
        // settings.
        int keyAttr = pieValueObject.getKeyFontBold() ? Font.BOLD : Font.PLAIN;
        int wedgeLabelAttr = pieValueObject.getFontBold() ? Font.BOLD : Font.PLAIN;

        keyFont = new Font("Arial", keyAttr, pieValueObject.getKeyFontSize());
        wedgeLabelFont = new Font("Arial", wedgeLabelAttr, pieValueObject.getFontSize());

        // Setting the flag here enables initialize; while it is false, initialize returns without
        // computing any positions and they stay at 0.
        setPieValues(pieValueObject);
        setPieValuesSet(true);
    }

    // ================================================================
    // createPieImage
    // ================================================================
    /**
    * Create an off screen graphics to speed up pie drawing for 3D 
    */
    private Image createPieImage()
    {
        // The buffer matches the panel size at the time of the call and is not resized afterwards;
        // Component.createImage returns null while the component is not displayable, so this must
        // run only once the panel is shown, as it does from paint.
        Image buffer = createImage( getWidth(), getHeight() );
        Graphics g = buffer.getGraphics();
        // The chart is drawn once into the buffer; later paints only copy the buffer.
        paintPieGraphic((Graphics2D) g);
        return buffer;
    }

    // ================================================================
    // drawKeyValueComboLine
    // ================================================================
    /**
    *
    *  Draw this on one line:
    *
    *  xx.xx%         Label Here         $5,789,222.00
    *
    *
    *  @param g the graphics to paint the piechart on.
    *  @param wedge the wedge to draw the key line for.
    *  @param x x-position.
    *  @param y y-position.
    */
    private void drawKeyValueComboLine(Graphics2D g, Wedge wedge, int x, int y)
    {
        // Lays out up to three columns on one baseline: the value text at x, the key label at x2,
        // and, in two-column mode, a currency amount right-aligned to the far edge of the second
        // key column.
        String padding = "", valuePortion = "";
        int x2 = 0;
        if (pieChartValues.usePercentsAsWedgeLabels())
        {
            // The padding string reserves the width of the widest possible percent, for example
            // "100.% 00" at precision 2, so the key label starts in the same column on every row
            // whatever the actual percent.
            padding = "100.% ";
            for (int i=0; i<pieChartValues.getPrecision(); i++) padding += "0";
            valuePortion =  wedge.getLabelPercent() + "%";
            x2 = x + g.getFontMetrics().stringWidth(padding);
        }
        else 
        {
            StringBuffer sb = new StringBuffer();
            // Without percents the gap is the width of one "O" per character of this wedge's
            // label, so x2 varies from row to row with label length.
            for (int i=0; i<wedge.getWedgeLabel().length(); i++) sb.append("O");
            x2 = x + g.getFontMetrics().stringWidth(sb.toString());            
            valuePortion = wedge.getWedgeLabel();
        }
            
        g.drawString(valuePortion, x, y);
       
        g.drawString(wedge.getKeyLabel(), x2, y);

        if (pieChartValues.getKeyColumns() == 2)
        {
            // Right-aligns the amount 3 px inside the far edge: with a far edge of 300 and an
            // amount 60 px wide the text starts at 237. The far edge is set by paintKeyLabels
            // before it calls this method.
            String amount = getCurrency(wedge.getValue());

            int pos = getFarEdgeOfSecondKeyColumn() - (g.getFontMetrics().stringWidth(amount) + 3);
            g.drawString(amount, pos, y);
        }
    }

    // ================================================================
    // drawPieLayer
    // ================================================================
    /**
    *
    *  Draws one layer of a wedge and handles fill and border color.
    *
    *  @param g the graphics to paint the piechart on.
    *  @param innerLayer the innerLayer test for pies with borders.
    *  @param wedge the wedge to paint graphics for.
    *  @param x x-position.
    *  @param y y-position.
    *  @param width the wedge width of the spoke.
    *  @param height the wedge height of the spoke.
    *  @param arrow tells where the pie arrow is pointing to.
    *  @param gradus the number of degrees to draw the arc from.
    */
    private void drawPieLayer(Graphics2D g, boolean innerLayer, Wedge wedge, int x, int y, int width, int height, int arrow, double gradus)
    {        
        // The border colour is resolved per call: with borders off it equals the fill, so the
        // outline disappears into the wedge; with borders on and no colour set it is a darker
        // shade of the fill.
        Color borderColor = pieChartValues.getBorderColor();
        Color fillColor = wedge.getColor();

        g.setStroke(new BasicStroke(pieChartValues.getBorderWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

        /**
         * If no borderColor was passed in, use a
         * default calculated border color that will look good.
         */
        if (!pieChartValues.drawBorders())
        {
            borderColor = fillColor;
        }
        else if (borderColor == null)
        {
            borderColor = fillColor.darker();
        }


        // Inner layers are filled entirely with the border colour; paint3DPie uses them for the
        // sides of the 3D stack.
        if (innerLayer)
        {
            fillColor = borderColor;
            Shape pieWedge = new Arc2D.Double(x, y, width, height, arrow, gradus, Arc2D.PIE);

            g.setColor(fillColor);
            g.fill(pieWedge);
            g.setColor(borderColor);
            g.draw(pieWedge);
        }
        else
        {

            // When the pie total is zero or less, every wedge call draws the same full white
            // ellipse, so the chart shows an empty white disc with a border.
            if (pieChartValues.getTotalPieValue() <= 0)
            {
                fillColor = Color.white;
                Shape pieWedge = new Ellipse2D.Float(x, y, width, height);

                g.setColor(fillColor);
                g.fill(pieWedge);
                g.setColor(borderColor);
                g.draw(pieWedge);
            }
            else
            {
                // Wedges at zero or below are not drawn at all in the normal case.
                if (wedge.getValue() > 0f)
                {
                    Shape pieWedge;

                    /**
                     * Handle exploded and single wedge pies...
                     */
                    if (pieChartValues.getNumWedgesOverZero() == 1)
                    {
                        pieWedge = new Ellipse2D.Float(x, y, width, height);
                    }
                    else
                    {
                        // Arc2D angles are in degrees, counter-clockwise from 3 o'clock; arrow is
                        // the start angle and gradus the extent.
                        pieWedge = new Arc2D.Double(x, y, width, height, arrow, gradus, Arc2D.PIE);
                    }

                    g.setColor(fillColor);
                    g.fill(pieWedge);
                    g.setColor(borderColor);
                    g.draw(pieWedge);
                }
            }
        }
    }

    // ================================================================
    // getCurrency
    // ================================================================
    private String getCurrency(float value)
    {
        // The default-locale number format adds grouping and exactly two decimals; in an English
        // locale 5789222 becomes "$5,789,222.00". The value is a float, so large amounts carry
        // float precision.
        NumberFormat currency = NumberFormat.getNumberInstance();
        currency.setMaximumFractionDigits(2);
        currency.setMinimumFractionDigits(2);
        return "$" + currency.format(value);
    }
    
    /**
     * Written by paintKeyLabels and read by drawKeyValueComboLine in the same rendering pass.
     */
    private int getFarEdgeOfSecondKeyColumn() { return farEdgeOfSecondKeyColumn; }
    
    private Image getPieImage(){ return pieImage; }
    
    private PieChartValueObject getPieValues(){ return pieChartValues; }

    // ================================================================
    // initialize
    // ================================================================
    /**
     * Initialize x and y coordinates for pie and its surrounding areas.
     * Does nothing until the pie values have been set.
     *
     * @param g the graphics used to measure the key font.
     *
     */
    public void initialize(Graphics g)
    {
        // Every branch computes base positions, then the settings offsets are added and the pie
        // centre is derived.
        if (pieValuesSet)
        {

            /**
             * The key can be placed in 5 different ways:
             * none, top, left, right or bottom.
             *
             * Based on the options set, set coordinates for different regions...
             */
            switch (pieChartValues.getKeyPosition())
            {
                // Without a key the pie is centred in the panel.
                case 0:     // no key
                    pieXPos = (getWidth() / 2) - (pieChartValues.getPieWidth() / 2);
                    pieYPos = (getHeight() / 2) - (pieChartValues.getPieHeight() / 2);
                    break;

                case 1:     // top
                    keyXPos = (getWidth() / 2) - (pieChartValues.getPieWidth() / 2);
                    keyYPos = 10;
                    pieXPos = keyXPos;
                    // The pie starts one line per wedge below the key, measured with the font
                    // currently set on g rather than keyFont.
                    pieYPos = keyYPos + pieChartValues.getNumberOfWedges() * g.getFontMetrics().getHeight();
                    break;

                case 2:     // left
                    keyXPos = 10;
                    // The key is centred vertically on the height of its rows; the pie sits 30 px
                    // in from the right edge.
                    keyYPos = (getHeight() / 2) - ((pieChartValues.getNumberOfWedges() * g.getFontMetrics().getHeight()) / 2);
                    pieXPos = getWidth() - pieChartValues.getPieWidth() - 30;
                    pieYPos = (getHeight() / 2) - (pieChartValues.getPieHeight() / 2);
                    break;

                case 3:     // right
                    // The key starts 40 px past the pie's right edge, counting the pie's left
                    // shift; the pie's base x is 0.
                    keyXPos = 40 + pieChartValues.getPieWidth() + pieChartValues.getPieLeftCoord();
                    keyYPos = (getHeight() / 2) - ((pieChartValues.getNumberOfWedges() * g.getFontMetrics().getHeight()) / 2);
                    pieXPos = 0;
                    pieYPos = (getHeight() / 2) - (pieChartValues.getPieHeight() / 2);
                    break;

                case 4:     // bottom
                    pieYPos = 10;
                    pieXPos = (getWidth() / 2) - (pieChartValues.getPieWidth() / 2);
                    keyXPos = pieXPos;
                    // The key sits below the pie and its margins. With a pie height of 200 and a
                    // top coord of 5 this gives 200 + 20 + 5 = 225; a 3D pie of thickness 15 adds
                    // 15 + 5, giving 245.
                    keyYPos = pieChartValues.getPieHeight() + 2 * pieYPos + pieChartValues.getPieTopCoord();
                    if (pieChartValues.getPieStyle().equals("3D"))
                    {
                        keyYPos += pieChartValues.getPieThickness() + pieChartValues.getPieTopCoord();
                    }
                    break;

                // An unknown key position leaves the previous position values unchanged.
                default:
                    break;
            }


            // add keyShift left and right
            pieXPos += pieChartValues.getPieLeftCoord();
            // User offsets are applied after the switch, so they shift every layout, including the
            // no-key case.
            pieYPos += pieChartValues.getPieTopCoord();
            keyXPos += pieChartValues.getKeyLeftCoord();
            keyYPos += pieChartValues.getKeyTopCoord();

            // create references to the center of the pie.
            xCenter = pieXPos + pieChartValues.getPieWidth() / 2;
            // The centre ignores wedge explosion; paintWedgeLabels adds each wedge's own offset on
            // top of it.
            yCenter = pieYPos + pieChartValues.getPieHeight() / 2;

            initialized = true;
        }
    }

    // ================================================================
    // paint
    // ================================================================
    /**
    * Draw the piechart, labels and keys.
    * This is where other methods are called.
    *
    * @param g the graphics to paint the piechart on.
    */
    public void paint(Graphics g)
    {
        // A full rebuild runs when layout has not happened yet or when redrawPieChart has cleared
        // the image; otherwise the cached image is only copied.
        if (!initialized || getPieImage() == null)
        {
            initialize(g);

            // Totals are recalculated on every rebuild, before any drawing reads wedge degrees,
            // percents or the count of positive wedges.
            pieChartValues.recalculateTotals();

            Image image = createPieImage();
            setPieImage(image);
        }

        // The panel is the image observer, and the image is copied at the origin at its own size.
        g.drawImage(getPieImage(), 0, 0, this);        
    }

    // ================================================================
    // paint3DPie
    // ================================================================
    /**
    * Draw the 3D pie.
    *
    * @param g the graphics to paint the piechart on.
    */
    private void paint3DPie(Graphics2D g)
    {
        // The background fills the whole image first, so everything drawn afterwards lies on top
        // of it.
        g.setColor(pieChartValues.getBackgroundColor());
        g.fillRect(0, 0, getWidth(), getHeight());

        boolean innerLayer = true;
        
        // The 3D body is a stack of thickness layers. Layer j is drawn at y = pieYPos - j +
        // thickness, so j = 0 is lowest and the last layer, drawn at pieYPos + 1 over the others,
        // forms the top face.
        for (int j = 0; j < pieChartValues.getPieThickness(); j++)
        {

            // With thickness 10 and border width 2, layers 0, 1 and 9 are drawn as normal wedges
            // with outlines, and layers 2 to 8 as solid inner layers in the border colour.
            if ((j >= Math.round(pieChartValues.getBorderWidth())) && (j != pieChartValues.getPieThickness() - 1))
            {
                innerLayer = true;
            }
            else
            {
                innerLayer = false;
            }
            // Subtracting each extent from arrow makes the counter-clockwise arcs run clockwise
            // from 12 o'clock: a first wedge of 90 degrees gets start 0 and extent 90, covering 12
            // to 3 o'clock.
            int arrow = 90;                 // start drawing wedges at 12 o'clock
            double degrees = 0.0;
            // aDegrees restarts for each layer and grows only for positive wedges once the shading
            // branch runs; it then holds this wedge's clockwise end angle.
            double aDegrees = 0.0;

            g.setStroke(new BasicStroke());

            for (int i = 0; i < pieChartValues.getNumberOfWedges(); i++)
            {
                Wedge wedge = pieChartValues.getPieWedge(i);
                double gradus = wedge.getDegrees();
                arrow -= gradus;

                // exploded pie: if there is only one wedge, explode is ignored.
                int xPos = pieXPos, yPos = pieYPos;
                if (wedge.getValue() > 0f)
                {

                    if (pieChartValues.explodePie())
                    {
                        if (wedge.getWedgeOffset() > 0 && pieChartValues.getNumWedgesOverZero() > 1)
                        {
                            // Pushes the wedge out along its bisector. degrees is clockwise from
                            // 12 o'clock, and subtracting 90 converts it to screen angles with y
                            // pointing down. A wedge from 0 to 90 with offset 10 uses -45 degrees,
                            // so x grows by 7 and y shrinks by 7: up and to the right.
                            xPos = pieXPos + (int) (wedge.getWedgeOffset() * Math.cos(Math.toRadians(degrees + gradus / 2 - 90)));
                            yPos = pieYPos + (int) (wedge.getWedgeOffset() * Math.sin(Math.toRadians(degrees + gradus / 2 - 90)));
                        }

                        /**
                         * Draws shaded edge lines on the side of exploded wedges,
                         * with a small angle compensation depending on the wedge position.
                         */
                        if (j > 2)
                        {
                            // wedge offset compensation
                            double angleOffset = 0;

                            // Shading is added only for layers above 2; aDegrees becomes the
                            // clockwise end angle of the current wedge.
                            aDegrees += wedge.getDegrees();

                            // Picks a small angle correction in degrees. Wedges ending before 180
                            // get a small positive nudge. Wedges starting after 180 subtract their
                            // own extent, so the line moves to their start edge: a wedge from 200
                            // to 240 gets -40.9 and is drawn at 109.1 degrees on screen.
                            if (aDegrees < 135.0)
                            {
                                angleOffset = 1.5;
                            }
                            else if (aDegrees < 165.0)
                            {
                                angleOffset = 0.9;
                            }
                            else if (aDegrees < 180)
                            {
                                angleOffset = 0.5;
                            }
                            else if (aDegrees == 180.0 || aDegrees - gradus == 180.0)
                            {
                                angleOffset = 0.0;
                            }
                            else if (aDegrees - gradus < 195)
                            {
                                angleOffset = (-wedge.getDegrees() - 0.7);
                            }
                            else if (aDegrees - gradus < 225)
                            {
                                angleOffset = -wedge.getDegrees() - 0.9;
                            }
                            else if (aDegrees - gradus < 270)
                            {
                                angleOffset = -wedge.getDegrees() - 1.5;
                            }

                            // Only wedges reaching into the front half, between 90 and 270 degrees
                            // clockwise, get a shaded edge line.
                            if (aDegrees > 90 && aDegrees - wedge.getDegrees() < 270)
                            {
                                // The stroke and antialiasing set here remain in force afterwards;
                                // only the 30 % alpha composite is restored after the line.
                                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                                g.setStroke(new BasicStroke(2f));
                                Composite originalComposite = g.getComposite();
                                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));                                                                

                                // x1,y1 is the rim point at the corrected angle and x2,y2 the
                                // wedge's centre; both move down by thickness - j so the line
                                // follows the current layer.
                                int x1 = xPos + pieChartValues.getPieWidth() / 2 + (int) ((pieChartValues.getPieWidth() / 2) * Math.cos(Math.toRadians((aDegrees - 90) + angleOffset)));
                                int y1 = yPos + 1 + pieChartValues.getPieHeight() / 2 + (int) ((pieChartValues.getPieHeight() / 2) * Math.sin(Math.toRadians((aDegrees - 90) + angleOffset)));
                                int x2 = xPos + pieChartValues.getPieWidth() / 2;
                                int y2 = yPos + 2 + pieChartValues.getPieHeight() / 2;

                                g.setColor(wedge.getColor().darker().darker());                                
                                g.drawLine(x1, y1 + pieChartValues.getPieThickness() - j, x2, y2 + pieChartValues.getPieThickness() - j);
                                g.setComposite(originalComposite);
                            }
                        }
                    }

                    // The wedge is drawn at this layer's height and is 2 px taller than the pie
                    // height; x and y include any explosion offset.
                    drawPieLayer(g, innerLayer, pieChartValues.getPieWedge(i), xPos, yPos - j + pieChartValues.getPieThickness(), pieChartValues.getPieWidth(), pieChartValues.getPieHeight() + 2, arrow, gradus);                    
                }
                // degrees advances for every wedge, zero-valued ones too, and keeps the bisector
                // angle used for explosion in step with arrow.
                degrees += gradus;
            }
        
        }
    }

    // ================================================================
    // paintFlatPie
    // ================================================================
    private void paintFlatPie(Graphics2D g)
    {
        // Uses the same clockwise-from-12 angle scheme as paint3DPie and draws one outer layer per
        // wedge with antialiasing.
        int arrow = 90;
        double degrees = 0.0;
        
        Color bgColor = pieChartValues.getBackgroundColor();
            
        g.setColor(bgColor);                
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        for (int i = 0; i < pieChartValues.getNumberOfWedges(); i++)
        {
            Wedge wedge = pieChartValues.getPieWedge(i);
            double gradus = wedge.getDegrees();
            arrow -= gradus;

            // exploded pie
            int xPos = pieXPos, yPos = pieYPos;
            // Explosion applies only when the pie has more than one positive wedge, so a lone
            // wedge stays centred.
            if (wedge.getWedgeOffset() > 0 && pieChartValues.explodePie() && pieChartValues.getNumWedgesOverZero() > 1)
            {
                xPos = pieXPos + (int) (wedge.getWedgeOffset() * Math.cos(Math.toRadians(degrees + gradus / 2 - 90)));
                yPos = pieYPos + (int) (wedge.getWedgeOffset() * Math.sin(Math.toRadians(degrees + gradus / 2 - 90)));
            }
            degrees += gradus;

            // The wedge index matches the wedge read above; the fixed false flag means every wedge
            // is filled with its own colour.
            drawPieLayer(g, false, pieChartValues.getPieWedge(i), xPos, yPos, pieChartValues.getPieWidth(), pieChartValues.getPieHeight() + 2, arrow, gradus);
        }
    }

    // ================================================================
    // paintKeyLabels
    // ================================================================
    private void paintKeyLabels(Graphics2D g)
    {
        // The key font's line height sets marker size, text indent and row spacing.
        int fontHeight = g.getFontMetrics(keyFont).getHeight();

        g.setFont(keyFont);
        Color textColor = Color.black;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setStroke(new BasicStroke(pieChartValues.getBorderWidth()));
        g.setColor(textColor);

        // curLine is the text baseline of the current row. Column 1's title is dereferenced
        // without a null check, so it must be non-null; column 2's title may be null.
        int curLine = keyYPos;
         
        /**
         * Check for key title.
         * Draw titles, if title exist...
         */
        if (!pieChartValues.getKeyTitleColumn1().equals("")
                || (pieChartValues.getKeyTitleColumn2() != null && !pieChartValues.getKeyTitleColumn2().equals("")))
        {
            // Titles use a bold variant at the key font size and are indented by one line height
            // to line up with the row text.
            Font boldKeyFont = new Font("Arial", Font.BOLD, pieChartValues.getKeyFontSize());

            g.setFont(boldKeyFont);
            g.drawString(pieChartValues.getKeyTitleColumn1(), keyXPos + fontHeight, curLine);

            if (pieChartValues.getKeyColumns() == 2)
            {
                g.drawString(pieChartValues.getKeyTitleColumn2(), keyXPos + fontHeight + pieChartValues.getKeyColumnOffset(), curLine);
                // The far edge is the second column's start plus its title width; amounts in
                // drawKeyValueComboLine are right-aligned to it.
                int farEdgeOfKey = keyXPos + fontHeight + pieChartValues.getKeyColumnOffset() + g.getFontMetrics().stringWidth(pieChartValues.getKeyTitleColumn2());
                setFarEdgeOfSecondKeyColumn(farEdgeOfKey);
            }
            
            g.setFont(keyFont);
            curLine += fontHeight;

            /**
             * Extra spacing below the title for circle markers
             */
            if (pieChartValues.getKeyStyle() == 1)
            {
                // Circle markers sit higher than squares, so extra space keeps the first circle
                // clear of the title.
                curLine += ((fontHeight / 2) + pieChartValues.getKeySpacing());
            }
        }
        else if (pieChartValues.getKeyColumns() == 2)
        {
            // Without titles the far edge is just the second column's start, so amounts end 3 px
            // before that point.
            setFarEdgeOfSecondKeyColumn(keyXPos + fontHeight + pieChartValues.getKeyColumnOffset());
        }

        for (int i = 0; i < pieChartValues.getNumberOfWedges(); i++)
        {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            Wedge wedge = pieChartValues.getPieWedge(i);
            // The percent label must parse as a number, or the Double constructor throws
            // NumberFormatException. A row is shown when its wedge allows a key and either zero
            // keys are enabled or the percent is above 0.
            double labelValue = new Double(wedge.getLabelPercent());

            if (wedge.displayKey() && (pieChartValues.displayZeroKeys() || !(labelValue <= 0)))
            {
                g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

                // Key style 0 draws square markers; any other value draws circles.
                if (pieChartValues.getKeyStyle() == 0)
                {
                    /**
                     * Draw black key frame
                     */
                    g.setColor(Color.black);

                    // turn off antialiasing to get square pixel boundaries
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                    // A one-pixel black frame around a square of half the line height: with a line
                    // height of 16, the 8-pixel square starts at curLine - 8 and the frame spans
                    // from curLine - 9.
                    g.drawRect(keyXPos - 1, curLine - (fontHeight / 2) - 1, (fontHeight / 2) + 1, (fontHeight / 2) + 1);

                    /**
                     *  Draw Color Key
                     */
                    g.setColor(wedge.getColor());
                    g.fillRect(keyXPos, curLine - (fontHeight / 2), fontHeight / 2, fontHeight / 2);

                    g.setColor(textColor);
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                    if ( !pieChartValues.showValueWithKey() )
                    {
	                    g.drawString(wedge.getKeyLabel(), keyXPos + fontHeight, curLine);
                    } 
                    else
                    {
                    	drawKeyValueComboLine(g, wedge, keyXPos + fontHeight, curLine);
                    }
                    // Square rows advance by half a line plus 5 plus the spacing, 13 + spacing for
                    // a line height of 16.
                    curLine += (fontHeight / 2 + 5 + pieChartValues.getKeySpacing());      // for Square markers

                }
                else
                {
			        // circle markers

                    double keyScalar = pieChartValues.getKeyMarkerScalar();

                    /**
                     * For Circles do this:
                     */
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g.setColor(wedge.getColor());

                    // reset stroke...
                    g.setStroke(new BasicStroke(4 + (int) (pieChartValues.getBorderWidth() * keyScalar), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

                    // The circle has a diameter of 15 × scalar and starts 20 × scalar left of
                    // keyXPos, so unlike the squares it sits left of the key origin. At scalar 1
                    // and line height 16 it starts at keyXPos - 20, curLine - 13.
                    Ellipse2D keyCircle = new Ellipse2D.Float(keyXPos - (int) (20.0 * keyScalar), curLine - (int) (fontHeight * keyScalar / 2) - (int) (5.0 * keyScalar), (float) (15.0 * keyScalar), (float) (15.0 * keyScalar));

                    g.fill(keyCircle);
                    g.draw(keyCircle);

                    g.setColor(textColor);
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    
                    if ( !pieChartValues.showValueWithKey() )
                    {
	                    g.drawString(wedge.getKeyLabel(), keyXPos + fontHeight, curLine);
                    } 
                    else
                    {
						drawKeyValueComboLine(g, wedge, keyXPos + fontHeight, curLine);                	
                    }
                    
                    
                    // Circle rows advance by half a line plus 15 plus the spacing, more than
                    // square rows.
                    curLine += (fontHeight / 2 + 15 + pieChartValues.getKeySpacing());  // for circle markers
                }

                // Restores the border stroke after each visible row.
                g.setStroke(new BasicStroke(pieChartValues.getBorderWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            }   // end if (wedge.displayKey())
        }   // end for (int i=0; i<pieChartValues.getNumberOfWedges(); i++) 
    }

    // ================================================================
    // paintPieGraphic
    // ================================================================
    private void paintPieGraphic(Graphics2D g)
    {
        // A null or unrecognised style draws neither the pie nor the background; the key and wedge
        // labels are still drawn.
        if (pieChartValues.getPieStyle() != null)
        {
            if (pieChartValues.getPieStyle().equals("FLAT"))
            {
                paintFlatPie(g);
            }
            else if (pieChartValues.getPieStyle().equals("3D"))
            {
                paint3DPie(g);
            }
        }

        // Position 0 means no key, matching case 0 in initialize.
        if (pieChartValues.getKeyPosition() > 0)
        {
            paintKeyLabels(g);
        }

        // Wedge labels and separator lines are drawn last so they sit on top of the pie and the
        // key.
        paintWedgeLabels(g);

    }

    // ================================================================
    // paintWedgeLabels
    // ================================================================
    private void paintWedgeLabels(Graphics2D g)
    {
        int arrow = 90;                 // start drawing wedges at 12 o'clock
        double degrees = 0.0;
        String label = "";

        g.setFont(wedgeLabelFont);

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        for (int i = 0; i < pieChartValues.getNumberOfWedges(); i++)
        {
            Wedge wedge = pieChartValues.getPieWedge(i);

            if (pieChartValues.usePercentsAsWedgeLabels())
            {
                label = wedge.getLabelPercent() + "%";
            }
            else
            {
                label = wedge.getWedgeLabel();
            }

            // Half of the extent is added before the label and half after, so the label sits on
            // the wedge's bisector.
            degrees += wedge.getDegrees() / 2.0;

            if (pieChartValues.showWedgeLabels() && wedge.getValue() > 0f)
            {

                // wedge explode yes or no
                int explodedSegmentOffset = 0;
                int wedgeLabelExtrusion = 0;
                Color labelColor = wedge.getWedgeLabelColor();

                if (pieChartValues.explodePie() && pieChartValues.getNumWedgesOverZero() > 1)
                {
                    explodedSegmentOffset = wedge.getWedgeOffset();
                }
                
                // check for extrude condition and set labelColor, and labelExtrusion distance accordingly.
                double wedgePercentage = Double.parseDouble(wedge.getLabelPercent());
                
                // Wedges at or below the threshold percentage get the extrusion colour and a label
                // pushed further out from the centre.
                if (wedgePercentage <= pieChartValues.getWedgeLabelExtrusionThreshold())
                {
                    labelColor = Wedge.parseHexColorCode( pieChartValues.getWedgeLabelExtrusionColor() );
                    wedgeLabelExtrusion = pieChartValues.getWedgeLabelExtrusion();
                }

                // calculate center of wedge.
                int radiusX = pieChartValues.getPieWidth() / 2;
                int radiusY = pieChartValues.getPieHeight() / 2;

                // The offset is a percentage of the radius. With a pie width of 200, offset 70 and
                // no extrusion, the label sits 70 px from the centre horizontally, plus any
                // explosion offset.
                double percentageOfRadius = pieChartValues.getWedgeLabelOffset() / 100.0;
                int xPos = xCenter + (int) ((explodedSegmentOffset + (radiusX + wedgeLabelExtrusion) * percentageOfRadius) * Math.cos(Math.toRadians(degrees - 90)));
                int yPos = yCenter + (int) ((explodedSegmentOffset + (radiusY + wedgeLabelExtrusion) * percentageOfRadius) * Math.sin(Math.toRadians(degrees - 90)));

                // apply font compensation in drawString
                xPos -= (int) (0.5 * label.length() * pieChartValues.getFontSize() / 2);
                yPos += (int) (0.8 * pieChartValues.getFontSize() / 2);

                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setColor(labelColor);
                g.drawString(label, xPos, yPos);
            }

            // degrees now points at the wedge's end edge, where the separator line goes.
            degrees += wedge.getDegrees() / 2.0;

            /**
             * Draw separator lines on the side of the pie IF:
             *  - borders are visible
             *  - more than one wedge is visible
             *  - wedge has a value over zero
             *  - pie is 3D and wedges are not exploded
             */
            if (pieChartValues.drawBorders() && pieChartValues.getNumWedgesOverZero() > 1 && wedge.getValue() > 0f &&
                    pieChartValues.getPieStyle().equals("3D") && !pieChartValues.explodePie())
            {
                
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setStroke(new BasicStroke(pieChartValues.getBorderWidth()));
                // Separators use the border colour, or a doubly darkened wedge colour when none is
                // set.
                Color borderColor = pieChartValues.getBorderColor();

                if (borderColor == null)
                {
                    g.setColor(pieChartValues.getPieWedge(i).getColor().darker().darker());
                }
                else
                {
                    g.setColor(borderColor);
                }                                

                double radians = Math.toRadians(degrees - 90);
                // The pie's half-width is widened by 1 px past 180 degrees and narrowed by 1 px
                // before it, and rounding places the line on the drawn rim; the y radius is
                // widened by 2 px.
                int xL2 = 0;

                 // round to place the separator on the pie edge
                if (degrees >= 180)
                    xL2 = xCenter + Math.round((float) ((1 + pieChartValues.getPieWidth() / 2) * Math.cos(radians)));
                else
                    xL2 = xCenter + Math.round((float) ((-1 + pieChartValues.getPieWidth() / 2) * Math.cos(radians)));

                int yL2 = yCenter + Math.round((float) ((2 + pieChartValues.getPieHeight() / 2) * Math.sin(radians)));

                // The border width, rounded, trims both ends of the vertical line so it does not
                // cross the outlines.
                int brdr = Math.round(pieChartValues.getBorderWidth());

                /**
                 * Draw the vertical separator lines on the visible front side
                 */
                if (degrees > 90 && degrees < 270)
                {
                    // Only edges on the visible front half, strictly between 90 and 270 degrees,
                    // get a line running down the pie's side by its thickness.
                    g.drawLine(xL2, yL2 - 2 + brdr, xL2, yL2 + pieChartValues.getPieThickness() - Math.round(1.75f * brdr));
                }
            }
        }
    }

    // ================================================================
    // redrawPieChart
    // ================================================================
    /**
    * Redraw Pie Chart - erases the pie image and forces a repaint.
    *
    *
    */
    public void redrawPieChart()
    {
        // Clearing the image makes the next paint run initialize, the total recalculation and the
        // full redraw again.
        setPieImage(null);
        repaint();
    }
    
    // ================================================================
    // setAppletHeight
    // ================================================================
    /**
    * Set the applet height. Not used by this panel.
    *
    * @param height
    *
    */
    public void setAppletHeight(int height){}
    
    // ================================================================
    // setAppletWidth
    // ================================================================
    /**
    * Set the applet width. Not used by this panel.
    *
    * @param width
    *
    */
    public void setAppletWidth(int width){}
    
    /**
     * Called only from paintKeyLabels, in two-column mode.
     */
    private void setFarEdgeOfSecondKeyColumn(int farEdgeOfKey) { farEdgeOfSecondKeyColumn = farEdgeOfKey; }
    
    private void setPieImage(Image image){ pieImage = image; }
    
    // ================================================================
    // setPieValues
    // ================================================================
    /**
    * Set pie value object, called in constructor
    *
    * @param valueObject object containing all pie settings.
    *
    */
    public void setPieValues(PieChartValueObject valueObject)
    {
        // Replacing the settings does not clear the cached image or rebuild the fonts;
        // redrawPieChart is needed for a rebuild to happen.
        pieChartValues = valueObject;
    }
    
    /**
     * Only the constructor sets this, after the settings are stored.
     */
    private void setPieValuesSet(boolean value){ pieValuesSet = value; }
    
}
