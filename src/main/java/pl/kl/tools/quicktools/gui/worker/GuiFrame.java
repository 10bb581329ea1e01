package pl.kl.tools.quicktools.gui.worker;

/**
 * Okienko, ktore moze byc uzywane w obszarze za pomoca callbackow
 *
 */
public interface GuiFrame {

	/**
	 * Uruchamianie GUI
	 */
	public void enableGui(boolean enable);
	
	/**
	 * Wysłanie komunikatu
	 *
	 */
	public void showMessage(String title, String message, int type);
}
