package javax.swing.beaninfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/** Color property editor: a button in the colour that opens the swatch popup. */
public class PrefColorEditor extends PrefEditorSupport {

    private JButton m_button;
    /** The recent row of the swatch popup, kept from one popup to the next. */
    Color[] m_recentColors;


    /** Default ctor */
    public PrefColorEditor() {
	m_button = new JButton(new colorIcon());
	m_button.setHorizontalAlignment(JButton.LEFT);
	m_button.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    new ChooserComboPopup(PrefColorEditor.this).show(m_button, 0, m_button.getHeight());
		}
	    }
				   );

	// Panel
	this.m_panel = new JPanel();
	this.m_panel.setLayout(new BoxLayout(this.m_panel, BoxLayout.X_AXIS));
	this.m_panel.add(m_button);
    } // ctor


    /** Value setter. */
    public void setValue(Object value) {
	super.setValue(value);
	if (value != null) {
	    Color c = (Color) value;
	    m_button.setText(c.getRed() + ", " + c.getGreen() + ", " + c.getBlue());
	}
	m_button.repaint();
    } // setValue

    /** Paints the current colour. */
    private class colorIcon implements Icon {
	public void paintIcon(Component c, Graphics g, int x, int y) {
	    Color color = (Color) getValue();
	    if (color != null) {
		g.setColor(color);
		g.fillRect(x, y, getIconWidth(), getIconHeight());
	    }
	    g.setColor(Color.black);
	    g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
	}

	public int getIconWidth() {
	    return 24;
	}

	public int getIconHeight() {
	    return 12;
	}
    }
}
