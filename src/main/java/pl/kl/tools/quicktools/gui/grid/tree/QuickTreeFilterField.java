/*
 * Quick filter field for trees that builds only the inherited filter GUI and holds no model.
 */
package pl.kl.tools.quicktools.gui.grid.tree;

import pl.kl.tools.quicktools.gui.grid.QuickFilterField;

/**
 * Quick filter field for tree.
 */

@SuppressWarnings("serial")
public class QuickTreeFilterField<T> extends QuickFilterField {

    public QuickTreeFilterField() {
        prepareGUI();

    }

    /**
     * A filter change here alters no tree.
     */
    @Override
    protected void applyFilter() {

    }

}
