/*
 * Static Swing helpers shared by the tools: a bundled monospace font, label-plus-component panels,
 * empty borders, a file chooser with extension filling and overwrite confirmation, key bindings
 * with their menu text, and image scaling and decoding. Every method is stateless. The only shared
 * values are the spacing and colour constants. installAction returns the KeyStroke it binds, so
 * the same stroke can be handed to buildMenu and getAccelerator and the menu shows the shortcut
 * that actually fires.
 */
package pl.kl.tools.quicktools.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.filechooser.FileFilter;

import pl.kl.tools.quicktools.QuickToolBase;
import pl.kl.tools.quicktools.utils.FileUtilities;

public class GUIUtils {

    /**
     * Default inset in pixels, used by the no-argument createEmptyBorder.
     */
    public static final int SPACE = 4;

    public static final Color INVALID = new Color(0x78, 0x46, 0x32);

    /**
     * Reads the TrueType file from the resource path relative to QuickToolBase's package and sizes
     * it to 15 points. If the font data cannot be parsed or read, it prints the trace and falls
     * back to a logical font requested by name at the same size.
     */
    public static Font createMonoFont() {
        InputStream is = QuickToolBase.class.getResourceAsStream("res/iosevka-regular.ttf");
        try {
            return Font.createFont(Font.TRUETYPE_FONT, is).deriveFont(15f);
        } catch (FontFormatException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The finally block runs after createFont has consumed the stream, so closing here
                // never cuts the read short.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when createFont failed; if no font with this name is installed, AWT
        // substitutes its default logical font.
        return new Font("iosevka", Font.PLAIN, 15);
    }

    public static JComponent createLabeledComponent(String labelText, JComponent innerComponent, boolean twoLines) {
        // Passing -1 makes the four-argument version fall back to a 24-pixel label width.
        return createLabeledComponent(labelText, innerComponent, twoLines, -1);
    }

    /**
     * The label sits above the component when twoLines is set, otherwise to its left, and the
     * component fills the centre. The label height is fixed at 32; a width below 1 becomes 24 (0
     * gives 24, 120 stays 120).
     */
    public static JComponent createLabeledComponent(String labelText, JComponent innerComponent, boolean twoLines, int preferredLabelWidth) {
        JPanel panel = new JPanel(new BorderLayout());
        JLabel label = new JLabel(labelText);
        label.setBorder(BorderFactory.createEmptyBorder(8, 4, 4, 4));
        // Links the label to the component so accessibility tools and mnemonics pass focus to it.
        label.setLabelFor(innerComponent);
        if (twoLines) {
            panel.add(label, BorderLayout.NORTH);
        } else {
            panel.add(label, BorderLayout.WEST);
            // In the side-by-side layout the text stays at the top instead of centring beside a
            // tall component.
            label.setVerticalAlignment(SwingUtilities.TOP);
        }
        panel.add(innerComponent);
        if (preferredLabelWidth < 1) {
            preferredLabelWidth = 24;
        }
        label.setPreferredSize(new Dimension(preferredLabelWidth, 32));
        return panel;
    }

    public static Border createEmptyBorder() {
        return createEmptyBorder(SPACE);
    }

    public static Border createEmptyBorder(int width) {
        return BorderFactory.createEmptyBorder(width, width, width, width);
    }

    /**
     * The anonymous subclass adjusts approveSelection so the returned chooser fills in the
     * extension and confirms overwrites on its own.
     */
    public static JFileChooser createFileChooser(String root, FileFilter filter, boolean acceptAll, String defaultExtension) {
        JFileChooser fc = new JFileChooser(root) {
            @Override
            public void approveSelection() {
                // The selected file is passed through FileUtilities with the default extension and
                // replaces the selection, so the existence check and the caller both see that
                // adjusted file.
                File f = FileUtilities.fillExtensionIfMissed(getSelectedFile(), defaultExtension);
                setSelectedFile(f);
                // Only save dialogs ask about overwriting; open dialogs approve straight away.
                if (f.exists() && getDialogType() == SAVE_DIALOG) {
                    int result = JOptionPane.showConfirmDialog(this, "The file exists, overwrite?", "Existing file",
                            JOptionPane.YES_NO_CANCEL_OPTION);
                    // Yes approves. No, or closing the prompt, returns to the chooser for another
                    // choice. Cancel closes the whole chooser as cancelled.
                    switch (result) {
                    case JOptionPane.YES_OPTION:
                        super.approveSelection();
                        return;
                    case JOptionPane.NO_OPTION:
                        return;
                    case JOptionPane.CLOSED_OPTION:
                        return;
                    case JOptionPane.CANCEL_OPTION:
                        cancelSelection();
                        return;
                    }
                }
                super.approveSelection();
            }
        };
        // With a null filter the chooser keeps its default filter.
        if (filter != null) {
            fc.setFileFilter(filter);
        }
        fc.setAcceptAllFileFilterUsed(acceptAll);

        return fc;
    }

    public static JMenuItem buildMenu(Action action, KeyStroke accelerator) {
        // The item takes its text, icon and enabled state from the action; the accelerator only
        // adds the shortcut hint to the menu.
        JMenuItem item = new JMenuItem(action);
        item.setAccelerator(accelerator);
        return item;
    }

    public static KeyStroke installAction(JComponent parent, Action action, int key, int modifier, String id) {
        // WHEN_IN_FOCUSED_WINDOW fires the binding whenever the window holding parent has focus,
        // not only when parent itself does.
        return installAction(parent, action, JComponent.WHEN_IN_FOCUSED_WINDOW, key, modifier, id);
    }

    /**
     * Maps the keystroke to id in the input map for the given focus condition, then id to the
     * action in the action map. Reusing an id on the same parent replaces the earlier action.
     */
    public static KeyStroke installAction(JComponent parent, Action action, int focusCondition, int key, int modifier, String id) {
        KeyStroke keyStroke = KeyStroke.getKeyStroke(key, modifier);
        parent.getInputMap(focusCondition).put(keyStroke, id);
        parent.getActionMap().put(id, action);
        return keyStroke;
    }

    /**
     * Strips the event-type word from KeyStroke.toString to get menu-style text, for example "ctrl
     * pressed S" becomes "ctrl S".
     */
    public static String getAccelerator(KeyStroke keyStroke) {
        String accelerator = keyStroke.toString();
        accelerator = accelerator.replaceAll("typed ", "");
        accelerator = accelerator.replaceAll("released ", "");
        accelerator = accelerator.replaceAll("pressed ", "");
        return accelerator;
    }

    /**
     * Scales so the longer side equals longestSideLength. While the remaining ratio is below 0.5
     * it halves first, which keeps bilinear sampling from skipping pixels. Example: 4000x3000 to
     * 500 gives ratio 0.125, then 2000x1500 (0.25), then 1000x750 (0.5), and a final 0.5 scale
     * gives 500x375. A ratio above 1 enlarges in one step, and a null image returns null.
     */
    public static BufferedImage progressiveScaling(BufferedImage before, Integer longestSideLength) {
        if (before != null) {
            int w = before.getWidth();
            int h = before.getHeight();
            double ratio;
            // Square images take the width branch, which gives the same ratio.
            if (h > w) {
                ratio = longestSideLength.doubleValue() / h;
            } else {
                ratio = longestSideLength.doubleValue() / w;
            }

            // Halve step by step while the remaining ratio is below 0.5
            while (ratio < 0.5) {
                before = scale(before, 0.5);
                w = before.getWidth();
                h = before.getHeight();
                if (h > w) {
                    ratio = longestSideLength.doubleValue() / h;
                } else {
                    ratio = longestSideLength.doubleValue() / w;
                }
            }
            return scale(before, ratio);
        } else {
            return null;
        }
    }

    private static BufferedImage scale(BufferedImage imageToScale, double ratio) {
        // The int casts truncate, so a 333-pixel side at 0.5 becomes 166. The result is always
        // TYPE_INT_RGB, so any alpha channel is dropped.
        int dWidth = (int) (imageToScale.getWidth() * ratio);
        int dHeight = (int) (imageToScale.getHeight() * ratio);
        BufferedImage scaledImage = new BufferedImage(dWidth, dHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = scaledImage.createGraphics();
        graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics2D.drawImage(imageToScale, 0, 0, dWidth, dHeight, null);
        // Releases the drawing context's native resources once the single draw is done.
        graphics2D.dispose();

        return scaledImage;
    }

    /**
     * Creates image from byte array.
     *
     * @param bytes encoded image data
     * @return the decoded image, or null if it cannot be read
     */
    public static BufferedImage createImageFromBytes(byte[] bytes) {
        InputStream inputStream = new ByteArrayInputStream(bytes);
        try {
            return ImageIO.read(inputStream);
        } catch (IOException ioe) {
            return null;
        }
    }

    public static Font[] listAllFonts() {
        // Each returned Font has a size of 1 point, so callers derive the size they need.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

        return ge.getAllFonts();
    }

}
