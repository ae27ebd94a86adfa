/*
 * Edits a theme-valued property with a combo box that lists the Plastic themes installed when the
 * editor is built. Picking an entry fires the action listener, which routes the selected theme
 * through setValue. setValue then syncs the combo back to the value by matching theme names.
 * Themes installed after construction are never offered.
 */
package javax.swing.beaninfo;

import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticTheme;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/** Plastic theme property editor. */
public class PrefPlasticThemeEditor extends PrefEditorSupport {
	
    private JComboBox<PlasticTheme> m_plasticThemeCombo;
    /**
     * Holds the themes in the same order as the combo entries, so an index into this array is also
     * a combo index.
     */
    private PlasticTheme[] m_plasticThemes;
    
    
    /** Default ctor */
    public PrefPlasticThemeEditor() {
	ResourceBundle.getBundle("com.torrofen.uipref.PrefProperties");
	this.m_plasticThemes = this.computeThemes();
	m_plasticThemeCombo = new JComboBox<PlasticTheme>(m_plasticThemes);
	m_plasticThemeCombo.setRenderer(new PlasticThemeRenderer());
	m_plasticThemeCombo.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    PrefPlasticThemeEditor.this.setValue(m_plasticThemeCombo.getSelectedItem());
		}
	    }
					      );
	
	// Panel
	this.m_panel = new JPanel();
	this.m_panel.setLayout(new BoxLayout(this.m_panel, BoxLayout.X_AXIS));
	this.m_panel.add(m_plasticThemeCombo);
    } // ctor

    
    /** List cell renderer. */
    private class PlasticThemeRenderer extends JLabel implements ListCellRenderer<PlasticTheme> {
	public static final long serialVersionUID = 1;
	public Component getListCellRendererComponent(JList<? extends PlasticTheme> list, PlasticTheme theme, int index,
						      boolean isSelected, boolean cellHasFocus) {
	    // Each entry is shown by its theme name rather than its toString.
	    this.setText(theme.getName());
	    return this;
	}
    }
    
    
    // Value setter
    public void setValue(Object value) {
	super.setValue(value);
	// The value must be a PlasticTheme or null, because the cast fails for any other type.
	editorChangeValue((PlasticTheme)value);
    } // setValue

    /** Get installed plastic themes. */
    private PlasticTheme[] computeThemes() {
	List<PlasticTheme> plasticThemes = PlasticLookAndFeel.getInstalledThemes();
	return plasticThemes.toArray(new PlasticTheme[plasticThemes.size()]);
    } // computeThemes

    /** Set combo selection to match value. */
    private void editorChangeValue(PlasticTheme themeToSelect) {
	// A null value leaves the current combo selection unchanged.
	if (themeToSelect != null) {
	    for (int i=0; i<this.m_plasticThemes.length; i++) {
		if (this.m_plasticThemes[i] != null) {
		    // Matching is by name, not identity, so a separately created theme with the same name
		    // still selects the listed entry.
		    if (this.m_plasticThemes[i].getName().equals(themeToSelect.getName())) {
			m_plasticThemeCombo.setSelectedIndex(i);
			// The first matching name wins. If no name matches, the selection stays as it was.
			return;
		    }
		}
	    }
	}
    } // editorChangeValue
}
