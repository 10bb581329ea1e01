/*
 * Shows subtitle entries in an editable table and loads or saves them through background workers,
 * with Swing actions for open, save-as, save and reload. Each load or save first calls
 * enableGUI(false), then runs a worker whose listener re-enables the panel in callout. A finished
 * load sets subtitleFile and pushes the entries into the table model; a finished save sets
 * subtitleFile to the written file. subtitleFile decides where file choosers start and whether
 * save and reload act on it directly or fall back to a dialog. selectionState carries the rows
 * selected before a reload across to the listener that runs after it.
 */
package pl.kl.tools.quicktools.gui.component.subtitle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

import pl.kl.tools.quicktools.gui.component.subtitle.worker.OpenSubtitleWorker;
import pl.kl.tools.quicktools.gui.component.subtitle.worker.WriteSubtitleWorker;
import pl.kl.tools.quicktools.gui.worker.GuiFrame;
import pl.kl.tools.quicktools.gui.worker.GuiListener;
import pl.kl.tools.quicktools.gui.worker.WorkerListener;
import pl.kl.tools.quicktools.utils.subtitle.SrtFileFilter;
import pl.kl.tools.quicktools.utils.subtitle.SubtitleEntry;
import pl.kl.tools.quicktools.utils.subtitle.SubtitleUtils;

public class SubtitleEditorPanel extends JPanel {

    /**
     * Last file opened or saved; it stays null until a worker's done sets it, so the direct save
     * and reload actions stay disabled until then.
     */
    private File subtitleFile;
    private JTable subtitleTable;
    private SubtitleTableModel subtitleTableModel;
    private JPanel buttonPanel;
    private Action openAction;
    private Action writeAction;
    private Action writeNowAction;
    private Action reloadAction;
    private List<Action> actions;
    /**
     * Rows to reselect once the next load completes; set by reload, cleared by open and by the
     * load listener.
     */
    private int[] selectionState = new int[0];

    public SubtitleEditorPanel() {
        super(new BorderLayout());

        subtitleTableModel = new SubtitleTableModel();
        subtitleTable = new JTable(subtitleTableModel);

        // deriveFont with a float argument changes only the size, keeping the family and style.
        subtitleTable.setFont(subtitleTable.getFont().deriveFont(16.0f));
        subtitleTable.setRowHeight(26);
        subtitleTable.setGridColor(SystemColor.controlHighlight);

        // The Start and End columns report Long.class, so this renderer draws both timestamp
        // columns.
        subtitleTable.setDefaultRenderer(Long.class, new TimestampRenderer());

        buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JScrollPane tableScroll = new JScrollPane(subtitleTable);
        add(tableScroll);

        // Columns 0 to 3 follow the model's Order, Start, End, Content layout; with
        // AUTO_RESIZE_LAST_COLUMN the wide Content column absorbs the remaining space.
        subtitleTable.getColumnModel().getColumn(0).setPreferredWidth(80);
        subtitleTable.getColumnModel().getColumn(1).setPreferredWidth(180);
        subtitleTable.getColumnModel().getColumn(2).setPreferredWidth(180);
        subtitleTable.getColumnModel().getColumn(3).setPreferredWidth(1200);

        subtitleTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        // The editor's text field keeps its own font, so it is enlarged here to match the 16-point
        // cells while a cell is being edited.
        TableCellEditor defaultEditor = subtitleTable.getDefaultEditor(String.class);
        if (defaultEditor instanceof DefaultCellEditor) {
            DefaultCellEditor dce = (DefaultCellEditor) defaultEditor;
            dce.getComponent().setFont(subtitleTable.getFont().deriveFont(16.0f));
        }

        // The action getters called from enableGUI create the actions lazily, so this call builds
        // all four; reload and direct save stay off because no file is set yet.
        enableGUI(true);
    }

    /**
     * The button bar is added to the NORTH slot only with the first button, so a panel that never
     * gets buttons shows just the table.
     */
    public void addButton(JButton button) {
        if (buttonPanel.getParent() == null) {
            add(buttonPanel, BorderLayout.NORTH);
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        }
        buttonPanel.add(button);
    }

