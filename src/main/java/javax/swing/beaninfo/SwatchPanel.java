package javax.swing.beaninfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A panel of colour swatches: numSwatches.width by numSwatches.height
 * swatches of swatchSize, gap apart, in the colours of colors, row by row.
 * Its own values give the main palette; subclasses set others in
 * initValues and initColors.
 */
class SwatchPanel extends JPanel {

    public static final long serialVersionUID = 1;

    protected Color[] colors;
    protected Dimension swatchSize;
    protected Dimension numSwatches;
    protected Dimension gap;

    public SwatchPanel() {
        initValues();
        initColors();
        setOpaque(true);
    }

    /**
     * Initialization of our dimensions.
     */
    protected void initValues() {
        swatchSize = new Dimension(10, 10);
        numSwatches = new Dimension(12, 7);
        gap = new Dimension(1, 1);
    }

    /**
     * Initialization of our colors: a row of greys over rows of twelve hues,
     * from light to dark.
     */
    protected void initColors() {
        int columns = numSwatches.width;
        colors = new Color[columns * numSwatches.height];
        for (int col = 0; col < columns; col++) {
            int grey = 255 - col * 255 / (columns - 1);
            colors[col] = new Color(grey, grey, grey);
        }
        for (int row = 1; row < numSwatches.height; row++) {
            float saturation = Math.min(1f, row / 3f);
            float brightness = Math.min(1f, (numSwatches.height - row) / 3f);
            for (int col = 0; col < columns; col++) {
                colors[row * columns + col] = Color.getHSBColor((float) col / columns, saturation, brightness);
            }
        }
    }

    public Dimension getPreferredSize() {
        return new Dimension(numSwatches.width * (swatchSize.width + gap.width) + gap.width,
                numSwatches.height * (swatchSize.height + gap.height) + gap.height);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (int row = 0; row < numSwatches.height; row++) {
            for (int col = 0; col < numSwatches.width; col++) {
                int x = gap.width + col * (swatchSize.width + gap.width);
                int y = gap.height + row * (swatchSize.height + gap.height);
                g.setColor(colors[row * numSwatches.width + col]);
                g.fillRect(x, y, swatchSize.width, swatchSize.height);
                g.setColor(Color.black);
                g.drawRect(x, y, swatchSize.width - 1, swatchSize.height - 1);
            }
        }
    }

    /**
     * Answers the colour of the swatch at x, y, or null where there is none.
     */
    public Color getColorForLocation(int x, int y) {
        int col = (x - gap.width) / (swatchSize.width + gap.width);
        int row = (y - gap.height) / (swatchSize.height + gap.height);
        if (x < gap.width || y < gap.height || col >= numSwatches.width || row >= numSwatches.height) {
            return null;
        }
        return colors[row * numSwatches.width + col];
    }
}
