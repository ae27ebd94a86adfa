package com.torrofen.uipref;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 
 * Custom editor for preferences
 */
public class PrefOptionsEditor extends JDialog implements PropertyChangeListener{
	public static final long serialVersionUID = 1L;    
	
	/**
	 * Lookup key for the shared PrefOptions system option. The result is cast to PrefOptions, so
	 * the manager must hold one under this name. A null result makes the listener registration in
	 * setup and the divider read in initComponents throw NullPointerException.
	 */
	private static final String PREFOPTIONS_NAME = "com.torrofen.uipref.PrefOptions";

	/**
	 * save writes the panel rectangles under these keys and initComponents reads them back, so
	 * both sides must use the same names.
	 */
	private static final String RIGHTCOMP_NAME = "rightComponent"; 
	private static final String LEFTCOMP_NAME = "leftComponent"; 
    
    private JSplitPane m_splitPane;
    private JScrollPane m_treeScrollPane; 
    private JTree m_optionTree;
    private JScrollPane m_tableScrollPane; 
    private PrefPropertySheet m_propSheet;
    private PrefTreeModel m_treeModel;

    /** Constructors */

    public PrefOptionsEditor (Frame parent, boolean modal) {
        super(parent, modal);
        setup();
    }
    
    public PrefOptionsEditor (Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        setup();
    }


	/**
	 * m_treeModel must exist before initComponents, because initComponents already installs it on
	 * the tree. pack runs after the preferred sizes have been taken from the stored rectangles.
	 */
	private void setup()
	{
		DefaultMutableTreeNode superRoot = new DefaultMutableTreeNode("Options");
		m_treeModel = new PrefTreeModel(superRoot);
		
		initComponents();
		pack();
      	
      	m_optionTree.setModel(m_treeModel);

	  	// Set renderer
		m_optionTree.setCellRenderer(new optionTreeRenderer());
	  	
		// Register listener
		m_optionTree.addTreeSelectionListener(new optionTreeSelectionListener());
		
	  	// Register tree with tooltip manager.
	  	ToolTipManager.sharedInstance().registerComponent(m_optionTree);

		// Listen on the system options
		PrefOptions sysOptions = (PrefOptions)OSPrefManager.getDefault().getSystemOption(PREFOPTIONS_NAME);
		// The dialog listens on the shared system option. That option outlives the dialog, and
		// dispose does not remove the listener.
		sysOptions.addPropertyChangeListener(this);
	}

     
    /**
     * A tree cell renderer that handles our components.
     */
    private class optionTreeRenderer extends DefaultTreeCellRenderer  
    {
    	public static final long serialVersionUID = 1L;
    	
    	public optionTreeRenderer () {}
    	
        /** 
         * Return the component to render a cell in the tree.
         */
        public Component getTreeCellRendererComponent (JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)                                     
        {
      		// The superclass sets the default text, icon and selection colours first. The lines
      		// below override the icon and tooltip only when the option supplies them.
      		super.getTreeCellRendererComponent (tree, value, sel, expanded, leaf, row, hasFocus);
      		// The renderer is shared by all rows, so a row without a description shows no tooltip.
      		setToolTipText (null);
      			
      		if (value instanceof DefaultMutableTreeNode) {
      			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
      			Object obj = node.getUserObject ();
      			if (obj instanceof OSOption) {
      			    OSOption option = (OSOption)obj;
      			    
      			    // Set icon
      			    Icon icon = option.getIcon();
      			    if (icon != null)
      			        setIcon (icon);
      			    
      			    // Set text
      			    setText (option.getText());

      			    // Set description
      			    String description = option.getDescription();
      			    if (description != null)
      			        setToolTipText (description);
      			}
      		}
      		
      		return this;
        }
    }
    
