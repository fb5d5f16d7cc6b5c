package com.teldelor.util.barchart;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * A line of text drawn on the chart (for example the heading or an axis
 * title) at a position given in pixels from the lower left corner.
 * 
 */
public class Title implements Serializable {

	private Point position = null;
	private String text = null;
	/**
	 * These defaults stay in place when the caller sets neither: black text in plain 8-point
	 * Arial.
	 */
	private Color color = Color.black;
	private Font font = new Font("Arial", Font.PLAIN, 8);

	/**
	 * The position is fixed at construction. Only color and font can change afterwards, and their
	 * setters accept null without a check.
	 */
	public Title(int x, int y, String text) {
		this.position = new Point(x, y);
		this.text = text;
	}

	/**
	 * Returns the position.
	 * @return Point
	 */
	public Point getPosition() {
		return position;
	}

	/**
	 * Returns the text.
	 * @return String
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns the color.
	 * @return Color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets the color.
	 * @param color The color to set
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Returns the font.
	 * @return Font
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * Sets the font.
	 * @param font The font to set
	 */
	public void setFont(Font font) {
		this.font = font;
	}
}
