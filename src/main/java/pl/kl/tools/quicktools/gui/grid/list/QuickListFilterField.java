/*
 * Quick filter field for lists that builds only the inherited filter GUI and keeps no reference to
 * the given model.
 */
package pl.kl.tools.quicktools.gui.grid.list;

import javax.swing.ListModel;

import pl.kl.tools.quicktools.gui.grid.QuickFilterField;

/**
 * Quick filter field for list.
 */

@SuppressWarnings("serial")
public class QuickListFilterField extends QuickFilterField {

	public QuickListFilterField(ListModel model) {
		prepareGUI();

	}

	/**
	 * A filter change here alters no list contents.
	 */
	@Override
	protected void applyFilter() {

	}

}
