package pl.kl.tools.quicktools.gui.table;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Formatowanie w tabelach JTable
 *
 */
public class FormattedCellRenderer extends DefaultTableCellRenderer  {

	/**
	 * Padding kept inside the border of every rendered cell; null keeps the default border.
	 */
	private Border padding;

	/**
	 * Keeps the default alignment and border, without the padding.
	 */
	public FormattedCellRenderer() {
	}
	
	public FormattedCellRenderer(int horizontalAlignment) {
		// Vertical alignment defaults to centre.
		this(horizontalAlignment, SwingConstants.CENTER);
	}
	
	public FormattedCellRenderer(int horizontalAlignment, int verticalAlignment) {
		setHorizontalAlignment(horizontalAlignment);
		setVerticalAlignment(verticalAlignment);
		// Eight pixels of empty padding on every side.
		padding = BorderFactory.createEmptyBorder(8, 8, 8, 8);
		setBorder(padding);
	}

	/**
	 * The default renderer replaces the border on every call, so the padding is put back inside
	 * the border it sets.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (padding != null) {
			setBorder(BorderFactory.createCompoundBorder(getBorder(), padding));
		}
		return this;
	}
}
