/*
 * Frame whose content is a tabbed file table with a calendar bar above it. buildContent creates
 * the table model, starts a background scan of the working directory and fills the model when the
 * worker's listener receives the result, so the table is empty until the scan finishes.
 */
package pl.kl.tools.quicktools.test;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import pl.kl.tools.quicktools.gui.component.calendar.CalendarComponent;
import pl.kl.tools.quicktools.gui.table.FormattedCellRenderer;
import pl.kl.tools.quicktools.gui.worker.AbstractGuiFrame;
import pl.kl.tools.quicktools.gui.worker.GuiListener;

public class SimpleFrame extends AbstractGuiFrame {

    private SimpleFileTableModel fileTableModel;
    private JTable table;

    public SimpleFrame(String title) {
        super(title);
    }

    @Override
    public JComponent buildContent() {
        JPanel mainPanel = new JPanel(new BorderLayout());
        JTabbedPane tabs = new JTabbedPane();

        // The model must exist before the worker, because the listener's done writes into it.
        this.fileTableModel = new SimpleFileTableModel();
        this.table = new JTable(fileTableModel);
        this.table.setRowHeight(60);
        // Passes SwingConstants.RIGHT to the renderer of the name column only.
        this.table.getColumnModel().getColumn(0).setCellRenderer(new FormattedCellRenderer(SwingConstants.RIGHT));

        SimpleFileScanWorker worker = new SimpleFileScanWorker(new GuiListener<Collection<File>>(this) {
            @Override
            public void done(Collection<File> result) {
                // Lets GuiListener run its own handling before the table data is replaced.
                super.done(result);
                fileTableModel.setData(result);
            }
        }, new File("."));
        worker.execute();

        tabs.addTab("Common table", new JScrollPane(this.table));

        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        CalendarComponent cc = new CalendarComponent();
        topPanel.add(cc.getComponent());

        // Added without a constraint, the tabs go to BorderLayout.CENTER and fill the space left
        // by the top bar.
        mainPanel.add(tabs);
        mainPanel.add(topPanel, BorderLayout.NORTH);

        return mainPanel;
    }
}
