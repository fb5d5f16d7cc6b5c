package com.teldelor.util.piechart;

/**
 * Chart settings plus how the chart is shown, as a served image or through an applet tag, with the
 * applet's size and archive.
 */
public class PieChartBean extends PieChartValueObject {
    /**
     * Codes stored in presentationModel; no other value is checked here.
     */
    public static final String PRESENTATION_MODEL_SERVLET = "SV";
    public static final String PRESENTATION_MODEL_APPLET = "AP";
    /**
     * Includes the ".class" suffix, in the form used for an applet code attribute.
     */
    public static final String APPLET_CLASS = "com.teldelor.util.piechart.applet.PieChartApplet.class";

    private String presentationModel;
    /**
     * Width and height stay 0 until set.
     */
    private int appletWidth;
    private int appletHeight;
    private String suppressWedgesFromKey;

    private String appletArchive;

    /**
     * Returns the appletArchive.
     * @return String
     */
    public String getAppletArchive() {
        return this.appletArchive;
    }

    /**
     * Returns the appletHeight.
     * @return int
     */
    public int getAppletHeight() {
        return this.appletHeight;
    }

    /**
     * Returns the appletWidth.
     * @return int
     */
    public int getAppletWidth() {
        return this.appletWidth;
    }

    /**
     * Returns the presentationModel.
     * @return String
     */
    public String getPresentationModel() {
        return this.presentationModel;
    }

    /**
     * Returns the suppressWedgesFromKey.
     * @return String
     */
    public String getSuppressWedgesFromKey() {
        return this.suppressWedgesFromKey;
    }

    /**
     * Sets the appletArchive.
     * @param appletArchive The appletArchive to set
     */
    public void setAppletArchive(String appletArchive) {
        this.appletArchive = appletArchive;
    }

    /**
     * Sets the appletHeight.
     * @param appletHeight The appletHeight to set
     */
    public void setAppletHeight(int appletHeight) {
        this.appletHeight = appletHeight;
    }

    /**
     * Sets the appletWidth.
     * @param appletWidth The appletWidth to set
     */
    public void setAppletWidth(int appletWidth) {
        this.appletWidth = appletWidth;
    }

    /**
     * Sets the presentationModel.
     * @param presentationModel The presentationModel to set
     */
    public void setPresentationModel(String presentationModel) {
        this.presentationModel = presentationModel;
    }

    /**
     * Sets the suppressWedgesFromKey.
     * @param suppressWedgesFromKey The suppressWedgesFromKey to set
     */
    public void setSuppressWedgesFromKey(String suppressWedgesFromKey) {
        this.suppressWedgesFromKey = suppressWedgesFromKey;
    }
}
