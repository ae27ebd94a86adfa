package javax.swing.beaninfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The swatches of the colour popup: the main swatches over a row of recent
 * ones. Clicking a swatch sets the editor's value and closes the popup.
 */
public class SwatchChooserPanel extends JPanel {

    public static final long serialVersionUID = 1;

    private PrefColorEditor m_ce;
    private ChooserComboPopup m_popup;
    private RecentSwatchPanel m_recentSwatchPanel;

    public SwatchChooserPanel(PrefColorEditor ce, ChooserComboPopup popup) {
        super(new BorderLayout(0, 4));
        m_ce = ce;
        m_popup = popup;
    }

    public void buildChooser() {
        SwatchPanel swatchPanel = new SwatchPanel();
        m_recentSwatchPanel = new RecentSwatchPanel();
        // The recent colours stay with the editor, for its next popup.
        if (m_ce.m_recentColors == null) {
            m_ce.m_recentColors = m_recentSwatchPanel.colors;
        }
        m_recentSwatchPanel.colors = m_ce.m_recentColors;

        swatchListener listener = new swatchListener();
        swatchPanel.addMouseListener(listener);
        m_recentSwatchPanel.addMouseListener(listener);

        add(swatchPanel, BorderLayout.CENTER);
        add(m_recentSwatchPanel, BorderLayout.SOUTH);
    }

    class swatchListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            Color color = ((SwatchPanel) e.getComponent()).getColorForLocation(e.getX(), e.getY());
            if (color != null) {
                m_ce.setValue(color);
                m_recentSwatchPanel.setMostRecentColor(color);
                m_popup.setVisible(false);
            }
        }
    }
}
