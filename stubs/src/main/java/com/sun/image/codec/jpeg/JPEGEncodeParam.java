/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg API (removed in Java 7): the encoding quality.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    private float quality = 0.75f;

    /** Sets the quality, 0.0 to 1.0; the baseline flag has no meaning for the ImageIO writer. */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }

    public float getQuality() {
        return quality;
    }
}
