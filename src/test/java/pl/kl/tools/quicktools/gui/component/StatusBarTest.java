/*
 * Checks that StatusBar keeps one cell per id: adding under an existing id replaces that cell's
 * component, removing an id drops its cell, and every component sits inside its own wrapping
 * container in the bar.
 */
package pl.kl.tools.quicktools.gui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Container;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class StatusBarTest {

    @Test
    void cellsAreAddedReplacedAndRemovedById() {
        StatusBar bar = new StatusBar();
        JLabel a = new JLabel("a");
        JLabel b = new JLabel("b");
        JLabel c = new JLabel("c");
        bar.addPanel("a", a);
        bar.addPanel("b", b, 80);
        assertEquals(2, bar.getComponentCount());

        // Re-adding under "a" keeps the count at 2, but the new cell lands after "b": b's wrapper
        // is at index 0 and c's at index 1.
        bar.addPanel("a", c);
        assertEquals(2, bar.getComponentCount());
        assertSame(c, bar.getPanel("a"));
        assertSame(b, ((Container) bar.getComponent(0)).getComponent(0));
        assertSame(c, ((Container) bar.getComponent(1)).getComponent(0));

        bar.removePanel("b");
        assertEquals(1, bar.getComponentCount());
        assertNull(bar.getPanel("b"));
        // After "b" goes, c's wrapper is the bar's only child.
        assertSame(c.getParent(), bar.getComponent(0));
    }
}
