package pl.kl.tools.quicktools.gui.grid.treetable;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract implementation of "tree" row used in {@link TreeTableModel}.
 *
 * @param <T>
 *            value class stored in row of this tree-table-row
 */
public abstract class AbstractTreeTableRow<T> implements ITreeTableRow<T> {

	/**
	 * stored value
	 */
	private T value;

	/**
	 * row (node) parent (if not set this is topmost row)
	 */
	private ITreeTableRow<T> parent;

	/**
	 * list of children for this row
	 */
	private List<ITreeTableRow<T>> children;

	/**
	 * is this row expanded
	 */
	private boolean expanded;


	public AbstractTreeTableRow(T value) {
		super();
		this.value = value;
	}

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public List<ITreeTableRow<T>> getChildren() {
		if (children == null) {
			children = new ArrayList<ITreeTableRow<T>>();
		}

		return children;
	}

	@Override
	public ITreeTableRow<T> getParent() {
		return parent;
	}

	@Override
	public void addChild(ITreeTableRow<T> row) {
		// The parent link is set before the row is added. The row is not removed from any earlier
		// parent's list.
		row.setParent(this);
		getChildren().add(row);
	}

	@Override
	public void removeChild(ITreeTableRow<T> row) {
		// The parent is cleared even when the row was not in this row's children.
		row.setParent(null);
		getChildren().remove(row);
	}

	@Override
	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void expand(int levels) {
		// Only positive counts or ALL_LEVELS have an effect. For example, expand(2) marks this row
		// and its direct children as expanded, while grandchildren get expand(0) and stay
		// unchanged.
		if (levels > 0 || levels == ITreeTableRow.ALL_LEVELS) {
			setExpanded(true);
			for (ITreeTableRow<T> child : getChildren()) {
				child.expand(levels == ITreeTableRow.ALL_LEVELS ? ITreeTableRow.ALL_LEVELS : levels - 1);
			}
		}
	}

	@Override
	public void collapse() {
		// Collapse always covers the whole subtree, whatever depth was expanded.
		setExpanded(false);
		for (ITreeTableRow<T> child : getChildren()) {
			child.collapse();
		}
	}

	@Override
	public int getLevel() {
		// The level is computed by walking up the parents on every call: a root is 0, its child is
		// 1.
		if (getParent() != null) {
			return getParent().getLevel() + 1;
		}

		return 0;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public void setParent(ITreeTableRow<T> parent) {
		this.parent = parent;
	}

	@Override
	public boolean isCellEditable(int columnIndex) {
		// Rows are read-only unless a subclass overrides this.
		return false;
	}

}
