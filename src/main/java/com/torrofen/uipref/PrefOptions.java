/*
 * PrefOptions adds a splitter position, starting at 200, to an OSOption whose text comes from the
 * PrefProperties bundle. setSplitterPos first fires a vetoable change, so a veto from any listener
 * throws before the field changes. After that it assigns the value and notifies property-change
 * listeners.
 */
package com.torrofen.uipref;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeSupport;
import java.util.ResourceBundle;

/**
 * The system information that is maintained across sessions.
 */
public class PrefOptions extends OSOption 
{
	private int m_splitterPos;

	
	public PrefOptions ()
	{
		super ();
		
		String t = ResourceBundle.getBundle("com.torrofen.uipref.PrefProperties").getString("PrefOptions.text");
		setText (t);
		
		m_splitterPos = 200;
	}
	
	
	public int getSplitterPos ()
	{
		return m_splitterPos;
	}
	
	
	public void setSplitterPos (int splitterPos) 
	throws PropertyVetoException
	{
		int old = m_splitterPos;

		// Fire vetoable change
        m_vetoableChangeSupport.fireVetoableChange ("splitterPos", new Integer(old), new Integer(splitterPos));

		// This line runs only when no vetoable listener threw PropertyVetoException.
		m_splitterPos = splitterPos;

		// Fire property change
		m_propertyChangeSupport.firePropertyChange ("splitterPos", new Integer(old), new Integer(m_splitterPos));
	}
	
	
	public void addPropertyChangeListener(PropertyChangeListener listener) 
	{
		m_propertyChangeSupport.addPropertyChangeListener(listener);
	}

	
	public void removePropertyChangeListener(PropertyChangeListener listener) 
	{
		m_propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	
	/**
	 * Both support objects use this bean as the event source.
	 */
	private PropertyChangeSupport m_propertyChangeSupport = new PropertyChangeSupport (this);
	private VetoableChangeSupport m_vetoableChangeSupport = new VetoableChangeSupport (this);
	private OSWindowRectangle m_rect;
}
