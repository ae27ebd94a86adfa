/*
 * Holds one preference option: a label, a description, an icon and a name, plus child options kept
 * in a bean context that accepts only OSOption instances. getOption finds a child by class name,
 * or instantiates one, and fills its unset label, description and icon from its BeanInfo.
 * setOption drops the matching children and instantiates a fresh one. getOptions and setOptions
 * expose the children as a bean property, and the listener methods pass events on to
 * PropertyChangeSupport and VetoableChangeSupport objects owned by each instance.
 */
package com.torrofen.uipref;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;
import java.beans.beancontext.BeanContextSupport;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * An option is an encapsulation of user preferences that can be persisted 
 * with OSPrefManager.
 * 
 * @see OSPrefManager
 * 
 */
public class OSOption implements BeanContextProxy {

	/**
	 * Holds this option's children, and each instance gets its own context. It is also what
	 * getBeanContextProxy hands out, so OSPrefManager casts that proxy to BeanContext to reach the
	 * children.
	 */
	protected transient OptionBeanContext m_obc = new OptionBeanContext();
	/**
	 * Display text read by getText and toString; getOption fills it from the bean descriptor only
	 * while it is null.
	 */
	protected String m_label;
	protected String m_description;
	protected Icon m_icon;
    /**
     * Null means no loader was set, and getClassLoader then answers the system class loader.
     */
    protected ClassLoader m_classLoader;
    protected String m_name;

    /**
     * The default OSOption constructor.
     */
    public OSOption() {
        m_classLoader = null;
    }
    
	public void setIcon(Icon newIcon) {
		m_icon = newIcon;
	}
	
	public Icon getIcon() {
		return m_icon;
	}
	
	public void setText(String newLabel) {
		m_label = newLabel;
	}
	
	public String getText() {
		return m_label;
	}

	public void setDescription(String newDesc) {
		m_description = newDesc;
	}
	
	public String getDescription() {
		return m_description;
	}
	
	public void setName(String name) {
		m_name = name;
	}
	
	public String getName() {
		return m_name;
	}
	
    public void setClassLoader(ClassLoader classLoader) {
        m_classLoader = classLoader;
    }
    
    public ClassLoader getClassLoader() {
        if (m_classLoader == null) {
            return ClassLoader.getSystemClassLoader();
        }
        return m_classLoader;
    }
	
	/**
	 * If an option exists of the specififed type, it is returned,
	 * otherwise one is created.
	 * 
	 * @param className The name of the class of the desired child.
	 */
	protected OSOption getOption(String className, BeanContext obc) {

        OSOption child = null;
        Iterator al = obc.iterator();
        try {
        	// Class.forName without a loader argument resolves through the loader of OSOption's
        	// own class, not through m_classLoader.
        	Class trgClass = Class.forName(className);
			// The scan does not stop at the first hit, so when several children are instances of
			// the class (subclasses count) the last one in iteration order is returned.
			while (al.hasNext()) {
	            Object value = al.next();
	            if (value instanceof OSOption) {
	            	OSOption aChild = (OSOption) value;
	                if (trgClass.isInstance(aChild)) {
	                	child = aChild;
	                }
	            }
			}
	        if (child == null) {
	            // create a new peer
		    	Object o = obc.instantiateChild(className);
		    	if (o instanceof OSOption == false) {
		    		obc.remove(o);
		    		throw new IllegalArgumentException();
		    	} else {
		    		child = (OSOption) o;
		    	}
	        }
			BeanInfo bi;
			try {
				// Introspection stops at OSOption, so only the subclass's own features are
				// described; an IntrospectionException leaves bi null and the child undecorated.
				bi = Introspector.getBeanInfo(child.getClass(), OSOption.class);
			} catch(IntrospectionException e) {
				bi = null; // bean w/o introspection
			}
	        if (bi != null) {
				Image img = bi.getIcon(BeanInfo.ICON_COLOR_16x16);
				// Values the child already has win, whether set by its constructor or by earlier
				// calls; BeanInfo only fills the gaps.
				if (img != null && child.getIcon() == null) {
					child.setIcon(new ImageIcon(img));
				}
				
				BeanDescriptor bd = bi.getBeanDescriptor();
				// When the BeanInfo gives no display name, the descriptor answers the class's
				// short name, so a class a.b.Fonts gets the label Fonts.
				String lbl = bd.getDisplayName();
				if (lbl != null && child.getText() == null) {
					child.setText(lbl);
				}
				String desc = bd.getShortDescription();
				if (desc != null && child.getDescription() == null) {
					child.setDescription(desc);
				}
	        }
        } catch (ClassNotFoundException e) {
        	// An unknown class name and a failed instantiation both surface as
        	// IllegalArgumentException without a message.
        	throw new IllegalArgumentException();
		} catch (IOException e) {
	    	throw new IllegalArgumentException();
		}
        return child;
    }

