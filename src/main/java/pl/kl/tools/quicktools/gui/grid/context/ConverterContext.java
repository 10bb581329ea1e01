package pl.kl.tools.quicktools.gui.grid.context;

/**
 * Converter context for {@link ConverterManager}
 */
public class ConverterContext extends AbstractContext {

	/**
	 * The string names the context. ConverterManager names its default context after its own
	 * class.
	 */
	public ConverterContext(String context) {
		super(context);
	}

}
