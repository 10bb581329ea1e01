package pl.kl.tools.quicktools.gui.grid.context;

/**
 * Editor context for {@link EditorManager}
 */
public class EditorContext extends AbstractContext {

	/**
	 * The string names the context. EditorManager names its default after its own class.
	 */
	public EditorContext(String context) {
		super(context);
	}

}
