package pl.kl.tools.quicktools.gui.worker;

/**
 * Odbieranie stanu akcji
 *
 * @param <T> dowolny zwracany obiekt
 */
public interface WorkerListener<T> {
	
	/**
	 * Zwraca błąd
	 * @param e obiekt błędu
	 */
	public void error(Exception e, String message);
	
	/**
	 * Zwraca obiekt po zakończeniu pracy
	 * @param result dowolny obiekt
	 */
	public void done(T result);
	
	/**
	 * Komunikat
	 * @param message komunikat
	 */
	public void message(String message);
}
