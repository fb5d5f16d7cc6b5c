/*
 * Draws sample pies from SamplePie with PieChartImage and checks the key. It either compares the
 * GIF bytes of two keys that differ in one setting, or decodes the image and counts pixels.
 */
package com.teldelor.util.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * PieChartImage drawing the key.
 */
public class PieChartImageTest {

    @Test
    public void drawsASecondColumnTitleAlone() throws Exception {
        // A key that differs only in its second column title must give different bytes, so the
        // title is drawn even on its own.
        assertFalse(Arrays.equals(keyImage("", 80), keyImage("Amount", 80)));
    }

    @Test
    public void amountsFollowTheSecondColumnWithoutTitles() throws Exception {
        // With no titles, a larger column offset must still change the image, moving the amounts.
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
            // Under a German default locale, the label keeps a point as the decimal mark and has
            // the two decimals that were set.
            assertEquals("75.00", bean.getPieWedge(0).getLabelPercent());
        }
        finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void sizesTheKeyMarkersByTheKeyFont() throws Exception {
        PieChartBean bean = SamplePie.bean("SV");
        bean.setKeyPosition(3);
        bean.setKeyFontSize(24);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PieChartImage().createImage(bean, out);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        // The red key marker must be a square whose side is half the height of a 24-point Arial
        // font. Only pixels right of x 190, where the key sits, are counted.
        int side = image.createGraphics().getFontMetrics(new Font("Arial", Font.PLAIN, 24)).getHeight() / 2;
        int red = 0;
        for (int x = 190; x < image.getWidth(); x++) // the key, right of the pie
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) == 0xcc0000)
                    red++;
        assertEquals(side * side, red);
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
