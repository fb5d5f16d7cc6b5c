/*
 * Reads the applet's HTML parameters into a PieChartValueObject, builds a chart panel around that
 * object, and offers public methods that query, add, change and remove wedges. init runs first. It
 * creates the value object and lets parseParameters fill in the display settings, then the wedges
 * from the numbered wedge parameters, then the key suppression list. It then picks a panel by
 * runtime version. The value object is the one state shared by everything here, and apart from
 * init and redraw each public method dereferences it, so none of them may be called before init
 * has created it. The add, modify and remove methods change only that object, and redraw passes
 * the request on to the panel.
 */
package com.teldelor.util.piechart.applet;

import com.teldelor.util.piechart.PieChartValueObject;
import com.teldelor.util.piechart.Wedge;

import java.applet.Applet;
import java.awt.GridLayout;
import java.util.StringTokenizer;

public class PieChartApplet extends Applet {

    // Default constants.
    private static final int DECIMAL_PLACES = 0;

    /**
     * String defaults stand in for missing parameters and then go through the same parsing as
     * supplied text. WEDGE_LABEL_COLOR is different: parseWedge uses it as the label colour when a
     * wedge definition has no fifth field.
     */
    private static final String WEDGE_LABEL_COLOR = "#000000";
    private static final String PIE_WIDTH = "200";
    private static final String PIE_HEIGHT = "200";
    private static final String KEY_POSITION = "0";
    private static final String KEY_SPACING = "0";
    private static final String KEY_MARKER_SCALAR = "1";
    private static final String WEDGE_LABEL_EXTRUSION_COLOR = "#000000";
    private static final String WEDGE_LABEL_EXTRUSION_THRESHOLD = "0";
    private static final String WEDGE_LABEL_EXTRUSION = "0";
    private static final String PIE_THICKNESS = "30";
    private static final String WEDGE_LABEL_DISTANCE = "80";

    private static final boolean USE_PERCENTS_AS_LABELS = false;
    /**
     * The padding values serve both the pie and the key: a missing pieTopOffset or keyTopOffset
     * becomes 20, and a missing pieLeftOffset or keyLeftOffset becomes 20 through the left
     * padding.
     */
    private static final int DEFAULT_TOP_PADDING = 20;
    private static final int DEFAULT_LEFT_PADDING = 20;

    private static final boolean DEFAULT_DRAW_BORDERS = true;
    private static final boolean DEFAULT_SHOW_WEDGE_LABELS = true;
    private static final float DEFAULT_BORDER_WIDTH = 1.5f;
    private static final int DEFAULT_FONT_SIZE = 12;
    private static final int DEFAULT_KEY_FONT_SIZE = 12;
    private static final boolean DEFAULT_SHOW_ZERO_KEY = false;
    private static final boolean DEFAULT_FONT_BOLD = true;
    private static final boolean DEFAULT_KEY_FONT_BOLD = false;
    private static final boolean DEFAULT_EXPLODE_PIE = true;
    private static final boolean DEFAULT_SHOW_VALUE_WITH_KEY = false;

    /**
     * Pie style handed to the value object when no pieStyle parameter is given; the text is passed
     * on without any check here.
     */
    private static final String PIE_STYLE = "FLAT";

    // This is the object that holds all of the pie chart data.
    private PieChartValueObject pieChartValues;

    /**
     * Drawing panel that init chooses by runtime version and constructs with the same
     * pieChartValues object the public methods change; redraw delegates to it.
     */
    private PieChart pieChart;

    /**
     * Set from the debug parameter in parseParameters and passed on to the value object;
     * getDebugString builds its text whether or not this is set.
     */
    private boolean debug = false;

