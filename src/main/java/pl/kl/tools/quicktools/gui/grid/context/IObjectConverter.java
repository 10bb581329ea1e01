package pl.kl.tools.quicktools.gui.grid.context;

/**
 * Interface for converters. Converters are used for converting object of given
 * class to and from string.
 * 
 * @param <T>
 *            type of value converted by this object
 */
public interface IObjectConverter<T> {

	/**
	 * Returns String for given value
	 * 
	 * @param value
	 *            value to convert
	 * @return string representation for given value
	 */
	public String convertToString(T value);

	/**
	 * This method converts string to object.
	 * 
	 * @param text
	 *            string to convert
	 * @return value for given string representation
	 */
	public T convertFromString(String text);
}
