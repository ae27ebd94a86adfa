/*
 * Edits an object-valued property as a class name typed into one text field. Pressing Enter
 * instantiates the named class and makes the new instance the value. setValue then shows the
 * value's text cut at the first '@', so text like "Foo@1b6d" displays as "Foo". If creation fails,
 * a dialog names the class and the value is left as it was.
 */
package javax.swing.beaninfo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.Beans;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Object property editor. */
public class PrefObjectEditor extends PrefEditorSupport {
	
    /** Text field. */
    private JTextField m_textfield;
    
    
    /** Default ctor */
    public PrefObjectEditor() {
	this.m_textfield = new JTextField();
	this.m_textfield.addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent event) {
		    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			// Only Enter commits. Typing alone never changes the value.
			PrefObjectEditor.this.handleAction();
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
	    String string = value.toString();
	    // A toString that returns null shows as empty text instead of failing in indexOf.
	    if (string == null) {
		string = "";
	    }
	    int i=string.indexOf('@');
	    if (i != -1) {
		string = string.substring(0, i);
	    }
	    this.m_textfield.setText(string);
	} else {
	    this.m_textfield.setText("");
	}
    } // setValue

    /** Instantiate the class named in the textfield and use it as the value. */
    private void handleAction() {
	String className = this.m_textfield.getText();
	try
	    {
		// Resolves the name through this editor's class loader. Any exception, such as an unknown
		// class or one that cannot be instantiated, goes to the catch block.
		Object value = Beans.instantiate(this.getClass().getClassLoader(), className);
		this.setValue(value);
	    }
	catch (Exception ex)
	    {
		ResourceBundle bundle = ResourceBundle.getBundle("com.torrofen.uipref.PrefProperties");
		// The message text comes from the bundle, with the typed class name appended.
		JOptionPane.showMessageDialog(m_panel, bundle.getString("PrefObjectEditor.loadFailure.text") + className);
	    }
    } // handleAction
}
