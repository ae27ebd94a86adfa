/*
 * Builds the two columns of a preference table. Column 0 renders property names with the
 * descriptor's short description as tooltip. Column 1 renders and edits values through the
 * property editor that the table model supplies for each row's type. Both renderer and editor need
 * the table's model to be a PrefTableModel, and both keep one PropertyEditor per property type, so
 * each use first calls init with the row's descriptor (for PrefEditorSupport) and then setValue.
 */
package com.torrofen.uipref;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.beaninfo.PrefEditorSupport;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The <code>PrefColumnModel</code> class implements the column model for
 * a preference table: a property name column and a value column.
 *
 */
public class PrefColumnModel extends DefaultTableColumnModel {
	public static final long serialVersionUID = 1L;

	private static final String COL_LABEL_PROP = "Property";
	private static final String COL_LABEL_DESC = "Description";
	private static final String COL_LABEL_VALUE = "Value";
	
	private static final int minColWidth = 150;
	
	public PrefColumnModel() {
	    // A missing bundle or key throws MissingResourceException, and construction fails.
	    ResourceBundle rb = ResourceBundle.getBundle("com.torrofen.uipref.PrefProperties");

	    TableColumn column1 = new TableColumn(0);
	    column1.setHeaderValue(rb.getString("PrefColumnModel.propColumn.label"));
	    column1.setPreferredWidth(minColWidth);
	    column1.setCellRenderer(new PrefNameRenderer());
	    addColumn(column1);
	    
	    TableColumn column2 = new TableColumn(1);
	    column2.setHeaderValue(rb.getString("PrefColumnModel.valColumn.label"));
	    // The value column prefers twice the name column's width: 300 against 150.
	    column2.setPreferredWidth(2*minColWidth);
	    column2.setCellEditor(new PrefValueEditor());
	    column2.setCellRenderer(new PrefValueRenderer());
	    addColumn(column2);
	}
	
	class PrefNameRenderer extends DefaultTableCellRenderer {

		public static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent(JTable table,
	            Object value,
	            boolean isSelected,
	            boolean hasFocus,
	            int row,
	            int column
	        )
	    {
			PrefTableModel model = (PrefTableModel) table.getModel();
	        // getPropertyDescriptor must answer non-null for every row, since the tooltip is read
	        // from it unchecked.
	        setToolTipText(model.getPropertyDescriptor(row).getShortDescription());
	        // DefaultTableCellRenderer keeps this as the unselected colour, so selected rows still
	        // take the table's selection colour.
	        setBackground(UIManager.getColor("control"));
	        return super.getTableCellRendererComponent(
	            table,
	            value,
	            isSelected,
	            hasFocus,
	            row,
	            column);
	    }
	}
	
	class PrefValueRenderer implements TableCellRenderer {
	    private DefaultTableCellRenderer m_renderer;
	    private PropertyEditor m_editor;
	    private Component m_comp;
	    private Hashtable<Class<?>, PropertyEditor> m_editors;
	    private Class<?> m_type;
	    private Border m_selectedBorder;
	    private Border m_emptyBorder;
	    
		public PrefValueRenderer() {
	    	m_renderer = new DefaultTableCellRenderer();
	        m_editors = new Hashtable<Class<?>, PropertyEditor>();
		}
		
