/*
 * Checks GUIUtils: image scaling to a longest side and null results for null or unreadable input,
 * key binding through the focused-window input map and the accelerator text, the monospaced font,
 * and a file chooser that appends its extension to a saved name lacking one.
 */
package pl.kl.tools.quicktools.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GUIUtilsTest {

    @TempDir
    File dir;

    @Test
    void scalesImagesToTheLongestSide() {
        // The 1000 px height is the longer side, so the factor is 150/1000 = 0.15 and the width
        // becomes 400 * 0.15 = 60.
        BufferedImage scaled = GUIUtils.progressiveScaling(new BufferedImage(400, 1000, BufferedImage.TYPE_INT_RGB), 150);
        assertEquals(150, scaled.getHeight());
        assertEquals(60, scaled.getWidth());
        assertNull(GUIUtils.progressiveScaling(null, 10));
        // Two bytes make no readable image, and the result is null rather than an exception.
        assertNull(GUIUtils.createImageFromBytes(new byte[] {1, 2}));
    }

    @Test
    void bindsKeysAndNamesAccelerators() {
        JPanel panel = new JPanel();
        Action action = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        };
        KeyStroke stroke = GUIUtils.installAction(panel, action, KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK, "save");
        // The action must be reachable through the input map's binding for the returned stroke and
        // then the action map.
        assertSame(action, panel.getActionMap().get(panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke)));
        // Ctrl with VK_S is named "ctrl S", and the menu item built for the action carries the
        // same stroke as its accelerator.
        assertEquals("ctrl S", GUIUtils.getAccelerator(stroke));
        assertEquals(stroke, GUIUtils.buildMenu(action, stroke).getAccelerator());
    }

    @Test
    void bundledMonoFontAndChooserExtension() {
        // Two separate calls each give the Iosevka family at size 15.
        assertEquals("Iosevka", GUIUtils.createMonoFont().getFamily());
        assertEquals(15, GUIUtils.createMonoFont().getSize());

        JFileChooser chooser = GUIUtils.createFileChooser(dir.getPath(), null, true, ".txt");
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.setSelectedFile(new File(dir, "notes"));
        // Approving a save dialog is where the extension is appended: the selected "notes" becomes
        // "notes.txt" in the same folder.
        chooser.approveSelection();
        assertEquals(new File(dir, "notes.txt"), chooser.getSelectedFile());
    }
}
