package com.torrofen.uipref;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyVetoException;
import java.io.Serializable;

import javax.swing.UIManager;

/**
 * Settings for the label text in child frames. Each setter fires a property change that every
 * child frame listens to.
 */
public class PrefExampleTextOptions extends OSOption implements
    Serializable
{
  public static final long serialVersionUID = 1L;

  public static final String PROP_HELLOTEXT = "helloText";

  public static final String PROP_HELLOFONT = "helloFont";

  public static final String PROP_HELLOCOLOR = "helloColor";

  public static final String PROP_HELLOCOUNT = "helloCount";

  public static final String PROP_HELLOSCROLLABLE = "helloScrollable";

  private String m_helloText = "Hello world!";

  /**
   * Font and colour defaults come from UIManager at construction, so they follow the look and feel
   * active then.
   */
  private Font m_helloFont = UIManager.getFont("Label.font");

  private Color m_helloColor = UIManager.getColor("Label.foreground");

  private Boolean m_helloScrollable = new Boolean(false);

  /**
   * By default each child frame shows one label.
   */
  private Integer m_helloCount = new Integer(1);

  /** Getter for property m_helloText.
      * @return Value of property m_helloText.
      *
      */
  public String getHelloText()
  {
    return m_helloText;
  }

  /** Setter for property m_helloText.
      * @param helloText New value of property m_helloText.
      *
      */
  public void setHelloText(String helloText)
  {
    String tmp = m_helloText;
    m_helloText = helloText;
    firePropertyChange(PROP_HELLOTEXT, tmp, m_helloText);
  }

  /** Getter for property m_helloFont.
      * @return Value of property m_helloFont.
      *
      */
  public Font getHelloFont()
  {
    return m_helloFont;
  }

  /** Setter for property m_helloFont.
      * @param helloFont New value of property m_helloFont.
      *
      */
  public void setHelloFont(Font helloFont)
  {
    Font tmp = m_helloFont;
    m_helloFont = helloFont;
    firePropertyChange(PROP_HELLOFONT, tmp, m_helloFont);
  }

  /** Getter for property m_helloColor.
      * @return Value of property m_helloColor.
      *
      */
  public Color getHelloColor()
  {
    return m_helloColor;
  }

  /** Setter for property m_helloColor.
      * @param helloColor New value of property m_helloColor.
      *
      */
  public void setHelloColor(Color helloColor)
  {
    Color tmp = m_helloColor;
    m_helloColor = helloColor;
    firePropertyChange(PROP_HELLOCOLOR, tmp, m_helloColor);
  }


  public Boolean getHelloScrollable()
  {
    return m_helloScrollable;
  }

  public void setHelloScrollable(Boolean scrollable)
  {
    Boolean tmp = m_helloScrollable;
    m_helloScrollable = scrollable;
    firePropertyChange(PROP_HELLOSCROLLABLE, tmp, m_helloScrollable);
  }

  public Integer getHelloCount()
  {
    return m_helloCount;
  }

  /**
   * Vetoable listeners are asked first. A veto throws before the field changes, so the old count
   * stays and no property change is fired.
   */
  public void setHelloCount(Integer count) throws PropertyVetoException
  {
    Integer tmp = m_helloCount;
    fireVetoableChange(PROP_HELLOCOUNT,tmp,count);
    m_helloCount = count;
    firePropertyChange(PROP_HELLOCOUNT,tmp,m_helloCount);
  }
}
