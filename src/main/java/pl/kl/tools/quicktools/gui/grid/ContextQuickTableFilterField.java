package pl.kl.tools.quicktools.gui.grid;

import javax.swing.table.TableModel;

import pl.kl.tools.quicktools.gui.grid.context.ConverterContext;
import pl.kl.tools.quicktools.gui.grid.context.IConverterContextProvider;

/**
 * Quick filter that asks a provider for a per-cell conversion context when turning cell values
 * into text.
 */
public abstract class ContextQuickTableFilterField extends QuickFilterField {

	/**
	 * Dostawca kontekstu konwersji dla obiektow w tabeli
	 */
	private IConverterContextProvider contextProvider;

	/**
	 * @return the contextProvider
	 */
	public IConverterContextProvider getContextProvider() {
		return contextProvider;
	}

	/**
	 * @param contextProvider the contextProvider to set
	 */
	public void setContextProvider(IConverterContextProvider contextProvider) {
		this.contextProvider = contextProvider;
	}

	/**
	 * Zwraca kontekst konwersji dla danej komorki modelu
	 * 
	 * @param model - model tabeli
	 * @param rowIndex - indeks wiersza
	 * @param columnIndex - indeks kolumny
	 * @return kontekst konwersji lub null, gdy brak dostawcy
	 */
	protected ConverterContext getContext(TableModel model, int rowIndex, int columnIndex) {
		// Without a provider the context is null, and convertElementToString passes that null on
		// to the converter lookup as is.
		IConverterContextProvider provider = this.getContextProvider();
		if (provider != null) {
			return provider.getConverterContext(model, rowIndex, columnIndex);
		}
		return null;
	}

}
