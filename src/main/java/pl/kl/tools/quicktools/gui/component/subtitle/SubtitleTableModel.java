/*
 * Table model over a list of SubtitleEntry objects, shown as four columns (order, start time, end
 * time, content), of which only content can be edited. Inserting, moving or removing a row fires
 * the matching event and then renumbers every entry and pushes overlapping ones later; setData and
 * setValueAt change data without that pass. getData creates the list lazily and returns the
 * model's own instance, so callers share it.
 */
package pl.kl.tools.quicktools.gui.component.subtitle;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import pl.kl.tools.quicktools.utils.subtitle.SubtitleEntry;

public class SubtitleTableModel extends AbstractTableModel {
    private static final String[] COLUMN_TITLES = {"Order", "Start", "End", "Content"};
    private static final Class[] COLUMN_CLASSES = {Integer.class, Long.class, Long.class, String.class};
    /**
     * setData refills this same list instead of replacing it, so a list obtained earlier from
     * getData stays live.
     */
    private List<SubtitleEntry> data;

    public List<SubtitleEntry> getData() {
        if (data == null) {
            data = new ArrayList<SubtitleEntry>();
        }
        return data;
    }

    public void addRow(SubtitleEntry entry) {
        addRow(entry, getData().size());
    }

    /**
     * The index may equal the size to append; for example, inserting at 0 among three rows shifts
     * the others down and reorder renumbers them 1 to 4.
     */
    public void addRow(SubtitleEntry entry, int index) {
        getData().add(index, entry);
        fireTableRowsInserted(index, index);

        reorder();
    }

    /**
     * Removal happens first, so newIndex counts positions in the shortened list; for example,
     * moving 0 to 2 in rows A, B, C gives B, C, A.
     */
    public void moveRow(int oldIndex, int newIndex) {
        SubtitleEntry entry = getData().remove(oldIndex);
        fireTableRowsDeleted(oldIndex, oldIndex);

        getData().add(newIndex, entry);
        fireTableRowsInserted(newIndex, newIndex);

        reorder();
    }

    public void removeRow(SubtitleEntry entry) {
        // indexOf gives -1 for an entry not in the list, which the index overload ignores.
        removeRow(getData().indexOf(entry));
    }

    public void removeRow(int rowIndex) {
        if (rowIndex > -1) {
            getData().remove(rowIndex);
            fireTableRowsDeleted(rowIndex, rowIndex);

            reorder();
        }
    }

    public void setData(List<SubtitleEntry> entries) {
        getData().clear();
        if (entries != null) {
            getData().addAll(entries);
        }
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return getData().size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_CLASSES.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        SubtitleEntry entry = getData().get(rowIndex);

        switch (columnIndex) {
            case 0:
                return entry.getOrder();
            case 1:
                return entry.getStartTime();
            case 2:
                return entry.getEndTime();
            case 3:
                return entry.getContent();
        }

        return null;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMN_TITLES[column];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return COLUMN_CLASSES[columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only content is editable, so the casts for the other columns in setValueAt run only when
        // it is called directly.
        return (columnIndex == 3);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        SubtitleEntry entry = getData().get(rowIndex);

        switch (columnIndex) {
            case 0:
                entry.setOrder((Integer) aValue);
                break;
            case 1:
                entry.setStartTime((Long) aValue);
                break;
            case 2:
                entry.setEndTime((Long) aValue);
                break;
            case 3:
                entry.setContent((String) aValue);
                break;
        }

        fireTableCellUpdated(rowIndex, columnIndex);
    }

    // renumbers entries and shifts any entry overlapping its predecessor to start after it
    private void reorder() {
        SubtitleEntry last = null;
        for (int i = 0; i < getData().size(); i++) {
            SubtitleEntry entry = getData().get(i);
            entry.setOrder(i + 1);

            // An entry counts as overlapping when its start or end falls before either time of the
            // previous entry; it is then moved to start at the previous end while keeping its
            // length, e.g. after a 1000 to 3000 entry, one starting at 2500 gets start 3000 and
            // end 3000 plus its length.
            if (last != null && (entry.getStartTime() < last.getStartTime()
                    || entry.getStartTime() < last.getEndTime()
                    || entry.getEndTime() < last.getStartTime()
                    || entry.getEndTime() < last.getEndTime())) {
                long length = entry.getLengthInMillis();

                entry.setStartTime(last.getEndTime());
                entry.setEndTime(entry.getStartTime() + length);
            }

            // Order numbers change for every row, so columns 0 to 2 are refreshed on each row, not
            // only on shifted ones.
            fireTableCellUpdated(i, 0);
            fireTableCellUpdated(i, 1);
            fireTableCellUpdated(i, 2);

            last = entry;
        }
    }
}
