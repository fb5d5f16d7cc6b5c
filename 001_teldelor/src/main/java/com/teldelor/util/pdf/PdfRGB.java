/*
 * Holds three colour channels and renders them as a "#rrggbb" string, which the other classes use
 * as a colour attribute value.
 */
package com.teldelor.util.pdf;

/**
 * PdfRGB class is the class that creates an RGB value for PDF color specification.
 */
public class PdfRGB {
  private int red;
  private int green;
  private int blue;

  public PdfRGB(int red, int green, int blue) throws PdfException{
    this.red   = red;
    this.green = green;
    this.blue  = blue;
    // Only values above 255 are rejected, checked red, then green, then blue, so only the first
    // failing channel is reported.
    if (red > 255) {
      throw new PdfException("red color = " + red + ". It has to be less than 256.");
    } else if (green > 255) {
      throw new PdfException("green color = " + green + ". It has to be less than 256.");
    } else if (blue > 255) {
      throw new PdfException("blue color = " + blue + ". It has to be less than 256.");
    }

  }

  public String toString() {
    return "#" + formatHexColor(red) + formatHexColor(green) + formatHexColor(blue);
  }

  private String formatHexColor(int color) {
    // Pads single hex digits, so (255, 8, 0) gives "#ff0800".
    return ((color < 16) ? "0" : "") + Integer.toHexString(color);
  }

}
