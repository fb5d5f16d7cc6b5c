package com.teldelor.util.piechart;

/**
 * The pie a page builds for the tests: 300x200, a flat pie of 150 pixels, "Rent" 75 (#cc0000)
 * and "Food" 25 (#3366cc).
 */
public class SamplePie {

    public static PieChartBean bean(String presentationModel) {
        PieChartBean bean = new PieChartBean();
        bean.setPresentationModel(presentationModel);
        bean.setAppletWidth(300);
        bean.setAppletHeight(200);
        bean.setCanvasWidth(300);
        bean.setCanvasHeight(200);
        bean.setPieWidth(150);
        bean.setPieHeight(150);
        bean.setPieStyle("FLAT");
        bean.setFontSize(10);
        bean.setKeyFontSize(10);
        // The 75:25 split makes red cover about three times the pixels of blue, which the image
        // tests check.
        bean.addPieWedge("rent", 75, "#cc0000", "Rent", "", "#000000", 0);
        bean.addPieWedge("food", 25, "#3366cc", "Food", "", "#000000", 0);
        return bean;
    }
}
