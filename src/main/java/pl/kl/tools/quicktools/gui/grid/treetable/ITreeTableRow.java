package pl.kl.tools.quicktools.gui.grid.treetable;

import java.util.List;

import pl.kl.tools.quicktools.gui.grid.ITableRow;

/**
 * Interface for tree table row
 *
 * @param <T>
 *            value class for tree table row
 */
public interface ITreeTableRow<T> extends ITableRow<T> {

	/**
	 * Sign for {@link #expand(int)} method
	 */
	public int ALL_LEVELS = -1;

	/**
	 * Return children of this tree row
	 *
	 * @return children of this tree row
	 */
	public List<ITreeTableRow<T>> getChildren();

	/**
	 * Return parent of this tree row. If no parent set then this is topmost
	 * tree row.
	 *
	 * @return parent or <code>null</code> if not set
	 */
	public ITreeTableRow<T> getParent();

	/**
	 * Sets parent for this tree row. For <code>null</code> argument this
	 * tree becomes topmost.
	 *
	 * @param parent
	 *            new parent for this tree row
	 */
	public void setParent(ITreeTableRow<T> parent);

	/**
	 * Adds child to this tree row
	 *
	 * @param child
	 *            tree row to add as child
	 */
	public void addChild(ITreeTableRow<T> child);

	/**
	 * Removes child from this tree row
	 *
	 * @param child
	 *            child to remove
	 */
	public void removeChild(ITreeTableRow<T> child);

	/**
	 * Returns <code>true</code> if this is expanded
	 *
	 * @return <code>true</code> if this is expanded
	 */
	public boolean isExpanded();

	/**
	 * Expands this tree row for given number of levels
	 *
	 * @param levels
	 *            number of levels to expand.
	 */
	public void expand(int levels);

	/**
	 * Collapses this tree row
	 */
	public void collapse();

	/**
	 * Returns level of this tree row.
	 *
	 * @return level of tree row
	 */
	public int getLevel();
}
