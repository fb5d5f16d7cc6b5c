/*
 * Contract for writing a chart's image to an output stream, returning a string.
 */
package com.teldelor.util.piechart;

import java.io.IOException;
import java.io.OutputStream;

public interface ImageProducer {
    public String createImage(PieChartValueObject chart, OutputStream out)
        throws IOException;
}
