package pl.kl.tools.quicktools.gui.component.subtitle;

import javax.swing.table.DefaultTableCellRenderer;

import pl.kl.tools.quicktools.utils.subtitle.SubtitleUtils;

/**
 * Shows a time in milliseconds as an SRT timestamp, e.g. 3723004 as "01:02:03,004".
 */
public class TimestampRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Long ? SubtitleUtils.millisToTimestamp((Long) value) : "");
    }
}
