package com.torrofen.uipref;

import java.util.HashMap;

/**
 * A top-level OSOption that contains information about
 * stored windows. OSWindowSaver uses a named Rectangle
 * to save position and bounds. 
 * 
 * @see OSOption
 * 
 */

public class OSWindowSaver extends OSOption {

    /** Property to get all stored rectangles. */
    public static final String PROP_RECTANGLES = "rectangles";

    /** Property to change a particular rectangle. */
    public static final String PROP_RECTANGLE = "rectangle";

	private HashMap<String, OSWindowRectangle> m_rectangles;
	
	public OSWindowSaver() {
		m_rectangles = new HashMap<String, OSWindowRectangle>();
	}

	/**
	 * Answers the collection of all rectangles. 
	 */
	public OSWindowRectangle[] getRectangles() {
		Object[] vals = m_rectangles.values().toArray();
		OSWindowRectangle[] ans = new OSWindowRectangle[vals.length];
		System.arraycopy(vals, 0, ans, 0, vals.length);
		return ans;
	}
	
	/**
	 * Sets ALL rectangles.
	 * 
	 * @param val A list of rectangles to be stored.
	 */
	public void setRectangles(OSWindowRectangle[] val) {
		if (val != null) {
			OSWindowRectangle[] prev = getRectangles();
			for (int ix = 0; ix < val.length; ix++) {
				m_rectangles.put(val[ix].getName(), val[ix]);
			}
			firePropertyChange(PROP_RECTANGLES, prev, getRectangles());
		}
	}
	
	/**
	 * Adds a rectangle to the saver store.
	 * 
	 * @param name The storage key for the rectangle. If a rectangle
	 * whose name is already stored, it will be replaced.
	 * 
	 * @param rect The rectangle to store; it is renamed to the key.
	 */
	public void addRectangle(String name, OSWindowRectangle rect) {
		if (name != null && rect != null) {
			OSWindowRectangle prev = m_rectangles.get(name);
			rect.setName(name);
			m_rectangles.put(name, rect);
			firePropertyChange(PROP_RECTANGLE, prev, rect);
			return;
		}
		throw new IllegalArgumentException();
	}
	
	public OSWindowRectangle getRectangle(String name) {
		if (name == null) {
			throw new IllegalArgumentException();
		}
		return m_rectangles.get(name);
	}

	public void removeRectangle(String name) {
		if (name == null) {
			throw new IllegalArgumentException();
		}
		OSWindowRectangle prev = m_rectangles.get(name);
		m_rectangles.remove(name);
		firePropertyChange(PROP_RECTANGLE, prev, null);
	}

	public void clear() {
		OSWindowRectangle[] rects = getRectangles();
		m_rectangles.clear();
		firePropertyChange(PROP_RECTANGLES, rects, getRectangles());
	}
}
