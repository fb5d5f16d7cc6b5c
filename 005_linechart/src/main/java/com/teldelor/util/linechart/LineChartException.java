package com.teldelor.util.linechart;

/**
 * Exception signalling a problem constructing a line chart.
 */
public class LineChartException extends Exception {
    
    public LineChartException() {
        
    }
    /**
     * The message is stored by Exception and returned by getMessage.
     */
    public LineChartException(String message) {
        super(message);
    }
}
