package javax.swing.beaninfo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Integer property editor. */
public class PrefIntegerEditor extends PrefEditorSupport {
	
    /** Text field. */
    private JTextField m_textfield;
    
    
    /** Default ctor */
    public PrefIntegerEditor() {
	this.m_textfield = new JTextField();
	this.m_textfield.setDocument(new PlainDocument() {
		public static final long serialVersionUID = 1L;
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		    // As in NumberDocument, but without a decimal point.
		    if (Character.isDigit(str.charAt(0)) || (offs == 0 && str.charAt(0) == '-'))
			super.insertString(offs, str, a);
		}
	    }
				       );
	this.m_textfield.addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent event) {
		    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			// Only Enter commits: the text is parsed into an Integer and goes through setValue. Text
			// that is no number leaves the value as it was.
			try {
			    PrefIntegerEditor.this.setValue(Integer.valueOf(m_textfield.getText()));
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
