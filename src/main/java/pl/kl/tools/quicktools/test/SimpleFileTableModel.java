/*
 * Table model that shows one File per row in three columns: file name, absolute path and whether
 * the path is a regular file.
 */
package pl.kl.tools.quicktools.test;

import java.io.File;

import pl.kl.tools.quicktools.gui.table.DataTableModel;

public class SimpleFileTableModel extends DataTableModel<File> {

    /**
     * NAMES and CLASSES are parallel and indexed by column; they must keep the same length and
     * order, since getColumnCount reads only CLASSES.
     */
    private static final String[]  NAMES   = {"Name", "Full path", "is file?"};
    private static final Class<?>[] CLASSES = {String.class, String.class, Boolean.class};

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return CLASSES[columnIndex];
    }

    @Override
    public String getColumnName(int columnIndex) {
        return NAMES[columnIndex];
    }

    @Override
    public Object getDataValue(File data, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return data.getName();
            case 1:
                return data.getAbsolutePath();
            case 2:
                // False for directories and for paths that no longer exist.
                return data.isFile();
            default:
                return null;
        }
    }

    @Override
    public int getColumnCount() {
        return CLASSES.length;
    }

}
