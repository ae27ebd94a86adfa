package javax.swing.beaninfo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Float property editor. */
public class PrefNumberEditor extends PrefEditorSupport {
	
    /** Text field. */
    private JTextField m_textfield;
    
    
    /** Default ctor */
    public PrefNumberEditor() {
	this.m_textfield = new JTextField();
	// The document set here decides what text can be entered before Enter parses it.
	this.m_textfield.setDocument(new NumberDocument());
	this.m_textfield.addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent event) {
		    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			// Only Enter commits: the text is parsed into a Float and goes through setValue, which
			// writes it back to the field. Text that is no number leaves the value as it was.
			try {
			    PrefNumberEditor.this.setValue(new Float(m_textfield.getText()));
			} catch (NumberFormatException e) {
			}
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
	    // A null value leaves the previous text in place.
	    this.m_textfield.setText(value.toString());
	}
    } // setValue
}
