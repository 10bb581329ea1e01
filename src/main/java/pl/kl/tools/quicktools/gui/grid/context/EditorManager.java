package pl.kl.tools.quicktools.gui.grid.context;

/**
 * Manages cell editor factories for given classes and contexts.
 */
public class EditorManager extends
		AbstractManager<CellEditorFactory, EditorContext> {

	@Override
	protected EditorContext createDefaultContext() {
		// The default context is named after this class.
		return new EditorContext(EditorManager.class.getName());
	}

	private static EditorManager instance;

	private EditorManager() {
	}

	/**
	 * Returns singleton instance
	 * 
	 * @return singleton instance
	 */
	public synchronized static EditorManager getInstance() {
		// Synchronized lazy creation of the only instance.
		if (instance == null) {
			instance = new EditorManager();
		}

		return instance;
	}

}
