package pl.kl.tools.quicktools.gui.grid.context;

/**
 * Provider of both editor and converter contexts.
 */
public interface IContextProvider extends IEditorContextProvider,
		IConverterContextProvider {

}
