/*
 * Runs a desktop window whose child frames, bounds and display settings persist across runs
 * through the shared OSPrefManager. The constructor reads stored options, registers on the three
 * option groups and restores the main bounds. It then builds the menus and desktop, applies the
 * Plastic 3D look and shows itself, and show() reopens one child frame per saved rectangle. Option
 * events reach the main window for desktop color, drag mode and theme, and each child frame for
 * its text, font, color, count and scroll setting. exit() saves each child frame's bounds and
 * state plus the main bounds, writes the options and ends the program.
 */
package com.torrofen.uipref;

import com.jgoodies.plaf.plastic.Plastic3DLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticTheme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class PrefExample extends JFrame implements PropertyChangeListener
{
    public static final long serialVersionUID = 1L;

  /**
   * Stream name used both for reading options at start-up and for writing them in exit().
   */
  private static final String PREF_FILENAME = "PrefExample.osoption";
  /**
   * Key of the main bounds; child frames use the numeric keys "0", "1", ..., so the two never
   * clash.
   */
  private static final String MAINRECTANGLE_NAME = "main";
  /**
   * Top-level option group key; the frame and text keys are looked up inside that group, not in
   * the manager.
   */
  private static final String PREF_OPTIONNAME = "com.torrofen.uipref.PrefExampleOptions";
  private static final String PREF_FRAMEOPTIONNAME = "com.torrofen.uipref.PrefExampleFrameOptions";
  private static final String PREF_TEXTOPTIONNAME = "com.torrofen.uipref.PrefExampleTextOptions";

  public PrefExample()
  {
    // Runs before initComponents, so saved bounds go on the bare frame and the option listeners
    // are registered before the desktop pane exists.
    loadPreferences();

    initComponents();

    // Null keeps the current Plastic theme; this runs after initComponents so the components it
    // refreshes already exist.
    setLookAndFeel(null);

    // With no saved bounds, pack() sizes the window; saved bounds were set by loadPreferences().
    if (OSPrefManager.getDefault().getRectangle(MAINRECTANGLE_NAME) == null)
      pack();

    show();
  }

  /**
   * Builds the File (New window, Exit) and Edit (Options) menus and the desktop pane; a key
   * missing from the PrefProperties bundle makes construction throw.
   */
  private void initComponents()
  {
    m_menubar = new JMenuBar();
    m_fileMenu = new JMenu();
    m_newWindowMenuItem = new JMenuItem();
    m_exitMenuItem = new JMenuItem();
    m_editMenu = new JMenu();
    m_optionsMenuItem = new JMenuItem();
    m_desktopPane = new JDesktopPane();

    m_fileMenu.setLabel(java.util.ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExample.m_fileMenu.label"));
    m_fileMenu.setText(java.util.ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExample.m_fileMenu.text"));
    m_newWindowMenuItem.setLabel(java.util.ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExample.m_newWindowMenuItem.label"));
    m_newWindowMenuItem.setActionCommand("newWindow");
    m_newWindowMenuItem.setText(java.util.ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExample.m_newWindowMenuItem.text"));
    m_newWindowMenuItem.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        m_newWindowMenuItemActionPerformed(evt);
      }
    });

    m_fileMenu.add(m_newWindowMenuItem);

    m_exitMenuItem.setLabel(java.util.ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExample.m_exitMenuItem.label"));
    m_exitMenuItem.setActionCommand("exit");
    m_exitMenuItem.setText(java.util.ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExample.m_exitMenuItem.text"));
    m_exitMenuItem.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        m_exitMenuItemActionPerformed(evt);
      }
    });

    m_fileMenu.add(m_exitMenuItem);

    m_menubar.add(m_fileMenu);

    m_editMenu.setLabel(java.util.ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExample.m_editMenu.label"));
    m_editMenu.setText(java.util.ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExample.m_editMenu.text"));
    m_optionsMenuItem.setLabel(java.util.ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExample.m_optionsMenuItem.label"));
    m_optionsMenuItem.setText(java.util.ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExample.m_optionsMenuItem.text"));
    m_optionsMenuItem.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        m_optionsMenuItemActionPerformed(evt);
      }
    });

    m_editMenu.add(m_optionsMenuItem);

    m_menubar.add(m_editMenu);

    // Closing the window saves through exit(), just like the Exit item.
    addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(java.awt.event.WindowEvent evt)
      {
        exitForm(evt);
      }
    });

    // Counts only when pack() runs, that is when no main bounds were saved.
    m_desktopPane.setPreferredSize(new java.awt.Dimension(300, 300));
    m_desktopPane.setAutoscrolls(true);
    getContentPane().add(m_desktopPane, java.awt.BorderLayout.CENTER);

    setJMenuBar(m_menubar);

  }

  private void m_newWindowMenuItemActionPerformed(ActionEvent evt)
  {
    newWindow(null);
  }

  private void m_exitMenuItemActionPerformed(ActionEvent evt)
  {
    exit();
  }

  private void m_optionsMenuItemActionPerformed(ActionEvent evt)
  {
    OSPrefManager.getDefault().showOptionWindow(this, false);
  }

  /** Exit the Application */
  private void exitForm(java.awt.event.WindowEvent evt)
  {
    exit();
  }

  /** Set a new specified look and feel */
  private void setLookAndFeel(PlasticTheme theme)
  {
    if (theme != null)
      PlasticLookAndFeel.setMyCurrentTheme(theme);
    try
    {
      // A failure is ignored; the previous look and feel stays installed and the steps below still
      // run.
      UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
    }
    catch (Exception ex)
    {

    }

    // JTree treats a row height of zero or less as: size each row from its cell renderer.
    UIManager.put("Tree.rowHeight",new Integer(0));

    // Child frames sit in the desktop pane inside the content pane, so they are refreshed too.
    SwingUtilities.updateComponentTreeUI(m_menubar);
    SwingUtilities.updateComponentTreeUI(getContentPane());
  }


  /**
   * Opens one child frame from the current text options after reapplying the stored theme; a saved
   * rectangle then restores its bounds, or iconizes or maximizes it.
   */
  private void newWindow(OSWindowRectangle rect)
  {
    OSPrefManager manager = OSPrefManager.getDefault();
    PrefExampleOptions options = (PrefExampleOptions)manager.getUserOption(PREF_OPTIONNAME);
    PrefExampleFrameOptions frameOptions = (PrefExampleFrameOptions)options.
        getOption(PREF_FRAMEOPTIONNAME);
    PrefExampleTextOptions textOptions = (PrefExampleTextOptions)options.
        getOption(PREF_TEXTOPTIONNAME);

    setLookAndFeel(frameOptions.getPlasticTheme());

    // The frame only stores these values; its labels are built when setVisible(true) reaches the
    // frame's overridden show().
    prefInternalFrame frame = new prefInternalFrame(
        textOptions.getHelloText(), textOptions.getHelloFont(),
        textOptions.getHelloColor(), textOptions.getHelloCount(),
        textOptions.getHelloScrollable());
    
    frame.setVisible(true);
    // Registering on both option objects lets later option changes reach this frame, and the
    // frame is asked before the count changes.
    textOptions.addPropertyChangeListener(frame);
    textOptions.addVetoableChangeListener(frame);
    frameOptions.addPropertyChangeListener(frame);
    // A closed frame is taken off them again.
    frame.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter()
    {
      public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt)
      {
        textOptions.removePropertyChangeListener(frame);
        textOptions.removeVetoableChangeListener(frame);
        frameOptions.removePropertyChangeListener(frame);
      }
    });

    m_desktopPane.add(frame, JLayeredPane.DEFAULT_LAYER);

    if (rect != null)
    {
      // Iconized and maximized frames keep the frame's default bounds and only have that state
      // restored; iconized wins if both flags are set.
      if (!rect.isIconized() && !rect.isMaximized())
        frame.reshape(rect.x, rect.y, rect.width, rect.height);
      else
      {
        // A veto leaves the frame at its default bounds.
        try
        {
          if (rect.isIconized())
            frame.setIcon(true);
          else if (rect.isMaximized())
            frame.setMaximum(true);
        }
        catch (PropertyVetoException ex)
        {
        }
      }
    }

  }


  /**
   * Saves the layout and options, then ends the JVM even when writing fails.
   */
  private void exit()
  {
    OSPrefManager manager = OSPrefManager.getDefault();
    // Keys are the array indexes "0" to "n-1" without gaps, which show()'s loop needs since it
    // stops at the first missing key.
    JInternalFrame[] frames = m_desktopPane.getAllFrames();
    for (int i = 0; i < frames.length; i++)
    {

      OSWindowRectangle rect = new OSWindowRectangle();
      rect.setBounds(frames[i].getBounds());
      rect.setIconized(frames[i].isIcon());
      rect.setMaximized(frames[i].isMaximum());
      manager.addRectangle(String.valueOf(i), rect);
    }

    OSWindowRectangle rect = new OSWindowRectangle();
    rect.setBounds(getBounds());
    manager.addRectangle(MAINRECTANGLE_NAME,rect);

    try
    {
      // A write failure is printed and the program still exits.
      manager.getStream(PREF_FILENAME).writeOptions();
    }
    catch (Exception ex)
    {
      System.out.println(ex.getLocalizedMessage());
      ex.printStackTrace();
    }

    System.exit(0);
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String args[])
  {
    new PrefExample();
  }

  /**
   * Reads stored options, gives the three groups display text and descriptions, registers the main
   * window on each and restores saved main bounds.
   */
  private void loadPreferences()
  {
    OSPrefManager manager = OSPrefManager.getDefault();

    // An IOException is ignored, so start-up goes on with whatever the manager holds; any other
    // exception is printed and ends the program.
    try
    {
      manager.getStream(PREF_FILENAME).readOptions();
    }
    catch (IOException ex)
    {
    }
    catch (Exception ex)
    {
      System.out.println(ex.getLocalizedMessage());
      ex.printStackTrace();
      System.exit(0);
    }


    // Texts and descriptions are set on every start, whatever was read from the file.
    PrefExampleOptions opts = (PrefExampleOptions)manager.getUserOption(PREF_OPTIONNAME);
    opts.setText("Example Options");
    opts.setDescription("Set options for example window display");

    PrefExampleFrameOptions frameOptions = (PrefExampleFrameOptions)opts.getOption(PREF_FRAMEOPTIONNAME);
    frameOptions.setText("Frame Options");
    frameOptions.setDescription("Set options for child frames");

    PrefExampleTextOptions textOptions = (PrefExampleTextOptions) opts.getOption(PREF_TEXTOPTIONNAME);
    textOptions.setText("Text Options");
    textOptions.setDescription("Set options for text in child frames");

    opts.addPropertyChangeListener(this);
    frameOptions.addPropertyChangeListener(this);
    textOptions.addPropertyChangeListener(this);

    OSWindowRectangle rect = manager.getRectangle(MAINRECTANGLE_NAME);

    if (rect != null)
    {
      setBounds(rect);
    }
  }

  /**
   * Called if one of the options changes in the config.
   * @param ev the PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent ev)
  {
    // Drag mode arrives as an Integer boxed by the frame options' setter; property names not
    // listed here, such as the text options' ones, are ignored.
    if (ev.getPropertyName().equals(PrefExampleFrameOptions.PROP_HELLODESKTOPCOLOR))
    {
      m_desktopPane.setBackground((Color)ev.getNewValue());
      m_desktopPane.repaint();
    }
    else if (ev.getPropertyName().equals(PrefExampleFrameOptions.PROP_HELLODRAGMODE))
    {
      Integer i = (Integer)ev.getNewValue();
      m_desktopPane.setDragMode(i.intValue());
      m_desktopPane.repaint();
    }
    else if (ev.getPropertyName().equals(PrefExampleFrameOptions.PROP_PLASTIC_THEME))
    {
      setLookAndFeel((PlasticTheme) ev.getNewValue());
    }

  }

  /**
    * Apply the frame options and restore the child windows after we show up
    */
  public void show()
  {
    // The window is shown first. Then the desktop settings are applied, and one child frame is
    // opened per rectangle saved by exit() under "0", "1", ...
    super.show();

    OSPrefManager manager = OSPrefManager.getDefault();
    PrefExampleOptions options = (PrefExampleOptions)manager.getUserOption(PREF_OPTIONNAME);
    PrefExampleFrameOptions frameOptions = (PrefExampleFrameOptions)options.
        getOption(PREF_FRAMEOPTIONNAME);

    m_desktopPane.setBackground(frameOptions.getDesktopColor());
    m_desktopPane.setDragMode(frameOptions.getDragMode());


    // Each is removed once opened, so that exit() saves exactly the frames open then.
    OSWindowRectangle rect;
    // For example, saved keys "0" and "1" open two frames and the loop stops when "2" is missing;
    // with no saved frames nothing opens.
    for (int i = 0; (rect = manager.getRectangle(String.valueOf(i))) != null; i++)
    {
      manager.removeRectangle(String.valueOf(i));
      newWindow(rect);
    }
  }

  // Variables declaration - do not modify
    private JMenuItem m_optionsMenuItem;
    private JMenu m_editMenu;
    private JDesktopPane m_desktopPane;
    private JMenuItem m_exitMenuItem;
    private JMenuItem m_newWindowMenuItem;
    private JMenu m_fileMenu;
    private JMenuBar m_menubar;
    // End of variables declaration

    private class prefInternalFrame extends JInternalFrame implements
        PropertyChangeListener, VetoableChangeListener
    {

        public static final long serialVersionUID = 1L;

        /**
         * Resizable, closable, maximizable and iconifiable, titled with the hello text.
         */
        public prefInternalFrame(String helloText, Font helloFont,
                                 Color helloColor, Integer helloCount, Boolean scrollable)
    {
      super(helloText, true, true, true, true);

      // Default bounds, kept when newWindow gets no rectangle or restores an iconized or maximized
      // one.
      reshape(0, 0, 300, 150);

      m_helloText = helloText;
      m_helloFont = helloFont;
      m_helloColor = helloColor;
      m_helloCount = helloCount;
      m_helloScrollable = scrollable;

    }

    /**
     * Mirrors text option changes into the stored fields. Text, font and color are pushed onto the
     * existing labels; scroll and count changes rebuild the content through addComponents, which
     * reads the updated fields.
     */
    public void propertyChange(PropertyChangeEvent ev)
    {
      if (ev.getPropertyName().equals(PrefExampleTextOptions.PROP_HELLOTEXT))
      {
        m_helloText = (String) ev.getNewValue();

        // Null when the count is zero or less, or before show() has built any labels.
        if(m_helloLabels != null)
        {
          for(int i = 0; i < m_helloLabels.length; i++)
            m_helloLabels[i].setText(m_helloText);
        }
        setTitle(m_helloText);

        repaint();
      }
      else if (ev.getPropertyName().equals(PrefExampleTextOptions.PROP_HELLOFONT))
      {
        m_helloFont = (Font) ev.getNewValue();

        if(m_helloLabels != null)
        {
          for(int i = 0; i < m_helloLabels.length; i++)
            m_helloLabels[i].setFont(m_helloFont);
        }
        repaint();
      }
      else if (ev.getPropertyName().equals(PrefExampleTextOptions.PROP_HELLOCOLOR))
      {
        m_helloColor = (Color) ev.getNewValue();

        if(m_helloLabels != null)
        {
          for(int i = 0; i < m_helloLabels.length; i++)
            m_helloLabels[i].setForeground(m_helloColor);
        }
        repaint();
      }
      else if (ev.getPropertyName().equals(PrefExampleTextOptions.PROP_HELLOSCROLLABLE))
      {
        m_helloScrollable = (Boolean) ev.getNewValue();
        addComponents();
        repaint();
      }
      else if (ev.getPropertyName().equals(PrefExampleTextOptions.PROP_HELLOCOUNT))
      {
        m_helloCount = (Integer) ev.getNewValue();
        addComponents();
        repaint();
      }
    }

    /**
     * One label per count, each with the current text, font and color; a count of 3 gives three
     * labels, while 0 or less leaves the array null.
     */
    protected void addLabels(JPanel contentPanel)
    {
      int numLabels = m_helloCount.intValue();

      if (numLabels > 0)
      {
        m_helloLabels = new JLabel[numLabels];
        for(int i = 0; i < numLabels; i++)
        {
          JLabel label = new JLabel(m_helloText);
          label.setFont(m_helloFont);
          label.setForeground(m_helloColor);
          contentPanel.add(label);
          m_helloLabels[i] = label;
        }
      }
      else
      {
        m_helloLabels = null;
      }

      contentPanel.validate();
    }

    /**
     * Rebuilds the content from the current fields, wrapping the label panel in a scroll pane only
     * when scrolling is on.
     */
    protected void addComponents()
    {
      // keep the old dimensions
      Rectangle bounds = getBounds();

      // Old labels are dropped from the pane here; addLabels replaces the array that holds them.
      getContentPane().removeAll();

      // the main container
      JPanel cPanel = new JPanel();

      // add labels to Content Panel
      addLabels(cPanel);

      // depending on the values
      if (m_helloScrollable.booleanValue())
      {
        // we create a scrollpane as main container
        JScrollPane scrollPane = new JScrollPane(cPanel);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
      }
      else
      {
        // add the panel
        getContentPane().add(cPanel, BorderLayout.CENTER);
      }

      // pack() lays the new content out but resizes the frame, so the saved bounds are put back
      // and the user's size survives a rebuild.
      pack();
      // set the old dimensions back
      setBounds(bounds);
    }

    /** Show the Frame and create all elements like the label */
    public void show()
    {
      // BorderLayout is set before the first build so addComponents can place its container at
      // CENTER.
      getContentPane().setLayout(new BorderLayout());

      addComponents();

      super.show();
    }

    /** Getter for property m_helloText.
    * @return Value of property m_helloText.
    *
    */
    public String getText()
    {
      return m_helloText;
    }


    /** Setter for property m_helloText.
    * @param helloText New value of property m_helloText.
    *
    */
    public void setText(String helloText)
    {
        this.m_helloText = helloText;

      if(m_helloLabels != null)
      {
        for(int i = 0; i < m_helloLabels.length; i++)
          m_helloLabels[i].setText(this.m_helloText);
      }
      setTitle(this.m_helloText);

      repaint();
    }

    /** Getter for property m_helloFont.
    * @return Value of property m_helloFont.
    *
    */
    public Font getFont()
    {
      return this.m_helloFont;
    }

    /** Setter for property m_helloFont.
    * @param font New value of property m_helloFont.
    *
    */
    public void setFont(Font font)
    {
        // Overrides the component font setter; the font is kept for the labels rather than passed
        // to the superclass.
        this.m_helloFont = font;

      if(m_helloLabels != null)
      {
        for(int i = 0; i < m_helloLabels.length; i++)
          m_helloLabels[i].setFont(this.m_helloFont);
      }

      repaint();
    }

    /** Getter for property m_helloColor.
    * @return Value of property m_helloColor.
    *
    */
    public Color getColor()
    {
      return this.m_helloColor;
    }

    /** Setter for property m_helloColor.
    * @param color New value of property m_helloColor.
    *
    */
    public void setColor(Color color)
    {
        this.m_helloColor = color;

      if(m_helloLabels != null)
      {
        for(int i = 0; i < m_helloLabels.length; i++)
          m_helloLabels[i].setForeground(this.m_helloColor);
      }

      repaint();
    }

    /**
     * Only count changes are checked: a negative count is vetoed, so setHelloCount throws and
     * keeps the old count, while 0 is allowed. An accepted change rebuilds here with the old count
     * still stored; the later property event stores the new one and rebuilds again.
     */
    public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException
    {
      if (e.getPropertyName().equals(PrefExampleTextOptions.PROP_HELLOCOUNT))
      {
        if ( ((Integer)e.getNewValue()).intValue() < 0)
          throw new PropertyVetoException("Illegal value for count", e);
        else
        {
          addComponents();
          repaint();
        }
      }
    }
    /** Holds value of property m_helloText. */
    private String m_helloText;

    /** Holds value of property m_helloFont. */
    private Font m_helloFont;

    /** Holds value of property m_helloColor. */
    private Color m_helloColor;

    /** Holds value of property m_helloCount. */
    private Integer m_helloCount;

    /**
     * Decides whether addComponents wraps the labels in a scroll pane.
     */
    private Boolean m_helloScrollable;

    /**
     * Labels built by addLabels, kept so text, font and color changes reach them without a
     * rebuild; null when there are none.
     */
    private JLabel[] m_helloLabels;


  }


}
