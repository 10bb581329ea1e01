package pl.kl.tools.quicktools.gui.grid;

/**
 * Interfejs reprezentujacy wiersz w tabeli definiowana przez modele modelu
 * 
 * @param <T> - typ obiektu zawartego w wierszu
 */
public interface ITableRow<T> {
	/**
	 * Zwraca wartosc obiektu o danym indeksie
	 * 
	 * @param columnIndex - indeks pola
	 * @return wartosc obiektu o danym indeksie
	 */
	public Object getValueAt(int columnIndex);

	/**
	 * Sprobuje ustawic nowa wartosc obiektu
	 * 
	 * @param value - nowa wartosc dla obiektu,
	 * @param columnIndex - indeks kolumny
	 */
	public void setValueAt(Object value, int columnIndex);

	/**
	 * Zwraca ile ma obiekt koluman
	 * 
	 * @return liczba kolumn
	 */
	public int getColumnCount();

	/**
	 * Sprawdza czy pole jest edytowalne
	 * 
	 * @param columnIndex - indeks kolumny
	 * @return true jesli pole jest edytowalne
	 */
	public boolean isCellEditable(int columnIndex);

	/**
	 * Zwraca obiekt zawarty w implementacji
	 * 
	 * @return obiekt zawarty w wierszu
	 */
	public T getValue();
}