	    public Component getTableCellRendererComponent(JTable table,
	                                                   Object value,
	                                                   boolean isSelected,
	                                                   boolean hasFocus,
	                                                   int row,
	                                                   int column
	    )
	    {
	        PrefTableModel model = (PrefTableModel)table.getModel();
	        m_type = model.getPropertyType(row);
	        if (m_type != null) {
	            // One editor serves every row of the same type, which is why setValue and init run
	            // on every render.
	            m_editor = m_editors.get(m_type);
	            if (m_editor == null) {
	                m_editor = model.getPrefEditor(row);
	                if (m_editor != null) {
	                    m_editors.put(m_type, m_editor);
	                }
	            }
	        } else {
	            // Rows without a type drop straight to the default text renderer.
	            m_editor = null;
	        }
	        if (m_editor != null) {
	            if (m_editor instanceof PrefEditorSupport) {
	                ((PrefEditorSupport) m_editor).init(model.getPropertyDescriptor(row));
	            }
	            m_editor.setValue(value);
	            // The custom editor component is itself shown as the renderer; with no custom
	            // editor, the default renderer draws the value.
	            m_comp = m_editor.getCustomEditor();
	            if (m_comp != null) {
	                // Enabled only on the selected row, so the other rows look inert.
	                m_comp.setEnabled(isSelected);

		            if (m_comp instanceof JComponent) {
	                    if (isSelected) {
			                if (m_selectedBorder == null) {
			                    m_selectedBorder = BorderFactory.createLineBorder(table.getSelectionBackground(), 1);
			                }
			                ((JComponent) m_comp).setBorder(m_selectedBorder);
		                } else {
		                    if (m_emptyBorder == null) {
		                        // The one-pixel empty border matches the one-pixel line border of
		                        // selection, so the component keeps its size when the row is
		                        // selected.
		                        m_emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		                    }
		                    ((JComponent) m_comp).setBorder(m_emptyBorder);
		                }
		            }
	                m_comp.setBackground(UIManager.getColor("control"));
	                return m_comp;
	            }
	        }
	        m_comp = m_renderer.getTableCellRendererComponent(
	            table,
	            value,
	            isSelected,
	            hasFocus,
	            row,
	            column);
	        // Set after the default renderer has run, so this colour stays on the cell even when
	        // the row is selected.
	        m_comp.setBackground(UIManager.getColor("control"));
	        return m_comp;
	    }
	    
	    
	    public PropertyEditor getPropertyEditor() {
	        // Answers the editor used by the most recent render, or null.
	        return m_editor;
	    }
	}

	/**
	 * Edits a value in the custom editor of the row's property editor. The
	 * edit ends, and the value goes to the model, when the editor's value
	 * changes.
	 */
	class PrefValueEditor extends AbstractCellEditor implements TableCellEditor, PropertyChangeListener {
		public static final long serialVersionUID = 1L;

	    private PropertyEditor m_editor;
	    // One editor a type, so that an editor keeps its state (the recent
	    // colours of the colour editor) from one edit to the next.
	    private Hashtable<Class<?>, PropertyEditor> m_editors = new Hashtable<Class<?>, PropertyEditor>();

	    public Component getTableCellEditorComponent(JTable table,
	                                                 Object value,
	                                                 boolean isSelected,
	                                                 int row,
	                                                 int column
	    )
	    {
	        PrefTableModel model = (PrefTableModel)table.getModel();
	        Class<?> type = model.getPropertyType(row);
	        m_editor = m_editors.get(type);
	        if (m_editor == null) {
	            m_editor = model.getPrefEditor(row);
	            // Caching keeps an editor's state between edits, because the same instance returns
	            // for every row of that type.
	            m_editors.put(type, m_editor);
	        }
	        if (m_editor instanceof PrefEditorSupport) {
	            ((PrefEditorSupport) m_editor).init(model.getPropertyDescriptor(row));
	        }
	        m_editor.setValue(value);
	        // The listener is attached for this edit only; stopCellEditing and cancelCellEditing
	        // detach it, otherwise each later edit with the same cached editor would add it again.
	        m_editor.addPropertyChangeListener(this);
	        return m_editor.getCustomEditor();
	    }

	    public Object getCellEditorValue() {
	        return m_editor.getValue();
	    }

	    /**
	     * Any change the editor reports ends the edit at once, so a single pick in the custom
	     * editor commits the value through getCellEditorValue.
	     */
	    public void propertyChange(PropertyChangeEvent evt) {
	        stopCellEditing();
	    }

	    public boolean stopCellEditing() {
	        // Detached before the superclass notifies the table, which then reads
	        // getCellEditorValue and stores the value in the model.
	        m_editor.removePropertyChangeListener(this);
	        return super.stopCellEditing();
	    }

	    public void cancelCellEditing() {
	        m_editor.removePropertyChangeListener(this);
	        super.cancelCellEditing();
	    }
	}
}
