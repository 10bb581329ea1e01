package pl.kl.tools.quicktools.gui.grid.treetable;

import pl.kl.tools.quicktools.gui.grid.ITableFilter;
import pl.kl.tools.quicktools.gui.grid.ITableRow;

/**
 * Filtrowanie tak by gałęzie były wyświetlane tylko dla rozwiniętych rodziców
 *
 * @param <T> dowolna klasa wierszy danych
 */
public class TreeTableRowFilter<T> implements ITableFilter<T> {
    @Override
    public boolean acceptRow(ITableRow<T> row) {
        // Rows that are not tree rows are always rejected, so a plain table with this filter shows
        // nothing.
        if (row instanceof ITreeTableRow) {
            ITreeTableRow<T> treeRow = (ITreeTableRow<T>) row;
            // Only the direct parent's expansion is checked; a root row has no parent and is
            // always shown.
            if (treeRow.getParent() != null) {
                return treeRow.getParent().isExpanded();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
