/*
 * Extends java.awt.Rectangle with a name and with iconized and maximized flags. Each setter
 * reports its change to listeners through a PropertyChangeSupport owned by the instance, and
 * OSWindowSaver stores these rectangles keyed by name.
 */
package com.torrofen.uipref;

import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A Rectangle with name that can be persisted with
 * OSPrefManager.
 * 
 * 
 * @see OSOption
 * 
 */

public class OSWindowRectangle extends Rectangle {
	public static final long serialVersionUID = 1L;
	
	private String m_name;
	
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	
	private boolean m_iconized = false;	
	private boolean m_maximized = false;	

	public OSWindowRectangle() {
		// Starts as an empty string rather than null, so getName never answers null unless setName
		// is given null.
		m_name = "";
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		String prev = m_name;
		m_name = name;
		propertyChangeSupport.firePropertyChange("name", prev, m_name);
	}
	
	public boolean isIconized() {
		return m_iconized;
	}

	public void setIconized(boolean iconized) {
		boolean prev = m_iconized;
		m_iconized = iconized;
		// No event is sent when the flag keeps its value, because PropertyChangeSupport skips
		// equal old and new values.
		propertyChangeSupport.firePropertyChange("iconized", new Boolean(prev), new Boolean(m_iconized));
	}
	
	public boolean isMaximized() {
		return m_maximized;
	}

	public void setMaximized(boolean maximized) {
		boolean prev = m_maximized;
		m_maximized = maximized;
		propertyChangeSupport.firePropertyChange("maximized", new Boolean(prev), new Boolean(m_maximized));
	}
}
