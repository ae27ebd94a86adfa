/*
 * Edits a string property in one text field. Pressing Enter commits the field text through
 * setValue, which writes the value back to the field and shows null as empty text.
 */
package javax.swing.beaninfo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** String property editor. */
public class PrefStringEditor extends PrefEditorSupport {
	
    /** Text field. */
    private JTextField m_textfield;
    
    /** Default ctor */
    public PrefStringEditor() {
	this.m_textfield = new JTextField();
	m_textfield.addKeyListener(new KeyAdapter() {
		public void keyPressed( KeyEvent event ) {
		    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			// Only Enter commits. Plain typing does not change the stored value.
			PrefStringEditor.this.setValue(PrefStringEditor.this.m_textfield.getText());
		    }
		}
	    }
				   );
	
	// Panel
	this.m_panel = new JPanel();
	this.m_panel.setLayout(new BoxLayout(this.m_panel, BoxLayout.X_AXIS));
	this.m_panel.add(m_textfield);
    } // ctor

    
    /** Value setter. */
    public void setValue(Object value) {
	super.setValue(value);
	if (value != null) {
	    this.m_textfield.setText(value.toString());
	} else {
	    // Clears the field so it does not keep showing the previous value.
	    this.m_textfield.setText("");
	}
    } // setValue
}
