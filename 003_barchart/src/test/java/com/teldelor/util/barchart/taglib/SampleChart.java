/*
 * Builds the chart bean that the servlet, tag and applet tests share. Their pixel rows, image map
 * areas and parameter strings all follow from the numbers set here, so changing one value means
 * changing those checks. withRollover adds the rollover box, which the servlet tag needs before it
 * writes image map areas.
 */
package com.teldelor.util.barchart.taglib;

import com.teldelor.util.barchart.DataSeries;
import com.teldelor.util.barchart.Grid;
import com.teldelor.util.barchart.Legend;
import com.teldelor.util.barchart.Point;
import com.teldelor.util.barchart.Rollover;
import com.teldelor.util.barchart.Title;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bean a page builds for the tests: 400x300, grid 320x220 at (50,40) from the lower left,
 * y 0..100, bars 20 wide every 60 pixels from x=30; "Sales" (#cc0000: 30,50,70) under
 * "Costs" (#3366cc: 10,20,15).
 */
public class SampleChart {

	public static BarChartBean bean(boolean withRollover) throws Exception {
		BarChartBean bean = new BarChartBean();
		bean.setWidth(400);
		bean.setHeight(300);
		bean.setBarWidth(20);
		Grid grid = new Grid();
		grid.setPosition(new Point(50, 40));
		grid.setSize(new Point(320, 220));
		grid.setColor(Color.black);
		grid.setMaxY(100);
		grid.setTickDeltaY(10);
		grid.setGridDeltaY(20);
		grid.setShowYGrid(true);
		// Bars start 30 pixels into the grid and repeat every 60, so with the grid at x 50 they
		// sit at 80, 140 and 200, the columns the other tests probe.
		grid.setBarLeftOffset(30);
		grid.setBarDeltaOffset(60);
		grid.setBarGridDeltaX(60);
		bean.setGrid(grid);
		ArrayList xTitles = new ArrayList();
		xTitles.add(new ArrayList(Arrays.asList(new String[] { "Q1", "Q2", "Q3" })));
		bean.setXTitles(xTitles);
		bean.setLegend(new Legend(270, 290, 120, 40));
		if (withRollover)
			bean.setRollover(new Rollover(150, 290, 110, 50));
		Title title = new Title(60, 280, "Sales");
		title.setColor(Color.blue);
		title.setFont(new Font("Dialog", Font.BOLD, 12));
		bean.getTitles().add(title);
		ArrayList series = new ArrayList();
		// Added first, so it is series 1 and the lower section of each bar.
		series.add(series("Sales", new Color(0xcc0000), new double[] { 30, 50, 70 }));
		series.add(series("Costs", new Color(0x3366cc), new double[] { 10, 20, 15 }));
		bean.setAllSeries(series);
		return bean;
	}

	private static DataSeries series(String title, Color color, double[] values) {
		DataSeries s = new DataSeries(title, color);
		for (int i = 0; i < values.length; i++)
			s.addValue(values[i]);
		return s;
	}
}