    private class optionTreeSelectionListener implements TreeSelectionListener
    {
		public void valueChanged (TreeSelectionEvent e)
		{
			// An empty selection, or a node whose user object is not an OSOption, clears the
			// property sheet.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_optionTree.getLastSelectedPathComponent ();
			if (node != null) {
    			Object obj = node.getUserObject ();
    			if (obj instanceof OSOption) {
    				OSOption option = (OSOption)obj;
	  	    		m_propSheet.setPrefBean (option);
    			}
    			else {
		  	    	m_propSheet.setPrefBean (null);
    			}
    		}
			else {
		  	    	m_propSheet.setPrefBean (null);
			}
		}
    }
    


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() 
    {
        m_splitPane = new JSplitPane();
        m_treeScrollPane = new JScrollPane();
        m_optionTree = new JTree();
        // Client property honoured by the Metal look and feel to draw angled connecting lines.
        m_optionTree.putClientProperty ("JTree.lineStyle", "Angled");
        m_tableScrollPane = new JScrollPane();
        m_propSheet = new PrefPropertySheet();
        
        // Fill in the components
        m_tableScrollPane.setViewportView (m_propSheet);

        addWindowListener (new WindowAdapter() 
        {
        	public void windowClosing (WindowEvent evt) {
                    closeDialog (evt);
        	}
        });

          m_splitPane.setDividerSize (5);

          m_optionTree.setShowsRootHandles (true);
          m_optionTree.setModel(m_treeModel);
          
          m_treeScrollPane.setViewportView (m_optionTree);
          m_splitPane.setLeftComponent (m_treeScrollPane);

          m_splitPane.setRightComponent (m_tableScrollPane);

          getContentPane().add (m_splitPane, java.awt.BorderLayout.CENTER);

        OSPrefManager prefManager = OSPrefManager.getDefault();
        
          // Set the size for the right panel based on stored values.
        OSWindowRectangle rectangle = prefManager.getRectangle(RIGHTCOMP_NAME);
        // The default sizes are 200x400 for the right panel and 300x200 for the left panel when
        // nothing has been stored yet.
        Dimension size;
        if (rectangle == null)
      		size = new Dimension(200, 400);
        else  	  
          	size = rectangle.getSize();
      	m_tableScrollPane.setPreferredSize (size);
          
          // Set the size for the left panel based on stored values.
        rectangle = prefManager.getRectangle(LEFTCOMP_NAME);
        if (rectangle == null)
        	size = new Dimension(300, 200);
        else  	  
        	size = rectangle.getSize();
        m_treeScrollPane.setPreferredSize (size);

		// Set the splitter.
		PrefOptions options = (PrefOptions)prefManager.getSystemOption(PREFOPTIONS_NAME);
		int pos = options.getSplitterPos();
		// Restores the divider from the value that save stored through setSplitterPos.
		m_splitPane.setDividerLocation(pos);
    }
    

    /** 
     * Close the dialog
     */
    private void closeDialog(WindowEvent evt) 
    {
        close();
    }
    
    /**
     * Close the dialog and store the size and position
     */
    public void close ()
    {
    	// save runs before dispose, so it reads the bounds and divider location of the still-live
    	// components.
    	setVisible (false);
    	save ();
        dispose ();
    }

    /**
     * Set the OSOption to display. This is equivalent to calling setOSOptions(new OSOption[] {option});
     */
    public void setOSOption (OSOption option)
    {
    	OSOption options[] = new OSOption[] {option};
   		setOSOptions (options);
    }

    /**
     * Set the OSOptions to display
     */
    public void setOSOptions (OSOption options[])
    {
    	m_treeModel.setOSOptions (options);
    	// Row 0 is the root, and expanding it shows the options under it.
    	m_optionTree.expandRow (0);
    }

    /**
     * Get the OSOption to display. This is equivalent to calling getOSOptions()[0];
     */
    public OSOption getOSOption ()
    {
    	// Throws ArrayIndexOutOfBoundsException if the model holds an empty array.
    	return m_treeModel.getOSOptions()[0];
    }

    /**
     * Get the OSOptions to display
     */
    public OSOption[] getOSOptions ()
    {
    	return m_treeModel.getOSOptions ();
    }
    
    /**
     * Save the panel bounds and splitter position to the preferences
     */
    public void save ()
    {
        // Save preference information...
        OSPrefManager prefManager = OSPrefManager.getDefault();
        PrefOptions sysOptions = (PrefOptions)prefManager.getSystemOption (PREFOPTIONS_NAME);

		// Get right component size and remember.
    	OSWindowRectangle rectangle = new OSWindowRectangle();
    	rectangle.setBounds (m_tableScrollPane.getBounds());
    	prefManager.addRectangle (RIGHTCOMP_NAME, rectangle);
    	
		// Get left component size and remember
    	rectangle = new OSWindowRectangle();
    	rectangle.setBounds (m_treeScrollPane.getBounds());
    	prefManager.addRectangle (LEFTCOMP_NAME, rectangle);
    	
    	// Set divider location.
    	int pos = m_splitPane.getDividerLocation ();
    	// If a listener vetoes the change, the divider position is not stored, while the two
    	// rectangles are already saved.
    	try {
    		sysOptions.setSplitterPos (pos);
    	}
    	catch (PropertyVetoException ex) {
    	}
    }

   /**
    * @param args the command line arguments
    */
    public static void main (String args[]) 
    {
      // The dialog is modal, so show blocks until it is closed; then its owner goes too.
      JFrame owner = new JFrame();
      new PrefOptionsEditor (owner, true).show();
      owner.dispose();
    }

    
// This method is called as a property is being changed in the PrefOptions.
public void propertyChange (PropertyChangeEvent evt) 
{
}

public void show ()
{
	super.show();
}

    
}
