package pl.kl.tools.quicktools.gui.grid;

/**
 * Interfejs dla klas sprawdzajacych parametry danego obiektu pod wzgledem
 * pewnych kryteriow. W klasie implementujacym mozna umiescic wlasne pola
 * i ustawiania jakie dane sa wykorzystywane do filtrowania. Np pola
 * filedNumber, minValuer, maxValue.
 * 
 */

public interface ITableFilter<T>{
	
	/**
	 * Sprawdza zgodnosc wiersza z parametrami ustawionymi w obiekcie
	 * np min/max z obu stron
	 *
	 * @param row - podawany wiersz do filtrowania
	 * @return true jesli obiekt zgodny lub false
	 */
	public boolean acceptRow(ITableRow<T> row);
	
}
