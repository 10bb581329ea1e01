package pl.kl.tools.quicktools.gui.table;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Formatowanie w tabelach JTable
 *
 */
public class FormattedCellRenderer extends DefaultTableCellRenderer  {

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
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
	}
}