	/**
	 * Replaces option of the specified type (if found).
	 * If no option of that specified type is found, one is added.
	 * 
	 * @param className The name of the class of the desired child.
	 * @exception IllegalArgumentException is thrown if className does not
	 * 			name a subclass of OSOption.
	 */
	protected OSOption setOption(String className, BeanContext obc) {
        // A copy of the members, so that removing does not upset the iteration.
        Iterator al = Arrays.asList(obc.toArray()).iterator();
        try {
        	Class trgClass = Class.forName(className);
			while (al.hasNext()) {
	            Object value = al.next();
	            if (value instanceof OSOption) {
	            	OSOption aChild = (OSOption) value;
	                if (trgClass.isInstance(aChild)) {
	                	// Every child that is an instance of the class, subclasses included, goes,
	                	// so afterwards the only such child is the new one.
	                	obc.remove(aChild);
	                }
	            }
			}
	        // create a new peer
	    	Object o = obc.instantiateChild(className);
	    	if (o instanceof OSOption == false) {
	    		obc.remove(o);
	    		throw new IllegalArgumentException();
	    	}
	    	// Unlike getOption, the new child gets no label, description or icon from its
	    	// BeanInfo.
	    	return (OSOption) o;
		} catch (IOException e) {
	    	throw new IllegalArgumentException();
		} catch (ClassNotFoundException e) {
	    	throw new IllegalArgumentException();
		}
        
    }

	public OSOption getOption(String className) {
		return getOption(className, m_obc);
	}

	public OSOption setOption(String className) {
		return setOption(className, m_obc);
	}

	/**
	 * Compacts the options to the front of the array in place: [A, x, B], with x not an option,
	 * becomes [A, B, B] with dx 2, and only the first two are copied out. An empty context gives
	 * an empty array, not null.
	 */
	public OSOption[] getOptions() {
		Object[] children = m_obc.toArray();
		int dx = 0;
		for (int ix = 0; ix < children.length; ix++) {
			if (children[ix] instanceof OSOption) {
				if (ix > dx) {
					children[dx] = children[ix];
				}
				dx++;
			}
		}
		// Chop off the unused portion and return it...
		OSOption[] options = new OSOption[dx];
		System.arraycopy(children, 0, options, 0, dx);
		return options;
	}

	/**
	 * Adds to the existing children without clearing them, and a null array is ignored. Together
	 * with getOptions this gives XMLEncoder and XMLDecoder a read/write options property through
	 * which the children can be written and restored.
	 */
	public void setOptions(OSOption[] options) {
		if (options != null) {
			for (int ix = 0; ix < options.length; ix++) {
				addOption(options[ix]);
			}
		}
	}
	
	protected void addOption(OSOption option) {
		// A null option fails the instanceof test in OptionBeanContext.add and is rejected with
		// IllegalArgumentException.
		m_obc.add(option);
	}

/**************** BeanContextProxy ****************/
	public BeanContextChild getBeanContextProxy() {
		// Handing out the context as proxy is what lets OSPrefManager treat this option's children
		// as a BeanContext.
		return m_obc;
	}

	/**************** PropertyChangeEvent support ****************/
	private PropertyChangeSupport m_propertySupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_propertySupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_propertySupport.removePropertyChangeListener(listener);
	}

	/**************** VetoableChangeEvent support ****************/
	private VetoableChangeSupport m_vetoableChangeSupport = new VetoableChangeSupport(
			this);

	public void addVetoableChangeListener(VetoableChangeListener listener) {
		m_vetoableChangeSupport.addVetoableChangeListener(listener);
	}

	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		m_vetoableChangeSupport.removeVetoableChangeListener(listener);
	}
	
	/*
	 * Change events...
	 */
	protected void firePropertyChange(String name, Object oldValue, Object newValue) {
		// PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting
		// a value to itself notifies no listener.
		m_propertySupport.firePropertyChange(name, oldValue, newValue);
	}
	
	public void firePropertyChange(String propertyName, int oldValue, int newValue) {
		m_propertySupport.firePropertyChange(propertyName, oldValue, newValue);
	}
	
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		m_propertySupport.firePropertyChange(propertyName, oldValue, newValue);
	}
	
	public void firePropertyChange(PropertyChangeEvent evt) {
		m_propertySupport.firePropertyChange(evt);
	}

	/*
	 * Vetoable change events...
	 */
	protected void fireVetoableChange(String name, Object oldValue, Object newValue)
	throws PropertyVetoException {
		// If a listener throws PropertyVetoException, the support tells the listeners it had
		// already notified that the value is reverted, and then the exception reaches the caller.
		m_vetoableChangeSupport.fireVetoableChange(name, oldValue, newValue);
	}
	
	protected void fireVetoableChange(String propertyName, int oldValue, int newValue)
	throws PropertyVetoException {
		m_vetoableChangeSupport.fireVetoableChange(propertyName, oldValue, newValue);
	}
	
	protected void fireVetoableChange(String propertyName, boolean oldValue, boolean newValue)
	throws PropertyVetoException {
		m_vetoableChangeSupport.fireVetoableChange(propertyName, oldValue, newValue);
	}
	
	protected void fireVetoableChange(PropertyChangeEvent evt)
	throws PropertyVetoException {
		m_vetoableChangeSupport.fireVetoableChange(evt);
	}
	
	/*
	 * Returns the displayname of this option if present. 
	 */
	public String toString() {
		// Answers null until a label is set or filled in from BeanInfo.
		return getText();
	}
	
	/*
	 * Implementation of a bean context to support option persistence.
	 */
	static class OptionBeanContext extends BeanContextSupport {
		public static final long serialVersionUID = 1L;
		
		public boolean add(Object bco) {
			// null also fails this test, so it is rejected along with non-options.
			if (bco instanceof OSOption == false) {
				// Only options can be added to an option's context.
				throw new IllegalArgumentException();
			}
			return super.add(bco);
		}
	}

}