    /**
     * Open and save-as follow the flag alone; reload and direct save also need subtitleFile to
     * exist on disk, so if the opened file is deleted, enableGUI(true) leaves those two disabled.
     */
    public void enableGUI(boolean enable) {
        for (Action action : getActions()) {
            action.setEnabled(enable);
        }

        boolean subtitleExists = subtitleFile != null && subtitleFile.exists();

        getOpenAction().setEnabled(enable);
        getReloadAction().setEnabled(enable && subtitleExists);
        getWriteNowAction().setEnabled(enable && subtitleExists);
        getWriteAction().setEnabled(enable);

        subtitleTable.setEnabled(enable);
    }

    /**
     * Disables the panel before starting the worker so no second load or save can begin while it
     * runs; the file becomes subtitleFile only in the listener's done.
     */
    public void openFile(File file) {
        enableGUI(false);

        OpenSubtitleWorker worker = new OpenSubtitleWorker(file,
                createOpenListener(file));
        worker.execute();
    }

    /**
     * Hands the model's own entry list to the worker; the disabled table keeps cell edits away
     * while it is written.
     */
    public void writeFile(File file) {
        enableGUI(false);

        WriteSubtitleWorker worker = new WriteSubtitleWorker(file,
                subtitleTableModel.getData(), createWriteListener());
        worker.execute();
    }

