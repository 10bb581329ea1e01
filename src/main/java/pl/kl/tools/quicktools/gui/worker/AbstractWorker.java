package pl.kl.tools.quicktools.gui.worker;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Klasa do obsługi wielowątkowości działań GUI.
 *
 * @param <T> dowolny typ zwracany w metodzie wykonującej w tle
 */
public abstract class AbstractWorker<T> extends SwingWorker<T, String> {

	/**
	 * obiekt callback
	 */
	private WorkerListener<T> listener;

	/**
	 * Klasa do obsługi wielowątkowości działań GUI.
	 * @param listener obiekt callback
	 */
	public AbstractWorker(WorkerListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * @return the listener
	 */
	public WorkerListener<T> getListener() {
		return listener;
	}

	/* (non-Javadoc)
	 * @see javax.swing.SwingWorker#done()
	 */
	@Override
	protected void done() {
		super.done();
		try {
			// The background work has already finished here, so get does not wait; an exception
			// from doInBackground arrives as ExecutionException.
			T result = get();
			getListener().done(result);
		} catch (InterruptedException e) {
			reportError(e);
		} catch (ExecutionException e) {
			reportError(e);
		}
	}

	/**
	 * Wysłanie błędu
	 * @param e exception
	 */
	private void reportError(Exception e) {
		// Used only when there is no cause; otherwise the cause's message is used, and that
		// message may itself be null.
		String message = "Cannot process.";
		if (e.getCause() != null) {
			message = e.getCause().getMessage();
		}
		getListener().error(e, message);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.SwingWorker#process(java.util.List)
	 */
	@Override
	protected void process(List<String> chunks) {
		super.process(chunks);
		if (chunks != null && !chunks.isEmpty()) {
			// Published chunks are passed to the listener one by one, in order.
			for (String chunk : chunks) {
				getListener().message(chunk);
			}
		}
	}
}
