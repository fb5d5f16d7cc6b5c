package com.teldelor.util.barchart;

import java.io.Serializable;

/**
 * An x, y pair of whole numbers: a position or a size in pixels.
 * 
 */
public class Point implements Serializable {

	/**
	 * Point also serves for sizes: the sample grid's size is given as Point(320, 220).
	 */
	private int x = 0;
	private int y = 0;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns the x value.
	 * @return int
	 */
	public int getX() {
		return x;
	}

	/**
	 * Returns the y value.
	 * @return int
	 */
	public int getY() {
		return y;
	}
}
