/*
 * Checked exception that the chart classes throw when validation or adding a series fails.
 */
package com.teldelor.util.barchart;

public class BarChartException extends Exception {
	public BarChartException() {
		super();
	}

	public BarChartException(String arg0) {
		super(arg0);
	}
}
