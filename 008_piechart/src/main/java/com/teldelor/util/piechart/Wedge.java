package com.teldelor.util.piechart;

import java.awt.Color;
import java.io.Serializable;

/**
 * One slice of a chart. degrees and labelPercent are filled in by the parent's recalculateTotals
 * and stay 0 and "" until then.
 */
public class Wedge implements Serializable {
    private float value;
    private double degrees;
    private Color color;
    private String keyLabel;
    private String wedgeLabel;
    private Color wedgeLabelColor;
    private PieChartValueObject parent;
    private int wedgeOffset;
    private String parentKey = "";
    private String hexColor = "#000000;";
    private String hexLabelColor = "#000000";
    private boolean displayKey;
    private String labelPercent = ""; // once the values are recalculated
                                      // this is where the percentage
                                      // of the whole is stored

    /**
     * Creates a wedge belonging to the given chart under the given key, with its
     * value, wedge color, key label, wedge label, label color and offset in pixels.
     */
    public Wedge(PieChartValueObject myParent, String key, float aValue,
        String aWedgeColor, String aKeyLabel, String aWedgeLabel,
        String aLabelColor, int offsetPixels) {
        value = 0.0f;
        degrees = 0.0;
        this.parentKey = key;
        this.displayKey = true;
        this.labelPercent = "";

        parent = myParent;
        value = aValue;
        setKeyLabel(aKeyLabel);
        setWedgeLabel(aWedgeLabel);
        setWedgeOffset(offsetPixels);
        setColor(aWedgeColor);
        setWedgeLabelColor(aLabelColor);
    }

    public boolean displayKey() {
        return this.displayKey;
    }

    public Color getColor() {
        return color;
    }

    public double getDegrees() {
        return degrees;
    }

    public String getHexColor() {
        return this.hexColor;
    }

    public String getHexLabelColor() {
        return this.hexLabelColor;
    }

    public String getKeyLabel() {
        return keyLabel;
    }

    public String getLabelPercent() {
        return this.labelPercent;
    }

    public float getValue() {
        return value;
    }

    public String getWedgeLabel() {
        return wedgeLabel;
    }

    public Color getWedgeLabelColor() {
        return wedgeLabelColor;
    }

    public String getWedgeName() {
        return parentKey;
    }

    public int getWedgeOffset() {
        return wedgeOffset;
    }

    /**
     * Parses a hex color code (such as "#123456") into a <code>java.awt.Color</code>.
     * Up to six hex digits after the '#' are used; shorter codes are padded with 'F'.
     * If the digits cannot be parsed, <code>Color.black</code> is returned.
     * @param  hexColor - the hex color code to be parsed
     * @return a java.awt.Color object representing the color passed in
     */
    public static Color parseHexColorCode(String hexColor) {
        int red = 0;
        int green = 0;
        int blue = 0;
        // Reads up to six characters after the first '#'. With no '#', indexOf gives -1, so
        // reading starts at 0 and "123456" works too. A null code throws here, before the try.
        int startPos = hexColor.indexOf("#") + 1;
        int endPos = startPos + 6;

        if (startPos < 0) {
            startPos = 0;
        }
        if (endPos > hexColor.length()) {
            endPos = hexColor.length();
        }

        try {
            String hexValue = hexColor.substring(startPos, endPos);
            // Short codes are padded with F: "#abc" becomes "abcFFF" and "#1" becomes "1FFFFF".
            while (hexValue.length() < 6) {
                hexValue += "F";
            }

            Integer rgbValue = new Integer(0);
            rgbValue = Integer.valueOf(hexValue, 16);

            // Color(int) ignores the top byte, so the result is always opaque.
            return new Color(rgbValue.intValue());
        }
        catch (Exception e) {
            // Non-hex digits such as "#zz0000" end here.
            return Color.black;
        }
    }

    public void setColor(String aColor) {
        // Set first so a failed parse, as with a null code, leaves black; hexColor then keeps its
        // previous value.
        color = Color.black;
        try {
            color = parseHexColorCode(aColor);
            hexColor = aColor;
        }
        catch (Exception e) {
        }
    }

    public void setDegrees(double value) {
        degrees = value;
    }

    public void setDisplayKey(boolean value) {
        this.displayKey = value;
    }

    public void setKeyLabel(String aKeyLabel) {
        keyLabel = aKeyLabel;
    }

    public void setLabelPercent(String label) {
        this.labelPercent = label;
    }

    public void setValue(float aValue) {
        value = aValue;
    }

    public void setWedgeLabel(String aWedgeLabel) {
        wedgeLabel = aWedgeLabel;
    }

    public void setWedgeLabelColor(String aColor) {
        // As in setColor: black on failure, with hexLabelColor unchanged.
        wedgeLabelColor = Color.black;
        try {
            wedgeLabelColor = parseHexColorCode(aColor);
            hexLabelColor = aColor;
        }
        catch (Exception e) {
        }
    }

    public void setWedgeOffset(int offset) {
        wedgeOffset = offset;
    }

}
