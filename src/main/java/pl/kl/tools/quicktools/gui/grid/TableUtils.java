package pl.kl.tools.quicktools.gui.grid;

/**
 * Table utilities class.
 */
public class TableUtils {

}
