package pl.kl.tools.quicktools.gui.grid.context;

import javax.swing.table.TableCellRenderer;

/**
 * Manages renderers for given classes and contexts
 */
public class RendererManager extends
		AbstractManager<TableCellRenderer, EditorContext> {

	@Override
	protected EditorContext createDefaultContext() {
		// Uses EditorContext keys, but the default is named after RendererManager, so it differs
		// from EditorManager's default.
		return new EditorContext(RendererManager.class.getName());
	}

	private static RendererManager instance;

	private RendererManager() {

	}

	/**
	 * Returns singleton instance
	 * 
	 * @return singleton instance
	 */
	public synchronized static RendererManager getInstance() {
		// Synchronized lazy creation of the only instance.
		if (instance == null) {
			instance = new RendererManager();
		}

		return instance;
	}

}
