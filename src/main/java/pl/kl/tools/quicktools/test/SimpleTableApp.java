/*
 * Entry point that installs the FlatLaf Darcula look and feel, then builds and shows SimpleFrame
 * on the Swing event dispatch thread.
 */
package pl.kl.tools.quicktools.test;

import com.formdev.flatlaf.FlatDarculaLaf;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class SimpleTableApp {

    public static void main(String[] args) throws UnsupportedLookAndFeelException {

        // Set before any component is created so every component picks it up; a failure escapes
        // main.
        UIManager.setLookAndFeel(new FlatDarculaLaf());

        // Create and show the GUI on the Swing event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                SimpleFrame frame = new SimpleFrame("Simple Application");
                frame.setVisible(true);
            }
        });
    }

}
