package pl.kl.tools.quicktools.gui.table;

/**
 * Konfiguracja tabeli zasobu
 *
 */
public @interface Data {

	/**
	 * indeks kolumny liczony od 0
	 */
	public int index();
	
	/**
	 * nazwa kolumny
	 */
	public String name();
	
	/**
	 * klasa wartości kolumny
	 */
	public Class<?> clazz() default String.class;
}
