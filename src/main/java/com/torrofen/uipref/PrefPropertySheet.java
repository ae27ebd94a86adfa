/*
 * Shows a bean's properties as tables on tabs along the bottom of a scrolled tabbed pane.
 * Constructing the panel registers the Pref* editors for common types with PropertyEditorManager.
 * setPrefBean clears the tabs and rebuilds them: createTable builds a filtered PrefTableModel for
 * standard and for expert properties, and only a table with rows gets a tab. propTable raises a
 * row's height whenever that row's custom editor is taller than ROW_HEIGHT.
 */
package com.torrofen.uipref;

import com.jgoodies.plaf.plastic.PlasticTheme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.beaninfo.PrefBooleanEditor;
import javax.swing.beaninfo.PrefColorEditor;
import javax.swing.beaninfo.PrefFontEditor;
import javax.swing.beaninfo.PrefIntegerEditor;
import javax.swing.beaninfo.PrefNumberEditor;
import javax.swing.beaninfo.PrefObjectEditor;
import javax.swing.beaninfo.PrefPlasticThemeEditor;
import javax.swing.beaninfo.PrefStringEditor;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * A custom property sheet for preferences.
 */
public class PrefPropertySheet extends JPanel 
{
    public static final long serialVersionUID = 1L;
    
    /**
     * Base height for every row; a row only ever grows above it, never shrinks below.
     */
    private static final int ROW_HEIGHT = 20;

    private JScrollPane m_jScrollPane;
    private JTabbedPane m_jTabbedPane;
    private Object         m_prefBean;
    private PrefColumnModel   m_columnModel;
    private PrefTableModel    m_tableModel;
    
    
    public PrefPropertySheet () 
    {
        super();
        initComponents();
        registerPropertyEditors();
    }

    
    private void initComponents() 
    {
        m_jScrollPane = new JScrollPane ();
        m_jTabbedPane = new JTabbedPane();

        setLayout (new BorderLayout());
        m_jTabbedPane.setTabPlacement (JTabbedPane.BOTTOM);
        m_jScrollPane.setViewportView (m_jTabbedPane);
        add (m_jScrollPane, BorderLayout.CENTER);
    }

    
    /**
     * Registration is JVM-wide, so it sets the editor for these types in every later
     * PropertyEditorManager lookup. A later constructor call re-registers the same classes.
     */
    private void registerPropertyEditors() 
    {
        // Register the editors for the default property types
        PropertyEditorManager.registerEditor(Color.class, PrefColorEditor.class);
        PropertyEditorManager.registerEditor(Font.class, PrefFontEditor.class);

        PropertyEditorManager.registerEditor(Boolean.class, PrefBooleanEditor.class);
        PropertyEditorManager.registerEditor(boolean.class, PrefBooleanEditor.class);

        PropertyEditorManager.registerEditor(Integer.class, PrefIntegerEditor.class);
        PropertyEditorManager.registerEditor(int.class, PrefIntegerEditor.class);

        PropertyEditorManager.registerEditor(Float.class, PrefNumberEditor.class);
        PropertyEditorManager.registerEditor(float.class, PrefNumberEditor.class);
        
        PropertyEditorManager.registerEditor(String.class, PrefStringEditor.class);

        PropertyEditorManager.registerEditor(PlasticTheme.class, PrefPlasticThemeEditor.class);
        
        // Fallback editor for any other type.
     	PropertyEditorManager.registerEditor(Object.class, PrefObjectEditor.class);
    }


	/**
	 * Returns null when the bean is null or when no property passes the filter, so the caller
	 * never adds an empty tab.
	 */
	protected JTable createTable (int filter, Object bean)
	{
		if (bean == null)
			return null;
		
		PrefTableModel model = new PrefTableModel ();
		model.setObject(bean);
		model.filterTable (filter);
		int count = model.getRowCount ();
		if (count == 0)
			return null;
		
		PrefColumnModel columnModel = new PrefColumnModel();
		JTable table = new propTable(model);

        table.setBackground (UIManager.getColor ("control"));
        table.setColumnSelectionAllowed (true);
        table.setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setRowHeight (ROW_HEIGHT);
        // This column model replaces the default one that JTable built from the table model.
        table.setColumnModel (columnModel);
        
        // Add the table model listener
        model.addTableModelListener (table);
        // The event reaches propTable.tableChanged, which sets the row heights for the new rows.
        model.fireTableDataChanged ();
        
        return table;
	}
	
    /**
     * Set the bean to display
     */
    protected void setPrefBean(Object prefBean)
    {
        m_prefBean = prefBean;
        if (m_prefBean != null) {
        	// The old tabs are removed first, so each bean's tabs replace the previous bean's tabs
        	// rather than adding to them.
        	m_jTabbedPane.removeAll ();
        	
			// Create the tables for the bean (1 = standard, 2 = expert properties)
			JTable standardPropTable = createTable (1, m_prefBean);
			JTable expertPropTable = createTable (2, m_prefBean);
			
			ResourceBundle resources = ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties");
			
			// For example, a bean with standard properties but no expert ones gets a single tab.
			if (standardPropTable != null) {
				standardPropTable.setVisible (true);
	    		m_jTabbedPane.addTab (resources.getString("PrefPropertySheet.standardProps.label"), null, standardPropTable, resources.getString("PrefPropertySheet.standardProps.tip"));
			}
				
			if (expertPropTable != null) {
				expertPropTable.setVisible (true);
	    		m_jTabbedPane.addTab (resources.getString("PrefPropertySheet.expertProps.label"), null, expertPropTable, resources.getString("PrefPropertySheet.expertProps.tip"));
			}
        }
        else {
        	// A null bean leaves the sheet empty.
        	m_jTabbedPane.removeAll ();
        }
    }
    
    
    /**
     * This property table handles the listening for the data changed.
     */
    class propTable extends JTable implements TableModelListener
    {
    	public static final long serialVersionUID = 1L;

		public propTable (PrefTableModel model)
		{
			super (model);
		}
    	
		/**
		 * After the superclass has handled the event, every row goes back to ROW_HEIGHT, and then
		 * each row is raised to fit its editor.
		 */
		public void tableChanged (TableModelEvent e)
		{
			super.tableChanged (e);
            // Update the row heights based on the editor
			setRowHeight (ROW_HEIGHT);
			// For example, a custom editor with a preferred height of 28 makes its row 28 high,
			// while one of 16 leaves the row at 20.
			for (int row = 0; row < getRowCount(); row++) {
				// Rows with no editor or no custom editor component keep the base height.
				PropertyEditor editor = ((PrefTableModel)getModel()).getPrefEditor (row);
				if (editor != null) {
					Component comp = editor.getCustomEditor ();
					if (comp != null) {
						Dimension pref = comp.getPreferredSize();
						if (pref.height > ROW_HEIGHT) {
							setRowHeight (row, pref.height);
						}
					}
				}
			}
		}
    }

}
