package pl.kl.tools.quicktools.gui.grid;

import java.awt.Color;

/**
 * Definiuje kolory z jakimi ma by wypisana komorka w danym elemencie
 * 
 *
 */
public interface ICellStyle {

	public Color getForegroundColor();
	
	public Color getBackgroundColor();
	
	public String getText();
}
