package com.torrofen.uipref;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.AbstractTableModel;

/**
 * The <code>PrefTableModel</code> class holds the properties of one
 * option: column 0 is the display name, column 1 the value.
 *
 */
public class PrefTableModel extends AbstractTableModel {
	public static final long serialVersionUID = 1L;

	private Object m_bean;
	private PropertyDescriptor[] m_allDescriptors = new PropertyDescriptor[0];
	private ArrayList<PropertyDescriptor> m_descriptors = new ArrayList<PropertyDescriptor>();

	/**
	 * Sets the bean whose own properties are shown; those of OSOption
	 * itself are left out, as OSOption.getOption leaves them out.
	 */
	public void setObject(Object bean) {
		m_bean = bean;
		try {
			m_allDescriptors = Introspector.getBeanInfo(bean.getClass(), OSOption.class).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			m_allDescriptors = new PropertyDescriptor[0];
		}
		m_descriptors.clear();
		fireTableDataChanged();
	}

	/**
	 * Keeps the standard (1) or the expert (2) properties, sorted by
	 * display name. Hidden properties are in neither.
	 */
	public void filterTable(int filter) {
		m_descriptors.clear();
		for (int ix = 0; ix < m_allDescriptors.length; ix++) {
			PropertyDescriptor pd = m_allDescriptors[ix];
			if (!pd.isHidden() && pd.isExpert() == (filter == 2)) {
				m_descriptors.add(pd);
			}
		}
		Collections.sort(m_descriptors, new PropertyDescriptorComparator<PropertyDescriptor>());
		fireTableDataChanged();
	}

	public int getRowCount() {
		return m_descriptors.size();
	}

	public int getColumnCount() {
		return 2;
	}

	public PropertyDescriptor getPropertyDescriptor(int row) {
		return m_descriptors.get(row);
	}

	public Class<?> getPropertyType(int row) {
		return getPropertyDescriptor(row).getPropertyType();
	}

	/**
	 * Answers a new editor for the row: the descriptor's own editor class,
	 * else the one registered for the type, else the one for Object.
	 */
	public PropertyEditor getPrefEditor(int row) {
		PropertyDescriptor pd = getPropertyDescriptor(row);
		PropertyEditor editor = pd.createPropertyEditor(m_bean);
		if (editor == null) {
			editor = PropertyEditorManager.findEditor(pd.getPropertyType());
		}
		if (editor == null) {
			editor = PropertyEditorManager.findEditor(Object.class);
		}
		return editor;
	}

	public Object getValueAt(int row, int column) {
		PropertyDescriptor pd = getPropertyDescriptor(row);
		if (column == 0) {
			return pd.getDisplayName();
		}
		try {
			return pd.getReadMethod().invoke(m_bean);
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isCellEditable(int row, int column) {
		return column == 1 && getPropertyDescriptor(row).getWriteMethod() != null;
	}

	/**
	 * Writes the value through the property's setter. A setter that
	 * refuses it (PropertyVetoException) leaves the old value, which the
	 * row shows again.
	 */
	public void setValueAt(Object value, int row, int column) {
		if (!isCellEditable(row, column)) {
			return;
		}
		try {
			getPropertyDescriptor(row).getWriteMethod().invoke(m_bean, value);
		} catch (InvocationTargetException e) {
			// Refused by the bean: the value stays as it was.
		} catch (Exception e) {
			e.printStackTrace();
		}
		fireTableRowsUpdated(row, row);
	}
}
