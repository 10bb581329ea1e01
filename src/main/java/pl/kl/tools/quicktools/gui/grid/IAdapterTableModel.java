/*
 * Maps row and column indices both ways between an adapter model's own positions and those of the
 * inner model it wraps.
 */
package pl.kl.tools.quicktools.gui.grid;

import javax.swing.table.TableModel;

public interface IAdapterTableModel<T> {
	public TableModel getInnerModel();
	
	public int convertColumnInnerToOuter(int innerColumn);
	
	public int convertRowInnerToOuter(int innerRow);
	
	public int convertColumnOuterToInner(int outerColumn);

	public int convertRowOuterToInner(int outerRow);
}
