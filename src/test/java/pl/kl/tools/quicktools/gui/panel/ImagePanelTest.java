/*
 * Checks that an ImagePanel keeps an image read into ImageData at its source size, paints it
 * scaled and centred inside its own bounds, and drops the image when given bytes that do not
 * decode. It also checks that a File can be passed straight to loadImage.
 */
package pl.kl.tools.quicktools.gui.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.kl.tools.quicktools.TestSupport;
import pl.kl.tools.quicktools.utils.FileUtilities;

class ImagePanelTest {

    @TempDir
    File dir;

    @Test
    void showsImagesScaledToFitOrClears() throws Exception {
        // A solid red source, so any pixel inside the painted image reads as pure red.
        BufferedImage red = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = red.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 200, 100);
        g.dispose();
        File file = new File(dir, "red.png");
        ImageIO.write(red, "png", file);

        ImagePanel panel = new ImagePanel("No image");
        panel.setSize(100, 50);
        panel.loadImage(FileUtilities.readImage(file.getAbsolutePath()));
        // The stored image keeps its source width of 200, so scaling happens only while painting.
        assertEquals(200, panel.getImage().getWidth());

        BufferedImage painted = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D pg = painted.createGraphics();
        panel.paint(pg);
        pg.dispose();
        // scaled to 50x25 and centred: red in the middle, the panel at the sides
        assertEquals(Color.RED.getRGB(), painted.getRGB(50, 25));
        // The pixel at x=10 lies left of the centred image, so it must show the panel background.
        assertEquals(panel.getBackground().getRGB(), painted.getRGB(10, 25));

        ImageData junk = new ImageData();
        junk.setData(new byte[] {1, 2, 3});
        panel.loadImage(junk);
        // Three bytes cannot be decoded, so the panel ends with no image instead of keeping the
        // red one.
        assertNull(panel.getImage());

        panel.loadImage(file);
        // The File overload is polled for, because the image may appear only after loadImage
        // returns.
        TestSupport.waitFor(() -> panel.getImage() != null);
    }
}
