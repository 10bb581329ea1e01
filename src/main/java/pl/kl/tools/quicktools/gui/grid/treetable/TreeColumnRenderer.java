package pl.kl.tools.quicktools.gui.grid.treetable;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer class for TreeColumn. TreeColumn has handlers for painting tree
 * structure in tree table.
 */
public class TreeColumnRenderer<T> extends DefaultTableCellRenderer {

	/**
	 * renderer to renderer component in main renderer.
	 */
	private TableCellRenderer nativeRenderer;

	/**
	 * model reference
	 */
	private TreeTableModel<T> model;

	/**
	 * A single panel is reused for every cell, so the returned component is valid only until the
	 * next call.
	 */
	private JPanel panel;

	// ICON RESOURCES

	/**
	 * collapsed icon
	 */
	private final static ImageIcon COLLAPSED = new ImageIcon(TreeColumnRenderer.class.getResource("icons/expand.png"));

	/**
	 * expanded icon
	 */
	private final static ImageIcon EXPANDED = new ImageIcon(TreeColumnRenderer.class.getResource("icons/collapse.png"));

	/**
	 * empty icon
	 */
	private final static ImageIcon EMPTY = new ImageIcon(TreeColumnRenderer.class.getResource("icons/empty.png"));

	public TreeColumnRenderer(TableCellRenderer nativeRenderer, TreeTableModel<T> model) {
		super();
		this.nativeRenderer = nativeRenderer;
		this.model = model;


		panel = new JPanel(new BorderLayout());
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// label used as tree handle (icon with indentation)
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		// renderer for cell content
		Component component = nativeRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
				column);

		// Maps the view index to an index into the model's visible rows.
		int modelRow = table.convertRowIndexToModel(row);
		if (modelRow > -1) {
			ITreeTableRow<T> tableRow = model.getVisibleRows().get(modelRow);

			// modify node to be icon with indentation
			label.setText("");
			// Indent is 16 pixels per level, so a level-2 row gets a 32-pixel left border.
			label.setBorder(BorderFactory.createEmptyBorder(0, tableRow.getLevel() * 16, 0, 0));

			// The icon depends only on whether the row has children, not on whether they are
			// visible.
			if (tableRow.getChildren().size() > 0) {
				if (tableRow.isExpanded()) {
					setIcon(EXPANDED);
				} else {
					setIcon(COLLAPSED);
				}
			} else {
				setIcon(EMPTY);
			}
		}

		// The panel is shared, so its previous contents must be removed before adding this cell's
		// parts.
		panel.removeAll();
		panel.add(this, BorderLayout.WEST);
		panel.add(component);

		return panel;
	}

}
