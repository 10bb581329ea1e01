/*
 * Status bar that lines up components left to right, each wrapped in its own panel with a bevel or
 * empty border plus 2-pixel padding. Components are kept by string id in insertion order, so later
 * additions appear further right. Each addPanel overload passes defaults to the five-argument
 * version: WEST alignment, lowered bevel and no fixed width. Removal by id finds the stored
 * component and removes its wrapper from the bar.
 */
package pl.kl.tools.quicktools.gui.component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class StatusBar extends JPanel {

    /**
     * Holds the component as passed in, not its wrapper; removal reaches the wrapper through
     * component.getParent().
     */
    private Map<String, Component> panels;

    public StatusBar() {
        super(new FlowLayout(FlowLayout.LEFT, 1, 1));
        setPreferredSize(new Dimension(100, 32));
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        panels = new LinkedHashMap<>();
    }

    public void addPanel(String id, Component component, int preferredWidth, String alignment, int borderType) {
        // Reusing an id removes the old entry and its wrapper first, so the replacement goes to
        // the end of the row rather than keeping its old position.
        if (panels.containsKey(id)) {
            removePanel(id);
        }
        panels.put(id, component);
        JPanel outerPanel = new JPanel(new BorderLayout());
        Border outsideBorder = null;
        // -1 means no bevel; any other value is passed to createBevelBorder as the bevel type,
        // such as RAISED or LOWERED.
        if (borderType != -1) {
            outsideBorder = BorderFactory.createBevelBorder(borderType);
        } else {
            outsideBorder = BorderFactory.createEmptyBorder();
        }
        outerPanel.setBorder(BorderFactory.createCompoundBorder(outsideBorder, BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        // With -1 the wrapper sizes to its content; any other width fixes the preferred size at
        // that width by 24.
        if (preferredWidth > -1) {
            outerPanel.setPreferredSize(new Dimension(preferredWidth, 24));
        }
        outerPanel.add(component, alignment);
        add(outerPanel);
    }

    public void addPanel(String id, Component component, int preferredWidth, int borderType) {
        addPanel(id, component, preferredWidth, BorderLayout.WEST, borderType);
    }

    public void addPanel(String id, Component component, int preferredWidth, String alignment) {
        addPanel(id, component, preferredWidth, alignment, BevelBorder.LOWERED);
    }

    public void addPanel(String id, Component component) {
        addPanel(id, component, -1, BorderLayout.WEST, BevelBorder.LOWERED);
    }

    public void addPanel(String id, Component component, int preferredWidth) {
        addPanel(id, component, preferredWidth, BorderLayout.WEST, BevelBorder.LOWERED);
    }

    public void removePanel(String id) {
        Component component = panels.get(id);
        removePanel(component);
    }

    /**
     * Matches by identity and removes both the wrapper from the bar and the map entry; a component
     * that is not found is ignored.
     */
    public void removePanel(Component component) {
        for (Entry<String, Component> entry : panels.entrySet()) {
            if (entry.getValue() == component) {
                Component parent = component.getParent();
                remove(parent);
                panels.remove(entry.getKey());
                // Stopping right after the map is changed avoids stepping the entry iterator
                // again, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    public Component getPanel(String id) {
        return this.panels.get(id);
    }

}
