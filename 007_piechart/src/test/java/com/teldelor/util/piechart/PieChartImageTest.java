/*
 * Renders the sample pie to GIF bytes with PieChartImage and compares whole byte arrays, so the
 * key tests only prove that two settings draw differently. The locale test swaps the default
 * locale to German and restores it in a finally block, so later tests see the previous default.
 */
package com.teldelor.util.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

/**
 * PieChartImage drawing the key.
 */
public class PieChartImageTest {

    @Test
    public void drawsASecondColumnTitleAlone() throws Exception {
        assertFalse(Arrays.equals(keyImage("", 80), keyImage("Amount", 80)));
    }

    @Test
    public void amountsFollowTheSecondColumnWithoutTitles() throws Exception {
        assertFalse(Arrays.equals(keyImage("", 80), keyImage("", 160)));
    }

    @Test
    public void percentsWithDecimalsUnderACommaDecimalLocale() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            PieChartBean bean = SamplePie.bean("SV");
            bean.setPrecision(2);
            new PieChartImage().createImage(bean, new ByteArrayOutputStream());
            // Rent is 75 of a 100 total, so precision 2 gives 75.00, and the test expects a dot
            // even though the German default writes decimals with a comma.
            assertEquals("75.00", bean.getPieWedge(0).getLabelPercent());
        }
        finally {
            Locale.setDefault(before);
        }
    }

    private static byte[] keyImage(String column2Title, int columnOffset) throws Exception {
        PieChartBean bean = SamplePie.bean("SV");
        bean.setKeyPosition(2);
        bean.setKeyColumns(2);
        bean.setKeyColumnOffset(columnOffset);
        bean.setKeyTitleColumn2(column2Title);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals("image/gif", new PieChartImage().createImage(bean, out));
        return out.toByteArray();
    }
}
