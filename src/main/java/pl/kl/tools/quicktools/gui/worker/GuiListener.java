package pl.kl.tools.quicktools.gui.worker;

import javax.swing.JOptionPane;

/**
 * Obsługa listenera do pracy z grafiką GUI
 *
 */
public abstract class GuiListener<T> implements WorkerListener<T> {
	
	/**
	 * Okienko GUI obsługiwane przez listenera
	 */
	private GuiFrame frame;
	
	/**
	 * Obsługa listenera do pracy z grafiką GUI
	 */
	public GuiListener(GuiFrame frame) {
		this.frame = frame;
	}
	
	/* (non-Javadoc)
	 * @see pl.kl.tools.quicktools.gui.worker.WorkerListener#error(java.lang.Exception, java.lang.String)
	 */
	@Override
	public void error(Exception e, String message) {
		// The callout hook runs first in every callback, before the frame is touched.
		callout();
		// The stack trace is printed even when there is no frame.
		e.printStackTrace();
		if (frame != null) {
			// The GUI is re-enabled before the modal error dialog, which blocks until it is
			// closed.
			frame.enableGui(true);
			frame.showMessage("Error", message, JOptionPane.ERROR_MESSAGE);
		}
	}

	/* (non-Javadoc)
	 * @see pl.kl.tools.quicktools.gui.worker.WorkerListener#done(java.lang.Object)
	 */
	@Override
	public void done(T result) {
		// The result is ignored here; subclasses override done to use it.
		callout();
		if (frame != null) {
			frame.enableGui(true);
		}
	}

	/* (non-Javadoc)
	 * @see pl.kl.tools.quicktools.gui.worker.WorkerListener#message(java.lang.String)
	 */
	@Override
	public void message(String message) {
		// Messages only trigger callout; the GUI is left as it is.
		callout();
	}

	/**
	 * Wywołania do dodatkowych metod w trakcie obsługi stanu listenera
	 */
	protected void callout() {
	}
}
