/*
 * Holds the desktop settings for the example: child-frame drag mode, desktop background color and
 * Plastic theme. Each setter stores the new value, then fires a property change with old and new
 * values, which PrefExample applies to its desktop pane and look and feel.
 */
package com.torrofen.uipref;

import com.jgoodies.plaf.plastic.Plastic3DLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticTheme;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.JDesktopPane;
import javax.swing.UIManager;

public class PrefExampleFrameOptions extends OSOption implements Serializable
{
  public static final long serialVersionUID = 1L;

  public static final String PROP_HELLODRAGMODE = "helloDragMode";

  public static final String PROP_HELLODESKTOPCOLOR = "helloDesktopColor";

  public static final String PROP_PLASTIC_THEME = "plasticTheme";

  private int m_dragMode = JDesktopPane.OUTLINE_DRAG_MODE;

  /**
   * Read from UIManager when the object is created, so it follows whatever look and feel is
   * installed at that moment.
   */
  private Color m_desktopColor = UIManager.getColor(
      "desktop");

  private PlasticTheme m_plasticTheme =
        Plastic3DLookAndFeel.createMyDefaultTheme();

  public Color getDesktopColor()
  {
    return m_desktopColor;
  }

  /** Setter for property m_desktopColor.
     * @param desktopColor New value of property m_desktopColor.
     *
     */
  public void setDesktopColor(Color desktopColor)
  {
    Color tmp = m_desktopColor;
    m_desktopColor = desktopColor;
    firePropertyChange(PROP_HELLODESKTOPCOLOR, tmp,
                       m_desktopColor);
  }


  public int getDragMode()
  {
    return m_dragMode;
  }

  /** Setter for property m_dragMode.
     * @param dragMode New value of property m_dragMode.
     *
     */
  public void setDragMode(int dragMode)
  {
    int tmp = m_dragMode;
    m_dragMode = dragMode;
    // The int is boxed because property events carry objects; PrefExample unboxes it for
    // setDragMode.
    firePropertyChange(PROP_HELLODRAGMODE, new Integer(tmp), new Integer(m_dragMode));
  }

  public PlasticTheme getPlasticTheme()
  {
    return m_plasticTheme;
  }

  public void setPlasticTheme(PlasticTheme newTheme)
  {
    PlasticTheme tmp = m_plasticTheme;
    m_plasticTheme = newTheme;

    firePropertyChange(PROP_PLASTIC_THEME, tmp, m_plasticTheme);
  }

}
