package pl.kl.tools.quicktools.gui.grid;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pl.kl.tools.quicktools.gui.grid.context.ConverterContext;
import pl.kl.tools.quicktools.gui.grid.context.ConverterManager;
import pl.kl.tools.quicktools.gui.grid.context.IObjectConverter;

/**
 * Klasa zawierajaca pole tekstowe z loupe i reagujaca na podstawowe warunki
 * szukaniowe (ignorecase czy wyszukanie frazy w danym obiekcie).
 * 
 * 
 */

public abstract class QuickFilterField extends JPanel {

	/**
	 * Text field to contain searching phrase
	 */
	private JTextField field;

	/**
	 * Czy ignorowac wielkosc liter
	 */
	private boolean ignoreCase = true;
	
	/**
	 * Czy dopuszczac dowolny tekst przed fraza
	 */
	private boolean searchBegin = true;
	
	/**
	 * Czy dopuszczac dowolny tekst po frazie
	 */
	private boolean searchEnd = true;

	/**
	 * Shown only while the field holds text. Clicking it empties the field.
	 */
	private JLabel clearLabel;

	private JLabel loupeLabel;

	private static final ImageIcon ICON = new ImageIcon(QuickFilterField.class.getResource("icons/loupe.png"));

	private static final ImageIcon CLEAR_ICON = new ImageIcon(QuickFilterField.class.getResource("icons/cross.png"));

	/**
	 * The constructor does not build the field. A subclass must call prepareGUI before the text or
	 * filter methods are used.
	 */
	public QuickFilterField() {
		super(new BorderLayout());
		setBackground(SystemColor.text);
	}

	/**
	 * Przygotoewnie interfejsu: etykiet labela i pola tekstowego
	 */
	protected void prepareGUI() {
		setBorder(BorderFactory.createLoweredBevelBorder());
		field = new JTextField() {
			@Override
			public void paint(Graphics g) {
				super.paint(g);
				// The placeholder is painted over the empty field after normal painting, at a
				// fixed position in 11 point italic.
				if ("".equals(field.getText())) {
					g.setFont(new Font("SansSerif", Font.ITALIC, 11));
					g.setColor(SystemColor.controlShadow);
					g.drawString("Filter...", 4, 13);
				}
			}
		};
		field.setBorder(BorderFactory.createEmptyBorder());
		// Every edit refilters at once, including the clearing done by the cross label.
		field.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				applyFilterNow();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				applyFilterNow();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				applyFilterNow();
			}
		});
		clearLabel = new JLabel(CLEAR_ICON);
		loupeLabel = new JLabel(ICON);
		add(loupeLabel, BorderLayout.WEST);
		add(clearLabel, BorderLayout.EAST);
		clearLabel.setVisible(false);
		clearLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				field.setText("");
			}
		});
		add(field);
	}

	/**
	 * Natychmiastowe zaaplikowanie filtra
	 */
	protected void applyFilterNow() {
		clearLabel.setVisible(!"".equals(field.getText()));
		applyFilter();
	}

	protected String getText() {
		return field.getText();
	}

	/**
	 * Przygotowuje wzorzec do compilacji z aktualnymi ustawieniami okna
	 * 
	 * @return wzorzec do compilacji
	 */
	protected Pattern compilePattern() {
		int flags = 0;
		if (isIgnoreCase()) {
			flags = Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		}
		StringBuilder sb = new StringBuilder();
		if (isSearchBegin()) {
			sb.append(".*");
		}
		// The text is quoted with \Q...\E so typed regex characters match literally. Example: the
		// text "a.b" with both flags set gives ".*\Qa.b\E.*", which matches "xa.by" but not "axb".
		// Pattern.quote also keeps a typed "\E" literal.
		sb.append(Pattern.quote(field.getText()));
		if (isSearchEnd()) {
			sb.append(".*");
		}
		return Pattern.compile(sb.toString(), flags);
	}

	/**
	 * Zaaplikuj filtrt na element
	 */
	protected abstract void applyFilter();

	/**
	 * @return the searchBegin
	 */
	public boolean isSearchBegin() {
		return searchBegin;
	}

	/**
	 * @param searchBegin
	 *            the searchBegin to set
	 */
	public void setSearchBegin(boolean searchBegin) {
		// The filter is not reapplied here. The new setting takes effect on the next edit or
		// applyFilter call.
		this.searchBegin = searchBegin;
	}

	/**
	 * @return the ignoreCase
	 */
	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	/**
	 * @param ignoreCase
	 *            the ignoreCase to set
	 */
	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	/**
	 * @return the searchEnd
	 */
	public boolean isSearchEnd() {
		return searchEnd;
	}

	/**
	 * @param searchEnd
	 *            the searchEnd to set
	 */
	public void setSearchEnd(boolean searchEnd) {
		this.searchEnd = searchEnd;
	}
	
	/**
	 * Null becomes an empty string. Otherwise a converter registered for the value's runtime class
	 * and the context is used, with toString as the fallback.
	 */
	public String convertElementToString(Object value, ConverterContext context) {
		if (value == null) {
			return "";
		}

		IObjectConverter converter = ConverterManager.getInstance().getElement(value.getClass(), context);
		if (converter != null) {
			return converter.convertToString(value);
		}
		
		return value.toString();
	}
}
