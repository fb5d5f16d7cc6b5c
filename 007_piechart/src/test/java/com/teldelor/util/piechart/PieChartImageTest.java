package com.teldelor.util.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * PieChartImage drawing the key.
 */
public class PieChartImageTest {

    @Test
    public void drawsASecondColumnTitleAlone() throws Exception {
        assertFalse(Arrays.equals(keyImage(""), keyImage("Amount")));
    }

    private static byte[] keyImage(String column2Title) throws Exception {
        PieChartBean bean = SamplePie.bean("SV");
        bean.setKeyPosition(2);
        bean.setKeyColumns(2);
        bean.setKeyColumnOffset(80);
        bean.setKeyTitleColumn2(column2Title);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals("image/gif", new PieChartImage().createImage(bean, out));
        return out.toByteArray();
    }
}
