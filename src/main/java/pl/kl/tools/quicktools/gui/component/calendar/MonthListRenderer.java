package pl.kl.tools.quicktools.gui.component.calendar;

import java.awt.Component;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the month combo's items, the Integer month indexes 0..11, as month names in the default
 * locale.
 */
public class MonthListRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (value instanceof Integer) {
            value = Month.of((Integer) value + 1).getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault());
        }
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
