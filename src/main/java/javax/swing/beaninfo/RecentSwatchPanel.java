package javax.swing.beaninfo;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.UIManager;

/**
 * The panel which holds the "Recent" swatches on the "Swatches" color chooser
 * panel.
 */
class RecentSwatchPanel extends SwatchPanel {

    public static final long serialVersionUID = 1;

    /**
     * Subclass initialization of our dimensions.
     */
    protected void initValues() {
        swatchSize = new Dimension(13, 13);
        // Six swatches in one row; initColors sizes the color array from this, 6 × 1 = 6.
        numSwatches = new Dimension(6, 1);
        gap = new Dimension(1, 1);
    }

    /**
     * Subclass initialization of our colors.
     */
    protected void initColors() {
        Color emptyColor = UIManager
                .getColor("ColorChooser.swatchesDefaultRecentColor");
        int len = numSwatches.width * numSwatches.height;
        colors = new Color[len];
        for (int i = 0; i < len; i++) {
            colors[i] = emptyColor;
        }
    }

    /**
     * Set the most recent color chosen and repaint the swatch.
     */
    public void setMostRecentColor(Color c) {
        // Shifts every color one slot right and drops the last. Overlapping arraycopy behaves as
        // if through a temporary copy. [a,b,c,d,e,f] then g gives [g,a,b,c,d,e].
        System.arraycopy(colors, 0, colors, 1, colors.length - 1);
        colors[0] = c;
        repaint();
    }
}
