/*
 * Base for modal dialogs with a banner, a content area and a button row, built by overridable
 * factory methods during construction. The constructor resolves the owner window, sets the size,
 * close operation and modality, then lays out the three areas. The root pane binds Escape to the
 * cancel action and Enter to the OK action. Both actions are created lazily and shared with the
 * buttons. OK calls done, records RESULT_OK and hides the dialog, while cancel records
 * RESULT_CANCEL and hides it, so callers read getResult after setVisible(true) returns.
 */
package pl.kl.tools.quicktools.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Element rozszerzajacy typowy dialog o dodatkowe opcje typowe dla czesci
 * komponentow: ustawienie dialogu dispose'ujacego po zamknieciu, domyslne
 * wyglady wysokosci, szerokosci, zdarzen dla escape itp
 *
 *
 */
public abstract class EscDialog extends JDialog {

	public static final int RESULT_OK = 1;

	public static final int RESULT_CANCEL = 0;

	/**
	 * Starts as cancel, so closing through the window frame, which runs no action, leaves
	 * RESULT_CANCEL.
	 */
	private int result = RESULT_CANCEL;

	private AbstractAction cancelAction;

	private AbstractAction okAction;

	public EscDialog(Component parent, String title, boolean disposeAfterHide) {
		// A component that is not a window gives its window ancestor as owner, a window is its own
		// owner, and null gives no owner.
		super((parent != null && !(parent instanceof Window)) ? SwingUtilities.getWindowAncestor(parent) : (parent instanceof Window) ? (Window) parent : null, title);
		// Both calls run inside the constructor, so subclass overrides execute before the
		// subclass's own field initialisers.
		initDialog(parent, disposeAfterHide);
		initComponents();
	}

	public EscDialog(Component parent, String title) {
		this(parent, title, true);
	}

	protected void initDialog(Component parent, boolean disposeAfterHide) {
		if (disposeAfterHide) {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		} else {
			setDefaultCloseOperation(HIDE_ON_CLOSE);
		}
		// The size comes from the overridable width and height (640 by 480 by default). The dialog
		// is then centred on its owner.
		setBounds(0, 0, getDialogWidth(), getDialogHeight());
		setLocationRelativeTo(getParent());
		setModal(true);
	}

	protected void initComponents() {
		Component banner = createBanner();
		Component content = createContent();
		Component buttons = createButtonsPanel();
		// A factory returning null is replaced with an empty panel. The content goes to the
		// centre, the default BorderLayout position.
		getContentPane().add(banner != null ? banner : new JPanel(), BorderLayout.NORTH);
		getContentPane().add(content != null ? content : new JPanel());
		getContentPane().add(buttons != null ? buttons : new JPanel(), BorderLayout.SOUTH);
	}

	protected int getDialogWidth() {
		return 640;
	}

	protected int getDialogHeight() {
		return 480;
	}

	protected abstract Component createContent();

	protected Component createBanner() {
		return null;
	}

	protected Collection<Component> createDefaultButtonComponents() {
		List<Component> list = new ArrayList<Component>();
		list.add(createButton(getOkAction()));
		list.add(createButton(getCancelAction()));
		return list;
	}

	protected Component createButtonsPanel() {
		// The border width, 4 by default, serves both as the gap between buttons and as the
		// padding around the row.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, getDefaultBorderWidth(), getDefaultBorderWidth()));
		panel.setBorder(BorderFactory.createEmptyBorder(getDefaultBorderWidth(), getDefaultBorderWidth(), getDefaultBorderWidth(), getDefaultBorderWidth()));
		for (Component component : createDefaultButtonComponents()) {
			panel.add(component);
		}
		return panel;
	}

	protected int getDefaultBorderWidth() {
		return 4;
	}

	protected int getDefaultButtonWidth() {
		return 90;
	}

	protected JButton createButton(Action action) {
		JButton button = new JButton(action);
		// Every button gets the same preferred size, the default button width by a fixed 26
		// pixels.
		button.setPreferredSize(new Dimension(getDefaultButtonWidth(), 26));
		return button;
	}

	@Override
	protected JRootPane createRootPane() {
		// JDialog calls this from its constructor, so both actions are created here, before
		// subclass fields exist. Their label overrides must not depend on subclass state.
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(getCancelAction(), stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		rootPane.registerKeyboardAction(getOkAction(), stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	/**
	 * Lazy creation keeps one instance shared by the Escape binding and the Cancel button.
	 */
	public AbstractAction getCancelAction() {
		if (cancelAction == null) {
			cancelAction = createCancelAction();
		}
		return cancelAction;
	}

	public AbstractAction getOkAction() {
		if (okAction == null) {
			okAction = createOkAction();
		}
		return okAction;
	}

	/**
	 * Called only by the OK action, before the result is set. Cancel never calls it.
	 */
	protected abstract void done();

	protected String getOkLabel() {
		return "OK";
	}

	protected String getCancelLabel() {
		return "Cancel";
	}

	protected AbstractAction createOkAction() {
		return new AbstractAction(getOkLabel()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// done runs before the result is set and the dialog hidden, so callers see its
				// effects once the modal setVisible(true) returns.
				EscDialog.this.done();
				EscDialog.this.setResult(RESULT_OK);
				EscDialog.this.setVisible(false);
			}

		};
	}

	protected AbstractAction createCancelAction() {
		return new AbstractAction(getCancelLabel()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel skips done and only records the result before hiding.
				EscDialog.this.setResult(RESULT_CANCEL);
				EscDialog.this.setVisible(false);
			}

		};
	}

	public int getResult() {
		return result;
	}

	protected void setResult(int result) {
		this.result = result;
	}
}
