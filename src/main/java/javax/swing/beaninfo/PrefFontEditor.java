package javax.swing.beaninfo;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/** Font property editor: the family and the size; the style is kept. */
public class PrefFontEditor extends PrefEditorSupport implements ActionListener {

    private static final Integer[] SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 36, 48, 72};

    private JComboBox<String> m_familyCombo;
    /** Editable, so that a size not in the list can be typed. */
    private JComboBox<Integer> m_sizeCombo;


    /** Default ctor */
    public PrefFontEditor() {
	m_familyCombo = new JComboBox<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	m_sizeCombo = new JComboBox<Integer>(SIZES);
	m_sizeCombo.setEditable(true);
	m_familyCombo.addActionListener(this);
	m_sizeCombo.addActionListener(this);

	// Panel
	this.m_panel = new JPanel();
	this.m_panel.setLayout(new BoxLayout(this.m_panel, BoxLayout.X_AXIS));
	this.m_panel.add(m_familyCombo);
	this.m_panel.add(m_sizeCombo);
    } // ctor


    /** Value setter. */
    public void setValue(Object value) {
	super.setValue(value);
	if (value != null) {
	    // Detached while the combos follow the value, so that this does not commit it again.
	    Font font = (Font) value;
	    m_familyCombo.removeActionListener(this);
	    m_sizeCombo.removeActionListener(this);
	    m_familyCombo.setSelectedItem(font.getFamily());
	    m_sizeCombo.setSelectedItem(Integer.valueOf(font.getSize()));
	    m_familyCombo.addActionListener(this);
	    m_sizeCombo.addActionListener(this);
	}
    } // setValue

    /** A new family or size commits a new Font in the style of the current one. */
    public void actionPerformed(ActionEvent e) {
	Font font = (Font) getValue();
	int style = (font == null) ? Font.PLAIN : font.getStyle();
	try {
	    int size = Integer.parseInt(String.valueOf(m_sizeCombo.getSelectedItem()).trim());
	    Font newFont = new Font((String) m_familyCombo.getSelectedItem(), style, size);
	    if (!newFont.equals(font))
		setValue(newFont);
	} catch (NumberFormatException ex) {
	    // A size that is not a number is not taken.
	}
    }
}