    /**
     * Adds a wedge from caller text and reports whether it was added. It returns false when the
     * key, once trimmed, already exists or when the value is negative. The value must be a whole
     * number, because Long.valueOf rejects "12.5" with a NumberFormatException, and offset must be
     * integer text. Those exceptions reach the caller. Example: addWedge("a", "25", ...) on a
     * chart without "a" returns true, and repeating the same call returns false.
     */
    public boolean addWedge(String key, String value, String keyText, String color, String wedgeLabel, String labelColor, String offset) {
        long wedgeValue = 0;
        // The wedge can't exist yet.
        if (!doesWedgeExist(key)) {
            wedgeValue = Long.valueOf(value).longValue();

            // If someone tries to add a negative value, don't let them.
            if (wedgeValue >= 0) {

                Integer wedgeOffset = new Integer(offset);
                int segOffset = wedgeOffset.intValue();
                pieChartValues.addPieWedge(key, wedgeValue, color, keyText, wedgeLabel, labelColor, segOffset);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Check to see if the wedge already exists.
     */
    public boolean doesWedgeExist(String wedgeKey) {
        // The key is trimmed before the lookup, so " wedge1 " matches a wedge stored as wedge1.
        return pieChartValues.doesWedgeExist(wedgeKey.trim());
    }

    /**
     * Retrieves a String that can be used for debugging.
     * 
     */
    public String getDebugString() {
        // Builds one HTML line per wedge, ended by <BR>, while summing values and degrees. The
        // totals are only known after the loop, so they are inserted at position 0 as a header.
        // Example: two wedges valued 30 and 70 give a header beginning "Total Value: 100.0".
        StringBuffer debug = new StringBuffer();
        double totalDegrees = 0;
        float totalValue = 0;
        for (int i = 0; i < pieChartValues.getNumberOfWedges(); i++) {
            Wedge wedge = pieChartValues.getPieWedge(i);
            totalValue += wedge.getValue();
            totalDegrees += wedge.getDegrees();
            debug.append(new StringBuffer("Wedge #").append((i + 1)).append(" | name=").append(wedge.getWedgeName()).append(" | degrees=").append(
                    wedge.getDegrees()).append(" | value=").append(wedge.getValue()).append("<BR>").toString());
        }

        debug.insert(0, new StringBuffer("Total Value: ").append(totalValue).append("   |    Total Degrees: ").append(totalDegrees).append("<BR><BR>")
                .toString());

        return debug.toString();
    }

    /**
     * Return the number of wedges in the pie chart.
     */
    public int getNumberOfPieWedges() {
        return pieChartValues.getNumberOfWedges();
    }

    /**
     * Retrieves a list of all pie chart wedges in OPTION format.
     * 
     * selectedIndex is the zero-indexed number of the wedge in the list of
     * wedges that should be set to SELECTED.
     */
    public String getOptionList(int selectedIndex) {
        // Any exception while building the list yields an empty string rather than a partial list.
        // Each entry uses the wedge name as its value, for example wedge1 for a parameter-defined
        // wedge, and the key label as its visible text. An index outside 0 to count minus 1, such
        // as -1, marks no entry as selected.
        try {
            StringBuffer optionString = new StringBuffer();
            for (int i = 0; i < pieChartValues.getNumberOfWedges(); i++) {
                optionString.append("<OPTION VALUE=\"");
                optionString.append(pieChartValues.getPieWedge(i).getWedgeName());
                optionString.append("\"");

                if (i == selectedIndex) {
                    optionString.append(" SELECTED ");
                }
                optionString.append(">");
                // String.valueOf turns a null key label into the text null instead of throwing.
                optionString.append(new StringBuffer(String.valueOf(pieChartValues.getPieWedge(i).getKeyLabel())).append("\n").toString());
            }
            return optionString.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Return the total value of all of the pie chart wedges.
     */
    public float getTotalPieValue() {
        return pieChartValues.getTotalPieValue();
    }

    /**
     * Return the key label for the specified wedge.
     */
    public String getWedgeKeyText(String key) {
        // The key is used untrimmed here. The same holds in the other single-wedge getters and in
        // every modify method except modifyWedgeValue, which trims it like doesWedgeExist does.
        return pieChartValues.getPieWedge(key).getKeyLabel();
    }

    /**
     * Return the label to be superimposed over the wedge.
     */
    public String getWedgeLabel(String key) {
        return pieChartValues.getPieWedge(key).getWedgeLabel();
    }

    /**
     * Return the wedges offset for exploded pies.
     */
    public String getWedgeOffset(String key) {
        // The integer offset comes back as decimal text, so 5 becomes "5", which modifyWedgeOffset
        // can parse back.
        return String.valueOf(pieChartValues.getPieWedge(key).getWedgeOffset());
    }

    /**
     * Return the value of the specified wedge.
     */
    public String getWedgeValue(String key) {

        return String.valueOf(pieChartValues.getPieWedge(key).getValue());
    }

    public void init() {
        super.init();

        try {
            // The value object must exist before parseParameters, which writes every setting and
            // wedge into it, and before either panel is built around it.
            pieChartValues = new PieChartValueObject();
            parseParameters();
            // A one-by-one grid makes the single chart panel added below fill the applet's whole
            // area.
            setLayout(new GridLayout(1, 1));

            // Takes the first two dot-separated parts of java.version as a number. "1.8.0_292"
            // gives 1.8 and "1.1.8" gives 1.1, so only versions below 1.2, such as 1.0 or 1.1,
            // fall through to the older panel.
            StringTokenizer tokens = new StringTokenizer(System.getProperty("java.version"), ".");
            String vers = tokens.nextToken();
            vers += ".";
            vers += tokens.hasMoreTokens() ? tokens.nextToken() : "0"; // "17", "21": no minor part
            double version = new Double(vers).doubleValue();
            if (version >= 1.2) {
                pieChart = new PieChartPanel(pieChartValues);
            } else {
                pieChart = new PieChartPanelJDK11(pieChartValues);

                // The older panel is told the applet size from the width and height parameters. A
                // missing or non-numeric value throws NumberFormatException, which the catch below
                // reports, and the panel is then never added.
                int width = new Integer(getParameter("width")).intValue();
                int height = new Integer(getParameter("height")).intValue();
                pieChart.setAppletWidth(width);
                pieChart.setAppletHeight(height);
            }

            add(pieChart);
        } catch (Exception e) {
            // Any failure during setup ends init here, including a bad numeric parameter in
            // parseParameters. The stack trace is printed, the layout may not have been set, and
            // no chart panel is added.
            System.out.println("Problem initializing applet.");
            e.printStackTrace();
        }
    }

    /**
     * Sets the border colour.
     * 
     * @param hexColor
     *            This is the hexidecimal representation of the colour.
     */
    public void modifyBorderColor(String hexColor) {
        pieChartValues.setBorderColor(hexColor);
    }

    /**
     * This function is used to change the colour of the pie wedge identified by
     * key name to another colour.
     * 
     */
    public void modifyWedgeColor(String key, String wedgeColor) {
        // This changes only the stored wedge and does not repaint anything itself, so a caller
        // follows it with redraw.
        pieChartValues.getPieWedge(key).setColor(wedgeColor);
    }

    /**
     * Modifies key text for the specified wedge.
     */
    public void modifyWedgeKeyText(String key, String keyText) {
        pieChartValues.getPieWedge(key).setKeyLabel(keyText);
    }

    /**
     * Sets the label to be placed over the wedge.
     */
    public void modifyWedgeLabel(String key, String wedgeLabel) {
        pieChartValues.getPieWedge(key).setWedgeLabel(wedgeLabel);
    }

    /*
     * Set the label colour for the wedge.
     */
    public void modifyWedgeLabelColor(String key, String labelColor) {
        pieChartValues.getPieWedge(key).setWedgeLabelColor(labelColor);
    }

    /**
     * Sets the wedges offset for exploded pie charts.
     */
    public void modifyWedgeOffset(String key, String offset) {
        // The offset must be integer text such as "10"; "10.5" or null throws
        // NumberFormatException to the caller.
        Integer wedgeOffset = new Integer(offset);
        pieChartValues.getPieWedge(key).setWedgeOffset(wedgeOffset.intValue());
    }

    /**
     * The function is used to modify numeric values of the pie chart wedges. If
     * the value is changed to zero, the wedge will not be visible.
     */
    public void modifyWedgeValue(String key, String value) {
        // The value is parsed as a float, so "12.5" is accepted here although addWedge accepts
        // only whole numbers.
        float newValue = Float.valueOf(value).floatValue();
        Wedge wedge = pieChartValues.getPieWedge(key.trim());
        wedge.setValue(newValue);
    }

    /**
     * Parses parameters passed into the applet.
     */
    private void parseParameters() {
        // All parameters are read first as raw strings. Each one is null when the page does not
        // supply it, and that null is what selects the defaults below.
        String strHexBackgroundColor = getParameter("hexBackgroundColor");
        String strKeyStyle = getParameter("keyStyle");
        String strDebug = getParameter("debug");
        String pieStyle = getParameter("pieStyle");
        String pieWidth = getParameter("pieWidth");
        String pieHeight = getParameter("pieHeight");
        String pieThickness = getParameter("pieThickness");
        String keyPosition = getParameter("keyPosition");
        String keySpacing = getParameter("keySpacing");
        String keyMarkerScalar = getParameter("keyMarkerScalar");
        String wedgeLabelExtrusion = getParameter("wle");
        String wedgeLabelExtrusionColor = getParameter("wlec");
        String wedgeLabelExtrusionThreshold = getParameter("wlet");
        String decimalPlaces = getParameter("precision");
        String wedgeLabelDistance = getParameter("wedgeLabelOffset");
        String strFontSize = getParameter("fontSize");
        String strKeyFontSize = getParameter("keyFontSize");
        String strBorderWidth = getParameter("borderWidth");
        String usePercentsAsWedgeLabels = getParameter("percentsAsWedgeLabels");
        String strShowWedgeLabels = getParameter("showWedgeLabels");
        String strBordersOn = getParameter("borders");
        String strBorderColor = getParameter("borderColor");
        String strDisplayZeroKey = getParameter("displayZeroKey");
        String strFontBold = getParameter("fontBold");
        String strKeyFontBold = getParameter("keyFontBold");
        String strPieTopCoord = getParameter("pieTopOffset");
        String strPieLeftCoord = getParameter("pieLeftOffset");
        String strKeyTopCoord = getParameter("keyTopOffset");
        String strKeyLeftCoord = getParameter("keyLeftOffset");
        String strKeyColumns = getParameter("keyColumns");
        String strKeyColumnOffset = getParameter("keyColumnOffset");
        String strKeyTitleColumn1 = getParameter("keyTitleColumn1");
        String strKeyTitleColumn2 = getParameter("keyTitleColumn2");
        String strShowValueWithKey = getParameter("showValueWithKey");

        boolean showValueWithKey = DEFAULT_SHOW_VALUE_WITH_KEY;

        String strSuppressWedges = null;
        boolean percentsAsLabels = USE_PERCENTS_AS_LABELS;
        String wedge1 = null;
        boolean drawBorders = DEFAULT_DRAW_BORDERS;
        boolean showWedgeLabels = DEFAULT_SHOW_WEDGE_LABELS;
        String strExplodePie = getParameter("explodePie");
        boolean explodePie = DEFAULT_EXPLODE_PIE;
        float borderWidth = DEFAULT_BORDER_WIDTH;
        int fontSize = DEFAULT_FONT_SIZE;
        int keyFontSize = DEFAULT_KEY_FONT_SIZE;
        boolean fontBold = DEFAULT_FONT_BOLD;
        boolean keyFontBold = DEFAULT_KEY_FONT_BOLD;
        boolean displayZeroKey = DEFAULT_SHOW_ZERO_KEY;
        int precision = DECIMAL_PLACES;
        int top = 0;
        int left = 0;
        int keyTop = 0;
        int keyLeft = 0;

        int keyStyle = 0;
        int keyColumns = 1;
        int keyColumnOffset = 100;

        // When absent, the border colour and the two key column titles become empty strings rather
        // than null, so the value object receives text for these three.
        if (strBorderColor == null) {
            strBorderColor = "";
        }

        if (strKeyTitleColumn1 == null) {
            strKeyTitleColumn1 = "";
        }

        if (strKeyTitleColumn2 == null) {
            strKeyTitleColumn2 = "";
        }

        // Offsets use new Integer, which throws NumberFormatException on text like "20px". The
        // exception leaves parseParameters and stops init, so no later setting or wedge is
        // applied.
        if (strPieTopCoord == null) {
            top = DEFAULT_TOP_PADDING;
        } else {
            Integer parsed = new Integer(strPieTopCoord);
            top = parsed.intValue();
        }

        if (strPieLeftCoord == null) {
            left = DEFAULT_LEFT_PADDING;
        } else {
            Integer parsed = new Integer(strPieLeftCoord);
            left = parsed.intValue();
        }

        if (strKeyTopCoord == null) {
            keyTop = DEFAULT_TOP_PADDING;
        } else {
            Integer parsed = new Integer(strKeyTopCoord);
            keyTop = parsed.intValue();
        }

        if (strKeyLeftCoord == null) {
            keyLeft = DEFAULT_LEFT_PADDING;
        } else {
            Integer parsed = new Integer(strKeyLeftCoord);
            keyLeft = parsed.intValue();
        }

        // Do you want to display keys that have a value of zero?
        if (strDisplayZeroKey != null) {
            // Boolean.valueOf yields true only for "true" in any letter case. So "yes" or "1" turn
            // the option off rather than failing, and the same holds for every boolean parameter
            // below.
            displayZeroKey = Boolean.valueOf(strDisplayZeroKey).booleanValue();
        }

        // Fill in defaults for the parameters that were not supplied.
        if (pieWidth == null) {
            pieWidth = PIE_WIDTH;
        }

        if (pieHeight == null) {
            pieHeight = PIE_HEIGHT;
        }

        if (pieStyle == null) {
            pieStyle = PIE_STYLE;
        }

        if (pieThickness == null) {
            pieThickness = PIE_THICKNESS;
        }

        if (wedgeLabelDistance == null) {
            wedgeLabelDistance = WEDGE_LABEL_DISTANCE;
        }

        if (usePercentsAsWedgeLabels == null) {
            percentsAsLabels = USE_PERCENTS_AS_LABELS;
        } else {
            percentsAsLabels = Boolean.valueOf(usePercentsAsWedgeLabels).booleanValue();
        }

        // Should borders be drawn around the wedges?
        if (strBordersOn == null) {
            drawBorders = DEFAULT_DRAW_BORDERS;
        } else {
            drawBorders = Boolean.valueOf(strBordersOn).booleanValue();
        }

        // Should the pie be 'exploded'?
        if (strExplodePie == null) {
            explodePie = DEFAULT_EXPLODE_PIE;
        } else {
            explodePie = Boolean.valueOf(strExplodePie).booleanValue();
        }

        // Should debugging information be displayed?
        if (strDebug == null) {
            debug = false;
        } else {
            debug = Boolean.valueOf(strDebug).booleanValue();
        }

        // Should wedges have labels?
        if (strShowWedgeLabels == null) {
            showWedgeLabels = DEFAULT_SHOW_WEDGE_LABELS;
        } else {
            showWedgeLabels = Boolean.valueOf(strShowWedgeLabels).booleanValue();
        }

        // How wide in pixels should the borders around the pie chart wedges be?
        if (strBorderWidth == null) {
            borderWidth = DEFAULT_BORDER_WIDTH;
        } else {
            // Float.valueOf accepts values such as "2" or "0.5", so the border width, unlike the
            // integer parameters, may be fractional.
            borderWidth = Float.valueOf(strBorderWidth).floatValue();
        }

        // What should the font size be?
        if (strFontSize == null) {
            fontSize = DEFAULT_FONT_SIZE;
        } else {
            fontSize = Integer.valueOf(strFontSize).intValue();
        }

        // What should the font size for the key be?
        if (strKeyFontSize == null) {
            keyFontSize = DEFAULT_KEY_FONT_SIZE;
        } else {
            keyFontSize = Integer.valueOf(strKeyFontSize).intValue();
        }

        // Is the font to be emboldened?
        if (strFontBold == null) {
            fontBold = DEFAULT_FONT_BOLD;
        } else {
            fontBold = Boolean.valueOf(strFontBold).booleanValue();
        }

        // Are the keys to be emboldened?
        if (strKeyFontBold == null) {
            keyFontBold = DEFAULT_KEY_FONT_BOLD;
        } else {
            keyFontBold = Boolean.valueOf(strKeyFontBold).booleanValue();
        }

        // Square up the key position information...
        if (keyPosition == null) {
            keyPosition = KEY_POSITION;
        }

        // Square up the key spacing information...
        if (keySpacing == null) {
            keySpacing = KEY_SPACING;
        }

        // keyMarkerScalar stays text until the Double.valueOf call below, so "1.5" is valid for
        // it, while keyPosition and keySpacing must be integers.
        if (keyMarkerScalar == null) {
            keyMarkerScalar = KEY_MARKER_SCALAR;
        }

        // Square up the extrusion information...
        if (wedgeLabelExtrusion == null) {
            wedgeLabelExtrusion = WEDGE_LABEL_EXTRUSION;
        }

        if (wedgeLabelExtrusionThreshold == null) {
            wedgeLabelExtrusionThreshold = WEDGE_LABEL_EXTRUSION_THRESHOLD;
        }

        if (wedgeLabelExtrusionColor == null) {
            wedgeLabelExtrusionColor = WEDGE_LABEL_EXTRUSION_COLOR;
        }

        // How many places should be shown after the decimal point?
        if (decimalPlaces == null) {
            precision = DECIMAL_PLACES;
        } else {

            Integer parsed = new Integer(decimalPlaces);
            precision = parsed.intValue();
        }

        // An absent keyColumns gives one column. Any integer, including 0 or a negative value, is
        // passed on with no range check here.
        if (strKeyColumns == null) {
            keyColumns = 1;
        } else {
            Integer parsed = new Integer(strKeyColumns);
            keyColumns = parsed.intValue();
        }

        // An absent keyColumnOffset gives an offset of 0.
        if (strKeyColumnOffset == null) {
            keyColumnOffset = 0;
        } else {
            Integer parsed = new Integer(strKeyColumnOffset);
            keyColumnOffset = parsed.intValue();
        }

        // Determines whether the pie value is shown with the key
        if (strShowValueWithKey == null) {
            showValueWithKey = DEFAULT_SHOW_VALUE_WITH_KEY;
        } else {
            showValueWithKey = Boolean.valueOf(strShowValueWithKey).booleanValue();
        }
        
        // Determines the keystyle
        if (strKeyStyle != null) {
            Integer parsed = new Integer(strKeyStyle);
            keyStyle = parsed.intValue();
        }

        // Initialize the Pie Chart.
        pieChartValues.setShowValueWithKey(showValueWithKey);
        // The background colour is passed on as read, so it is null when the parameter is absent;
        // no default is substituted for it.
        pieChartValues.setHexBackgroundColor(strHexBackgroundColor);
        pieChartValues.setKeyStyle(keyStyle);
        pieChartValues.setKeyColumns(keyColumns);
        pieChartValues.setKeyColumnOffset(keyColumnOffset);
        pieChartValues.setKeyTitleColumn1(strKeyTitleColumn1);
        pieChartValues.setKeyTitleColumn2(strKeyTitleColumn2);
        pieChartValues.setPieTopCoord(top);
        pieChartValues.setPieLeftCoord(left);
        pieChartValues.setKeyTopCoord(keyTop);
        pieChartValues.setKeyLeftCoord(keyLeft);
        pieChartValues.setPieStyle(pieStyle);
        pieChartValues.setUsePercentsAsWedgeLabels(percentsAsLabels);
        // The numeric strings defaulted earlier (pie size, thickness, label offset, key and
        // extrusion values) are parsed only as they are set. A bad one stops parseParameters
        // part-way, with the settings before it already applied and no wedges read.
        pieChartValues.setPieWidth(Integer.valueOf(pieWidth.trim()));
        pieChartValues.setPieHeight(Integer.valueOf(pieHeight.trim()));
        pieChartValues.setDrawBorders(drawBorders);
        pieChartValues.setExplodePie(explodePie);
        pieChartValues.setBorderColor(strBorderColor);
        pieChartValues.setBorderWidth(borderWidth);
        pieChartValues.setShowWedgeLabels(showWedgeLabels);
        pieChartValues.setFontBold(fontBold);
        pieChartValues.setKeyFontBold(keyFontBold);
        pieChartValues.setFontSize(fontSize);
        pieChartValues.setKeyFontSize(keyFontSize);
        // Double.valueOf itself ignores leading and trailing spaces, so this untrimmed text still
        // parses.
        pieChartValues.setWedgeLabelOffset(Double.valueOf(wedgeLabelDistance));
        pieChartValues.setKeyPosition(Integer.valueOf(keyPosition.trim()));
        pieChartValues.setKeyMarkerScalar(Double.valueOf(keyMarkerScalar.trim()));
        pieChartValues.setWedgeLabelExtrusion(Integer.valueOf(wedgeLabelExtrusion.trim()));
        pieChartValues.setWedgeLabelExtrusionThreshold(Double.valueOf(wedgeLabelExtrusionThreshold.trim()));
        pieChartValues.setWedgeLabelExtrusionColor(wedgeLabelExtrusionColor.trim());
        pieChartValues.setKeySpacing(Integer.valueOf(keySpacing.trim()));
        pieChartValues.setPieThickness(Integer.valueOf(pieThickness.trim()));
        pieChartValues.setPrecision(precision);
        pieChartValues.setDebug(debug);
        pieChartValues.setDisplayZeroKeys(displayZeroKey);

        // Begin trying to gather wedge data.

        wedge1 = getParameter("wedge1");
        // Wedge parameters are numbered from 1 and read until the first missing number. With
        // wedge1, wedge2 and wedge4 present, only the first two are parsed. Each wedge is stored
        // under its parameter name, such as wedge2, and that is the key the public methods then
        // use.
        int i = 1;
        while (wedge1 != null) {
            parseWedge(new StringBuffer("wedge").append(i).toString(), wedge1);
            i++;
            wedge1 = getParameter(new StringBuffer("wedge").append(i).toString());
        }

        // Are any wedges to be suppressed?
        strSuppressWedges = getParameter("suppressWedgesFromKey");
        // This must run after the wedge loop, because a name is acted on only if that wedge
        // already exists. Names are split on semicolons and passed on untrimmed, as in
        // "wedge1;wedge3", and unknown names are ignored.
        if (strSuppressWedges != null) {
            StringTokenizer supTokens = new StringTokenizer(strSuppressWedges, ";");
            while (supTokens.hasMoreElements()) {
                String wedgeName = (String) supTokens.nextElement();
                if (pieChartValues.doesWedgeExist(wedgeName)) {
                    pieChartValues.disableKeyFor(wedgeName);
                }
            }
        }
    }

    /**
     * This function builds a wedge object from pie wedge parameters.
     */
    private void parseWedge(String wedgeKeyName, String wedge) {
        // A definition reads value;color;keyLabel;wedgeLabel;labelColor;offset, for example
        // "40;#FF0000;Sales;40%;#FFFFFF;10", and only the first two fields are required. stage
        // always names the step in progress, so the single catch can say where parsing failed.
        String stage = new StringBuffer("the pie wedge definition into tokens.  Invalid String: ").append(wedge).toString();
        try {
            // StringTokenizer merges consecutive semicolons, so a field cannot be left empty to
            // skip it. In "40;red;;Title", the text Title becomes the key label, not the wedge
            // label.
            StringTokenizer st = new StringTokenizer(wedge, ";");
            stage = "parsing pie chart wedge value.";
            // A definition with no tokens, or with only a value, throws NoSuchElementException at
            // one of these two reads, and the catch reports it.
            String value = st.nextToken().trim();
            stage = "parsing pie chart wedge color.";
            String wedgeColor = st.nextToken().trim();

            // An empty string can only come from a field of spaces that trimming empties, such as
            // " ;red", because the tokenizer never returns empty tokens.
            if (value.equals("") || wedgeColor.equals("")) {
                stage = new StringBuffer("resulting from a missing value or colour in a pie wedge definition. Value=").append(value).append("Color=").append(
                        wedgeColor).toString();
                throw new Exception("Missing parameter");
            }

            String keyLabel = "";
            if (st.hasMoreElements()) {
                stage = "parsing pie chart label for the key.";
                keyLabel = st.nextToken().trim();
            }

            String wedgeLabel = "";
            if (st.hasMoreElements()) {
                stage = "parsing pie chart wedge label.";
                wedgeLabel = st.nextToken().trim();
            }

            // This is a 7-digit hex string like this "#31ACBF"
            String wedgeLabelColor = WEDGE_LABEL_COLOR;
            if (st.hasMoreElements()) {
                stage = "parsing pie chart wedge label's color.";
                wedgeLabelColor = st.nextToken().trim();
            }

            stage = new StringBuffer("converting the hexidecimal color code for the wedge label \"").append(wedgeLabel).append(
                    "\". Attempted to parse \"").append(wedgeLabelColor).append("\" as a Hex color code.").toString();

            int segOffset = 0;
            if (st.hasMoreElements()) {
                stage = "parsing pie chart wedge displacement for exploded pie.";
                String offset = st.nextToken().trim();
                // A non-integer offset such as "2.5" throws here, and the whole wedge is dropped,
                // not just its offset.
                segOffset = Integer.valueOf(offset).intValue();
            }
            stage = "adding the wedge definition to the Pie Chart.";
            // Float parsing accepts a value such as "12.5" here, unlike addWedge, which takes
            // whole numbers only.
            pieChartValues.addPieWedge(wedgeKeyName, Float.valueOf(value).floatValue(), wedgeColor, keyLabel, wedgeLabel, wedgeLabelColor, segOffset);
        } catch (Exception e) {
            // Errors are printed and swallowed, so a bad definition leaves out only its own wedge
            // while the loop in parseParameters goes on to the next number.
            System.out.println(new StringBuffer("There was an error ").append(stage).append(" Exception follows:\n").append(e).toString());
        }
    }

    public void redraw() {
        // This delegates to the panel that init chose. The add, modify and remove methods only
        // change pieChartValues and do not call this.
        pieChart.redrawPieChart();
    }

    public void removeWedge(String key) {

        // Nay-say the user if they are trying to remove the last wedge.
        if (pieChartValues.getNumberOfWedges() > 1) {
            pieChartValues.removeWedge(key);
        }
    }
}
