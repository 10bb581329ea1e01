/*
 * Modal about dialog that shows an HTML document loaded from a URL in a read-only text pane.
 * Building the content starts a LoadAboutWorker. The worker reads the document in doInBackground,
 * and done then puts the text, passed through modifyAfterLoad, into the shared pane. The only
 * button is OK, and the size is fixed at 400 by 300.
 */
package pl.kl.tools.quicktools.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;

public class AboutDialog extends EscDialog {

	/**
	 * Loaded relative to this class's package when the class is initialised, and shared by every
	 * instance.
	 */
	public static final ImageIcon ICON = new ImageIcon(AboutDialog.class.getResource("images/about.png"));

	private JTextPane textPane;

	private URL documentURL;

	public AboutDialog(Component parent, String title, URL documentURL) {
		super(parent, title);
		setIconImage(ICON.getImage());
		// Runs again after the superclass constructor, now with this dialog's width and height
		// overrides, and forces dispose on close.
		initDialog(parent, true);
		// The URL must be set before initComponents so that createContent starts the load for it.
		// The superclass constructor built the content once already, while the URL was still null.
		setDocumentURL(documentURL);
		initComponents();
	}

	@Override
	protected Component createContent() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		panel.add(new JScrollPane(getTextPane()));
		// The load is asynchronous, so the pane stays empty until the worker's done runs.
		updateSite(getDocumentURL());
		return panel;
	}

	@Override
	protected int getDialogHeight() {
		return 300;
	}

	@Override
	protected int getDialogWidth() {
		return 400;
	}

	private void updateSite(URL documentURL) {
		LoadAboutWorker worker = new LoadAboutWorker(documentURL);
		worker.execute();
	}

	@Override
	protected void done() {
	}

	@Override
	protected Collection<Component> createDefaultButtonComponents() {
		List<Component> list = new ArrayList<Component>();
		// OK is the only button, but the Escape binding from EscDialog still runs the cancel
		// action.
		list.add(createButton(getOkAction()));
		return list;
	}

	protected URL getDocumentURL() {
		return documentURL;
	}

	protected void setDocumentURL(URL documentURL) {
		this.documentURL = documentURL;
	}

	/**
	 * Hook applied to the whole loaded text on the event thread, just before it is shown. The
	 * default returns it unchanged.
	 */
	protected String modifyAfterLoad(String loadedText) {
		return loadedText;
	}

	/**
	 * Created lazily, so createContent and the worker's done use the same pane.
	 */
	public JTextPane getTextPane() {
		if (textPane == null) {
			textPane = new JTextPane();
			textPane.setEditable(false);
		}
		return textPane;
	}

	/**
	 * Klasa odpowiedzialna za przerzucenie metody czytajacej odpowiedni zasob
	 * do workera
	 *
	 */
	class LoadAboutWorker extends SwingWorker<String, Void> {

		private URL url;

		public LoadAboutWorker(URL url) {
			this.url = url;
		}

		@Override
		protected String doInBackground() throws Exception {
			BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
			try {
				StringBuilder sb = new StringBuilder();
				String s;
				// readLine drops line terminators and the lines are joined with no separator, so
				// "a\nb" becomes "ab".
				while ((s = reader.readLine()) != null) {
					sb.append(s);
				}
				return sb.toString();
			} finally {
				// Closed in finally, so the stream is released even when reading throws.
				reader.close();
			}
		}

		/**
		 * Runs on the event thread. The content type must be set before setText so the text is
		 * parsed as HTML. A load failure surfaces from get() and shows the fallback message
		 * instead. A load for a URL that is no longer the dialog's sets nothing.
		 */
		@Override
		protected void done() {
			super.done();
			if (url != AboutDialog.this.getDocumentURL()) {
				return;
			}
			try {
				AboutDialog.this.getTextPane().setContentType("text/html");
				AboutDialog.this.getTextPane().setText(AboutDialog.this.modifyAfterLoad(get()));
			} catch (InterruptedException e) {
				AboutDialog.this.getTextPane().setText("Nie znaleziono strony...");
			} catch (ExecutionException e) {
				AboutDialog.this.getTextPane().setText("Nie znaleziono strony...");
			}
		}
	}
}
