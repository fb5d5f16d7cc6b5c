/*
 * Holds the settings of one pie chart and its wedges, and works out each wedge's share of the
 * circle and its percent label. Wedges live in two collections that are updated together by
 * addPieWedge, removeWedge and setWedgeVector: a Vector that fixes drawing order and a Hashtable
 * that finds a wedge by key. Totals are not kept current as wedges change. recalculateTotals must
 * run after the wedge set or any value changes, and before getTotalPieValue, getNumWedgesOverZero
 * or a wedge's degrees and percent label are read. The remaining members are plain layout and
 * styling properties, some with extra setters that take text.
 */
package com.teldelor.util.piechart;

import java.awt.Color;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class PieChartValueObject implements Serializable {
    /**
     * Kept in step with hexBackgroundColor only through setHexBackgroundColor; both start as
     * white.
     */
    private Color backgroundColor = Color.white;
    private String hexBackgroundColor = "#FFFFFF";
    private int keyStyle = 0;

    // --- Total Values ---

    private float totalPieValue = 0;

    // --- Beginning of formatting ---

    private Color borderColor = null;
    /**
     * Set only by a non-empty setBorderColor call; it stays null until then, and keeps its old
     * text when the border color is cleared.
     */
    private String hexBorderColor;
    private boolean bordersOn;
    private float borderWidth;
    private boolean explodePie;
    private int fontSize;
    private int keyFontSize;
    private boolean fontBold;
    private boolean keyFontBold;
    private int keyLeftCoord;
    private int keyPosition;
    //This is the size of the inset colour square in the key
    private double keyMarkerScalar;
    //This is the vertical spacing of entries in the key
    private int keySpacing;
    private int keyTopCoord;
    private int pieHeight;
    private int pieWidth;
    private int pieThickness;
    private int pieLeftCoord;
    private int pieTopCoord;
    /**
     * Empty until setPieStyle runs, so getPieHeight returns pieWidth by default.
     */
    private String pieStyle = "";
    /**
     * Number of decimal places in each wedge's percent label, used as both the minimum and the
     * maximum.
     */
    private int precision;
    private boolean showWedgeLabels; //this turns on wedge labeling
    private double wedgeLabelOffset; //this is how far out the label will
    // pull the pie
    private boolean usePercentsAsWedgeLabels; //if this is true, percentages
    // will be used as lables
    private boolean showValueWithKey = true;

    private int wedgeLabelExtrusion = 0;
    private double wedgeLabelExtrusionThreshold = 0;
    private String wedgeLabelExtrusionColor = "#000000";
    /**
     * Values compared against pieStyle; in this class only PIE_STYLE_3D is tested, in
     * getPieHeight.
     */
    public static final String PIE_STYLE_3D = "3D";
    public static final String PIE_STYLE_FLAT = "FLAT";

    public static final String PIE_RENDER_MODE_JPG = "JPG";
    public static final String PIE_RENDER_MODE_GIF = "GIF";

    /**
     * Wedges in insertion order; this order drives the cumulative rounding in recalculateTotals
     * and index lookups.
     */
    private Vector orderVector;
    /**
     * The same wedges indexed by key; it must stay consistent with orderVector.
     */
    private Hashtable pieWedges;

    // 2 column key title effect
    private int keyColumns;
    private String keyTitleColumn1 = "";
    private String keyTitleColumn2 = "";
    private int keyColumnOffset;

    private boolean debug = false;
    //This holds the number of wedges in the pie with > 0 value.
    private int numberWedgesOverZero = 0;

    private int canvasWidth = 300;
    private int canvasHeight = 300;
    private boolean displayZeroKeys = false;
    /**
     * Defaults to the same text as PIE_RENDER_MODE_GIF; setRenderMode stores any string without
     * checking it.
     */
    private String renderMode = "GIF";

    // Optional alt text
    private String alt;

    /**
     * Both wedge collections start empty; every other setting keeps its field default, such as a
     * 300 by 300 canvas.
     */
    public PieChartValueObject() {
        orderVector = new Vector();
        pieWedges = new Hashtable();
    }

    /**
     * Builds a wedge bound to this chart and registers it under key in both collections. Totals
     * and degrees are left as they are until recalculateTotals runs. A null key makes
     * Hashtable.put throw NullPointerException. A repeated key replaces the map entry, while the
     * earlier wedge remains in orderVector.
     */
    public void addPieWedge(String key, float aValue, String aColour,
        String aKeyLabel, String aWedgeLabel, String wedgeLabelColor,
        int segOffset) {
        Wedge wedge = new Wedge(this, key, aValue, aColour, aKeyLabel,
                aWedgeLabel, wedgeLabelColor, segOffset);
        pieWedges.put(key, wedge);
        orderVector.addElement(wedge);
    }

    /**
     * The wedge must exist: for an unknown name getPieWedge returns null, and this call then
     * throws NullPointerException.
     */
    public void disableKeyFor(String wedgeName) {
        getPieWedge(wedgeName).setDisplayKey(false);
    }

    public boolean displayZeroKeys() {
        return this.displayZeroKeys;
    }

    public boolean doesWedgeExist(String key) {
        if (pieWedges.containsKey(key)) {
            return true;
        }
        else {
            return false;
        }
    }

    public boolean drawBorders() {
        return bordersOn;
    }

    public boolean explodePie() {
        return this.explodePie;
    }

    public String getAlt() {
        return this.alt;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public boolean getDebug() {
        return this.debug;
    }

    public boolean getFontBold() {
        return this.fontBold;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public String getHexBackgroundColor() {
        return this.hexBackgroundColor;
    }

    public String getHexBorderColor() {
        return this.hexBorderColor;
    }

    public int getKeyColumnOffset() {
        return this.keyColumnOffset;
    }

    public int getKeyColumns() {
        return this.keyColumns;
    }

    public boolean getKeyFontBold() {
        return this.keyFontBold;
    }

    public int getKeyFontSize() {
        return this.keyFontSize;
    }

    public int getKeyLeftCoord() {
        return this.keyLeftCoord;
    }

    /**
     * @return Returns the keyMarkerScalar.
     */
    public double getKeyMarkerScalar() {
        return keyMarkerScalar;
    }

    public int getKeyPosition() {
        return this.keyPosition;
    }

    /**
     * @return Returns the keySpacing.
     */
    public int getKeySpacing() {
        return keySpacing;
    }

    public int getKeyStyle() {
        return keyStyle;
    }

    public String getKeyTitleColumn1() {
        return this.keyTitleColumn1;
    }

    public String getKeyTitleColumn2() {
        return this.keyTitleColumn2;
    }

    public int getKeyTopCoord() {
        return this.keyTopCoord;
    }

    /**
     * Meaningful only after recalculateTotals, which recounts the wedges whose value is above
     * zero.
     */
    public int getNumWedgesOverZero() {
        return this.numberWedgesOverZero;
    }

    public int getNumberOfWedges() {
        return orderVector.size();
    }

    /**
     * Only the 3D style uses a separate height; any other style returns pieWidth, so a flat pie is
     * as tall as it is wide. The comparison is exact, which is why setPieStyle upper-cases its
     * input.
     */
    public int getPieHeight() {
        if (getPieStyle().equals(PIE_STYLE_3D)) {
            return pieHeight;
        }
        else {
            return pieWidth;
        }
    }

    public int getPieLeftCoord() {
        return pieLeftCoord;
    }

    public String getPieStyle() {
        return this.pieStyle;
    }

    public int getPieThickness() {
        return pieThickness;
    }

    public int getPieTopCoord() {
        return pieTopCoord;
    }

    /**
     * The index follows insertion order; an index outside 0 to getNumberOfWedges()-1 makes
     * Vector.elementAt throw.
     */
    public Wedge getPieWedge(int index) {
        return (Wedge) this.orderVector.elementAt(index);
    }

    /**
     * Returns null for an unknown key rather than throwing.
     */
    public Wedge getPieWedge(String key) {
        if (pieWedges.containsKey(key)) {
            return (Wedge) pieWedges.get(key);
        }
        else {
            return null;
        }
    }

    public int getPieWidth() {
        return pieWidth;
    }

    public int getPrecision() {
        return precision;
    }

    /**
     * Formats with exactly getPrecision() decimals. Locale.US fixes '.' as the decimal separator,
     * so recalculateTotals can parse the result back with Double. For precision 2, 33.3333 becomes
     * "33.33".
     */
    private String getPrecisionFormattedPercent(double percent) {
        NumberFormat percentLabel = NumberFormat.getNumberInstance(Locale.US);
        percentLabel.setMaximumFractionDigits(getPrecision());
        percentLabel.setMinimumFractionDigits(getPrecision());
        return percentLabel.format(percent);
    }

    public String getRenderMode() {
        return this.renderMode;
    }

    public float getTotalPieValue() {
        return totalPieValue;
    }

    public int getWedgeLabelExtrusion() {
        return wedgeLabelExtrusion;
    }

    public String getWedgeLabelExtrusionColor() {
        return wedgeLabelExtrusionColor;
    }

    public double getWedgeLabelExtrusionThreshold() {
        return wedgeLabelExtrusionThreshold;
    }

    public double getWedgeLabelOffset() {
        return wedgeLabelOffset;
    }

    /**
     * Adds to the running total without touching any wedge; the next recalculateTotals discards
     * this by summing the wedges afresh.
     */
    public void incrementTotal(float aValue) {
        totalPieValue += aValue;
    }

    /**
     * Makes two passes over orderVector. The first sums every wedge value, including zero and
     * negative ones, into totalPieValue. The second walks the wedges in order and accumulates the
     * positive values. It gives each wedge, as its degrees and percent label, the rounded running
     * figure minus what the earlier wedges were already given. Rounding the cumulative position,
     * rather than each wedge alone, keeps rounding errors from adding up across wedges.
     */
    public void recalculateTotals() {
        Wedge wedge;

        // Resetting here makes the method repeatable; without it each call would add the wedge
        // values onto the previous total and count.
        totalPieValue = 0;  //this is necessary here to prevent the values
        numberWedgesOverZero = 0;  // from snowballing
        //get the total value
        Enumeration wedges = orderVector.elements();
        while (wedges.hasMoreElements()) {
            wedge = (Wedge) wedges.nextElement();
            totalPieValue += wedge.getValue();
        }
        //add up the total degrees
        float cumulativeValue = 0.0f;
        // Always a whole number, because every step is rounded; after each wedge it equals the
        // rounded cumulative angle so far.
        double cumulativeDegrees = 0.0; //accumulated rounded degrees
        // represented so far for error adjustment
        double cumulativePercentage = 0.0; //accumulated rounded percentage
        // represented so far for error adjustment
        double degrees = 0.0;
        double percentage = 0.0;
        String labelPercent = "";

        wedges = orderVector.elements();
        while (wedges.hasMoreElements()) {
            wedge = (Wedge) wedges.nextElement();

            // A wedge with a zero or negative value adds nothing to cumulativeValue, so its degree
            // step comes out as 0.
            if (wedge.getValue() > 0) {
                numberWedgesOverZero++;
                cumulativeValue += wedge.getValue();
            }
            // For values 1, 2 and 4 (total 7), the running angles are 51.43, 154.29 and 360. That
            // gives steps of 51, 103 and 206, which sum to exactly 360.
            degrees = Math.round((360f * cumulativeValue / totalPieValue) - cumulativeDegrees);
            // Percentages are worked out only for a positive total; otherwise every wedge is
            // labelled with zero at the chosen precision.
            if (this.totalPieValue > 0) {
                // Percentages use the same cumulative scheme at the chosen precision. For three
                // equal values and precision 0, the running percents 33.33, 66.67 and 100 give
                // labels "33", "34" and "33", which add up to 100.
                labelPercent = getPrecisionFormattedPercent((100f * cumulativeValue / totalPieValue) - cumulativePercentage);
                // Any label that parses to zero is replaced by the formatted 0.0, so a result such
                // as "-0.00" from a tiny negative difference is shown as "0.00".
                if ((new Double(labelPercent)).doubleValue() == 0.0) {
                    labelPercent = getPrecisionFormattedPercent(0.0);
                }
            }
            else {
                labelPercent = getPrecisionFormattedPercent(0.0);
            }
            // The parsed label, not the unrounded percent, is accumulated, so later wedges make up
            // for the rounding already shown.
            percentage = (new Double(labelPercent)).doubleValue();

            cumulativeDegrees += degrees;
            cumulativePercentage += percentage;
            wedge.setDegrees(degrees);
            wedge.setLabelPercent(labelPercent);
        }
    }

    /**
     * Removes the wedge from both collections and ignores an unknown key. Vector.removeElement
     * drops the first element equal to the mapped wedge. Totals stay as they were until
     * recalculateTotals runs.
     */
    public void removeWedge(String key) {
        if (doesWedgeExist(key)) {
            orderVector.removeElement(pieWedges.get(key));
            pieWedges.remove(key);
        }
    }

    /**
     * Sets the optional alt text.
     * @param alt the alt text
     */
    public void setAlt(String alt) {
        this.alt = alt;
    }

    /**
     * An empty string clears borderColor but leaves hexBorderColor at its previous value, and a
     * null argument throws NullPointerException. Text that cannot be parsed becomes black through
     * Wedge.parseHexColorCode.
     */
    public void setBorderColor(String aColor) {
        if (aColor.equals("")) {
            borderColor = null;
        }
        else {
            borderColor = Wedge.parseHexColorCode(aColor);
            this.hexBorderColor = aColor;
        }
    }

    public void setBorderWidth(float width) {
        this.borderWidth = (float) width;
    }

    public void setCanvasHeight(int value) {
        this.canvasHeight = value;
    }

    /**
     * Integer.valueOf throws NumberFormatException for text that is not a decimal integer, leaving
     * canvasHeight unchanged.
     */
    public void setCanvasHeight(String value) {
        this.canvasHeight = Integer.valueOf(value).intValue();
    }

    public void setCanvasWidth(int value) {
        this.canvasWidth = value;
    }

    /**
     * Non-numeric text throws NumberFormatException here too, leaving canvasWidth unchanged.
     */
    public void setCanvasWidth(String value) {
        this.canvasWidth = Integer.valueOf(value).intValue();
    }

    public void setDebug(boolean value) {
        this.debug = value;
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case; null and any other text give
     * false.
     */
    public void setDisplayZeroKeys(String value) {
        this.displayZeroKeys = (Boolean.valueOf(value)).booleanValue();
    }

    public void setDisplayZeroKeys(boolean value) {
        this.displayZeroKeys = value;
    }

    public void setDrawBorders(boolean value) {
        this.bordersOn = value;
    }

    public void setExplodePie(boolean value) {
        this.explodePie = value;
    }

    public void setFontBold(boolean value) {
        this.fontBold = value;
    }

    public void setFontSize(int pointSize) {
        this.fontSize = pointSize;
    }

    /**
     * A null or empty code is ignored, keeping the previous color (white by default); otherwise
     * both the parsed Color and the original text are stored.
     */
    public void setHexBackgroundColor(String hexColor) {
        if ((hexColor != null) && (!hexColor.equals(""))) {
            this.backgroundColor = Wedge.parseHexColorCode(hexColor);
            this.hexBackgroundColor = hexColor;
        }
    }

    public void setKeyColumnOffset(int columnOffset) {
        this.keyColumnOffset = columnOffset;
    }

    public void setKeyColumns(int numColumns) {
        this.keyColumns = numColumns;
    }

    public void setKeyFontBold(boolean value) {
        this.keyFontBold = value;
    }

    public void setKeyFontSize(int pointSize) {
        this.keyFontSize = pointSize;
    }

    public void setKeyLeftCoord(int left) {
        this.keyLeftCoord = left;
    }

    public void setKeyMarkerScalar(double scalar) {
        this.keyMarkerScalar = scalar;
    }

    public void setKeyPosition(int position) {
        this.keyPosition = position;
    }

    /**
     * Sets the keySpacing.
     * @param spacing The keySpacing to set
     */
    public void setKeySpacing(int spacing) {
        this.keySpacing = spacing;
    }

    public void setKeyStyle(int style) {
        this.keyStyle = style;
    }

    public void setKeyTitleColumn1(String keyTitle) {
        this.keyTitleColumn1 = keyTitle;
    }

    public void setKeyTitleColumn2(String keyTitle) {
        this.keyTitleColumn2 = keyTitle;
    }

    public void setKeyTopCoord(int top) {
        this.keyTopCoord = top;
    }

    public void setPieHeight(int height) {
        this.pieHeight = height;
    }

    public void setPieLeftCoord(int left) {
        this.pieLeftCoord = left;
    }

    /**
     * Upper-cases the style so that "3d" matches PIE_STYLE_3D in getPieHeight; a null style throws
     * NullPointerException.
     */
    public void setPieStyle(String drawStyle) {
        this.pieStyle = drawStyle.toUpperCase();
    }

    public void setPieThickness(int thickness) {
        this.pieThickness = thickness;
    }

    public void setPieTopCoord(int top) {
        this.pieTopCoord = top;
    }

    /**
     * A height still at 0 takes the width, so the pie is circular unless setPieHeight gives
     * another value; a height set earlier is kept.
     */
    public void setPieWidth(int width) {
        this.pieWidth = width;
        if (this.pieHeight == 0) {
            this.pieHeight = width;
        }
    }

    public void setPrecision(int decimalPlaces) {
        this.precision = decimalPlaces;
    }

    public void setRenderMode(String value) {
        this.renderMode = value;
    }

    public void setShowValueWithKey(boolean value) {
        this.showValueWithKey = value;
    }

    public void setShowWedgeLabels(boolean value) {
        this.showWedgeLabels = value;
    }

    public void setUsePercentsAsWedgeLabels(boolean value) {
        this.usePercentsAsWedgeLabels = value;
    }

    public void setWedgeLabelExtrusion(int wedgeLabelExtrusion) {
        this.wedgeLabelExtrusion = wedgeLabelExtrusion;
    }

    public void setWedgeLabelExtrusionColor(String wedgeLabelExtrusionColor) {
        this.wedgeLabelExtrusionColor = wedgeLabelExtrusionColor;
    }

    public void setWedgeLabelExtrusionThreshold(double wedgeLabelExtrusionThreshold) {
        this.wedgeLabelExtrusionThreshold = wedgeLabelExtrusionThreshold;
    }

    public void setWedgeLabelOffset(double percentage) {
        this.wedgeLabelOffset = percentage;
    }

    /**
     * Replaces all wedges with the given ones in their vector order, indexing each under its
     * getWedgeName(). Every element must be a Wedge; otherwise a ClassCastException is thrown part
     * way, after both collections have already been cleared. The wedges keep the parent they were
     * created with, and recalculateTotals is needed afterwards.
     */
    public void setWedgeVector(Vector wedgeVector) {
        Wedge aWedge;

        orderVector.clear();
        pieWedges.clear();
        Enumeration newWedges = wedgeVector.elements();
        while (newWedges.hasMoreElements()) {
            aWedge = (Wedge) newWedges.nextElement();
            pieWedges.put(aWedge.getWedgeName(), aWedge);
            orderVector.addElement(aWedge);
        }
    }

    public boolean showValueWithKey() {
        return this.showValueWithKey;
    }

    public boolean showWedgeLabels() {
        return showWedgeLabels;
    }

    /**
     * Lists the scalar settings and derived totals for debugging; the wedges themselves are not
     * included.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(255);
        sb.append("PieChartValueObject = [");
        sb.append("\nbackgroundColor = ").append(this.backgroundColor);
        sb.append("\nhexBackgroundColor = ").append(this.hexBackgroundColor);
        sb.append("\nkeyStyle = ").append(this.keyStyle);
        sb.append("\ntotalPieValue = ").append(this.totalPieValue);
        sb.append("\nborderColor = ").append(this.borderColor);
        sb.append("\nhexBorderColor = ").append(this.hexBorderColor);
        sb.append("\nbordersOn = ").append(this.bordersOn);
        sb.append("\nborderWidth = ").append(this.borderWidth);
        sb.append("\nexplodePie = ").append(this.explodePie);
        sb.append("\nfontSize = ").append(this.fontSize);
        sb.append("\nkeyFontSize = ").append(this.keyFontSize);
        sb.append("\nfontBold = ").append(this.fontBold);
        sb.append("\nkeyFontBold = ").append(this.keyFontBold);
        sb.append("\nkeyLeftCoord = ").append(this.keyLeftCoord);
        sb.append("\nkeyPosition = ").append(this.keyPosition);
        sb.append("\nkeyMarkerScalar = ").append(this.keyMarkerScalar);
        sb.append("\nkeySpacing = ").append(this.keySpacing);
        sb.append("\nkeyTopCoord = ").append(this.keyTopCoord);
        sb.append("\npieHeight = ").append(this.pieHeight);
        sb.append("\npieWidth = ").append(this.pieWidth);
        sb.append("\npieThickness = ").append(this.pieThickness);
        sb.append("\npieLeftCoord = ").append(this.pieLeftCoord);
        sb.append("\npieTopCoord = ").append(this.pieTopCoord);
        sb.append("\npieStyle = ").append(this.pieStyle);
        sb.append("\nprecision = ").append(this.precision);
        sb.append("\nshowWedgeLabels = ").append(this.showWedgeLabels);
        sb.append("\nwedgeLabelOffset = ").append(this.wedgeLabelOffset);
        sb.append("\nusePercentsAsWedgeLabels = ").append(this.usePercentsAsWedgeLabels);
        sb.append("\nshowValueWithKey = ").append(this.showValueWithKey);
        sb.append("\nwedgeLabelExtrusion = ").append(this.wedgeLabelExtrusion);
        sb.append("\nwedgeLabelExtrusionThreshold = ").append(this.wedgeLabelExtrusionThreshold);
        sb.append("\nwedgeLabelExtrusionColor = ").append(this.wedgeLabelExtrusionColor);
        sb.append("\nkeyColumns = ").append(this.keyColumns);
        sb.append("\nkeyTitleColumn1 = ").append(this.keyTitleColumn1);
        sb.append("\nkeyTitleColumn2 = ").append(this.keyTitleColumn2);
        sb.append("\nkeyColumnOffset = ").append(this.keyColumnOffset);
        sb.append("\ndebug = ").append(this.debug);
        sb.append("\nnumberWedgesOverZero = ").append(this.numberWedgesOverZero);
        sb.append("\ncanvasWidth = ").append(this.canvasWidth);
        sb.append("\ncanvasHeight = ").append(this.canvasHeight);
        sb.append("\ndisplayZeroKeys = ").append(this.displayZeroKeys);
        sb.append("\nrenderMode = ").append(this.renderMode);
        sb.append("\nalt = ").append(this.alt);

        sb.append("]");
        return sb.toString();
    }

    public boolean usePercentsAsWedgeLabels() {
        return usePercentsAsWedgeLabels;
    }

}
