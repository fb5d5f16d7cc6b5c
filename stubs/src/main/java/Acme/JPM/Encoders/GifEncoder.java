/*
 * Stand-in for ACME Labs' GIF encoder (Acme.JPM.Encoders.GifEncoder), which no registry serves.
 * Only the members the project calls; the encoding is handed on to javax.imageio.
 */
package Acme.JPM.Encoders;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GifEncoder {

    private final Image image;
    private final OutputStream out;

    public GifEncoder(Image image, OutputStream out) {
        this.image = image;
        this.out = out;
    }

    /** Writes the image to the stream as a GIF. */
    public void encode() throws IOException {
        BufferedImage bi;
        if (image instanceof BufferedImage) {
            bi = (BufferedImage) image;
        } else {
            bi = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
            bi.getGraphics().drawImage(image, 0, 0, null);
        }
        if (!ImageIO.write(bi, "gif", out)) {
            throw new IOException("No GIF writer for this image");
        }
        out.flush();
    }
}
