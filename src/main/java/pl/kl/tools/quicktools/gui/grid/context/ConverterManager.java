package pl.kl.tools.quicktools.gui.grid.context;

/**
 * Manages object converters for converting objects to string and vice versa
 */
public class ConverterManager extends
		AbstractManager<IObjectConverter, ConverterContext> {

	@Override
	protected ConverterContext createDefaultContext() {
		// The default context is named after this class.
		return new ConverterContext(ConverterManager.class.getName());
	}

	private static ConverterManager instance;

	private ConverterManager() {

	}

	/**
	 * Returns singleton instance
	 * 
	 * @return singleton instance
	 */
	public synchronized static ConverterManager getInstance() {
		// Synchronized lazy creation. The private constructor makes this the only way to get an
		// instance.
		if (instance == null) {
			instance = new ConverterManager();
		}

		return instance;
	}

}
