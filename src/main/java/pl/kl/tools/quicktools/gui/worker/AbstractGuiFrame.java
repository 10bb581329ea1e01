package pl.kl.tools.quicktools.gui.worker;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Okienko GUI do szybkiego użycia.
 *
 */
public class AbstractGuiFrame extends JFrame implements GuiFrame {

	/**
	 * Okienko GUI do szybkiego użycia.
	 *
	 * @param title tytul okienka
	 */
	public AbstractGuiFrame(String title) {
		super(title);
		// Closing this window ends the whole application.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Fixed 1280x768 size, then centred on the screen by passing null.
		setBounds(0, 0, 1280, 768);
		setLocationRelativeTo(null);
		
		// Called from the constructor, before subclass fields are initialised, so overrides cannot
		// rely on them.
		JComponent content = buildContent();
		if (content != null) {
			add(content);
		}
	}
	
	/**
	 * @return komponent główny
	 */
	public JComponent buildContent() {
		return null;
	}

	/* (non-Javadoc)
	 * @see pl.kl.tools.quicktools.gui.worker.GuiFrame#enableGui(boolean)
	 */
	@Override
	public void enableGui(boolean enable) {
		
	}

	/* (non-Javadoc)
	 * @see pl.kl.tools.quicktools.gui.worker.GuiFrame#showMessage(java.lang.String, java.lang.String, int)
	 */
	@Override
	public void showMessage(String title, String message, int type) {
		JOptionPane.showMessageDialog(this, message, title, type);
	}
}