    public Action getOpenAction() {
        if (openAction == null) {
            openAction = new AbstractAction("Open subtitle...") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    open();
                }
            };
        }
        return openAction;
    }

    /**
     * The chooser starts at the current file, or at the working directory when none is set.
     * Approving clears selectionState so a newly chosen file opens with no restored selection.
     */
    private void open() {
        File file = new File(".");
        if (subtitleFile != null) {
            file = subtitleFile;
        }

        JFileChooser chooser = new JFileChooser(file);
        chooser.setFileFilter(new SrtFileFilter());
        if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
            selectionState = new int[0];
            openFile(chooser.getSelectedFile());
        }
    }

    public Action getWriteAction() {
        if (writeAction == null) {
            writeAction = new AbstractAction("Save subtitle as...") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    write();
                }
            };
        }
        return writeAction;
    }

    /**
     * Unlike open, the chooser comes from createSaveFileChooser, which adds the .srt extension and
     * confirms overwrites.
     */
    private void write() {
        File file = new File(".");
        if (subtitleFile != null) {
            file = subtitleFile;
        }

        JFileChooser chooser = createSaveFileChooser(file);
        if (chooser.showSaveDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
            writeFile(chooser.getSelectedFile());
        }
    }

    public Action getWriteNowAction() {
        if (writeNowAction == null) {
            writeNowAction = new AbstractAction("Save subtitles") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Writes straight back to the current file when it exists; otherwise falls
                    // back to the save-as dialog.
                    if (subtitleFile != null && subtitleFile.exists()) {
                        writeFile(subtitleFile);
                    } else {
                        write();
                    }
                }
            };
        }
        return writeNowAction;
    }

    public Action getReloadAction() {
        if (reloadAction == null) {
            reloadAction = new AbstractAction("Reload") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (subtitleFile != null && subtitleFile.exists()) {
                        // Saves the selected view rows before reloading so the load listener can
                        // reselect them; without an existing file this acts like open.
                        selectionState = subtitleTable.getSelectedRows();
                        openFile(subtitleFile);
                    } else {
                        open();
                    }
                }
            };
        }
        return reloadAction;
    }

    /**
     * The file is captured here so done can record it as subtitleFile only once the load has
     * finished.
     */
    private WorkerListener<List<SubtitleEntry>> createOpenListener(
            final File file) {
        return new GuiListener<List<SubtitleEntry>>(getParentFrame()) {
            @Override
            public void done(List<SubtitleEntry> result) {
                subtitleFile = file;
                super.done(result);
                // setData replaces the whole list and fires a full data change, which resets the
                // table's selection before the saved rows are added back.
                subtitleTableModel.setData(result);
                if (selectionState != null) {
                    // restore the previous selection only if every row still exists
                    boolean restore = true;
                    for (int i = 0; i < selectionState.length; i++) {
                        int row = selectionState[i];
                        // For example, with 10 rows loaded, a saved row 12 cancels the restore of
                        // every saved row, not just that one.
                        if (row >= subtitleTable.getRowCount()) {
                            restore = false;
                            break;
                        }
                    }

                    if (restore) {
                        for (int i = 0; i < selectionState.length; i++) {
                            int modelRow = subtitleTable
                                    .convertRowIndexToModel(selectionState[i]);
                            subtitleTable.getSelectionModel()
                                    .addSelectionInterval(modelRow, modelRow);
                        }
                    }
                    // The saved rows are for this load only.
                    selectionState = new int[0];
                }
            }

            @Override
            protected void callout() {
                // Re-enables the panel after the base listener's own callout work, returning the
                // GUI to a usable state.
                super.callout();
                enableGUI(true);
            }
        };
    }

    private WorkerListener<File> createWriteListener() {
        return new GuiListener<File>(getParentFrame()) {
            @Override
            public void done(File result) {
                // The written file becomes the current file, so a later direct save or reload uses
                // it.
                subtitleFile = result;
                super.done(result);
            }

            @Override
            protected void callout() {
                super.callout();
                enableGUI(true);
            }
        };
    }

    /**
     * Owner for dialogs; null when the panel is not inside a JFrame, in which case Swing uses a
     * default owner.
     */
    private JFrame getFrame() {
        Window window = SwingUtilities.windowForComponent(this);
        if (window instanceof JFrame) {
            return (JFrame) window;
        }

        return null;
    }

    /**
     * Returns null when the enclosing window is not a GuiFrame, including before the panel is
     * added to any window; each load or save builds its listener from this value.
     */
    private GuiFrame getParentFrame() {
        Window window = SwingUtilities.windowForComponent(this);
        if (window instanceof GuiFrame) {
            return (GuiFrame) window;
        }

        return null;
    }

    /**
     * Converts each selected view row to a model index, so a sorted or filtered table still yields
     * the right entries, listed in ascending view order.
     */
    public List<SubtitleEntry> getSelectedEntries() {
        List<SubtitleEntry> selected = new ArrayList<SubtitleEntry>();
        int[] selectedIndexes = subtitleTable.getSelectedRows();
        for (int i = 0; i < selectedIndexes.length; i++) {
            int tableIndex = selectedIndexes[i];
            int modelIndex = subtitleTable.convertRowIndexToModel(tableIndex);

            selected.add(subtitleTableModel.getData().get(modelIndex));
        }

        return selected;
    }

    public void addSelectionListener(ListSelectionListener listener) {
        subtitleTable.getSelectionModel().addListSelectionListener(listener);
    }

    public void addModelListener(TableModelListener listener) {
        subtitleTableModel.addTableModelListener(listener);
    }

    public void setSelectionMode(int selectionMode) {
        subtitleTable.setSelectionMode(selectionMode);
    }

    /**
     * On approve, the selected file is first replaced by the name fillExtension gives for .srt,
     * then an existing file needs confirmation: Yes saves, No keeps the dialog open for another
     * name, Cancel closes it without saving, and closing the prompt also keeps the dialog open.
     */
    private JFileChooser createSaveFileChooser(File dir) {
        JFileChooser chooser = new JFileChooser(dir) {
            @Override
            public void approveSelection() {
                File f = new File(SubtitleUtils.fillExtension(
                        getSelectedFile().getAbsolutePath(), ".srt"));
                setSelectedFile(f);
                if (f.exists() && getDialogType() == SAVE_DIALOG) {
                    int result = JOptionPane.showConfirmDialog(getFrame(), String
                                    .format("The file %s exists, overwrite?",
                                            f.getAbsolutePath()), "Existing file",
                            JOptionPane.YES_NO_CANCEL_OPTION);
                    switch (result) {
                        case JOptionPane.YES_OPTION:
                            super.approveSelection();
                            return;
                        case JOptionPane.NO_OPTION:
                            return;
                        case JOptionPane.CANCEL_OPTION:
                            cancelSelection();
                            return;
                    }
                } else {
                    super.approveSelection();
                }
            }
        };
        chooser.setFileFilter(new SrtFileFilter());
        
        return chooser;
    }

    /**
     * Created lazily; enableGUI applies its flag to each action in this list before it sets the
     * four named actions.
     */
    private List<Action> getActions(){
        if(actions == null){
            actions = new ArrayList<>();
        }
        return actions;
    }

    /**
     * Adds an action that enableGUI will then enable and disable along with the panel.
     */
    private void registerAction(Action action) {
        getActions().add(action);
    }
}
