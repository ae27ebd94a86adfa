/*
 * Describes the PrefExampleTextOptions bean to JavaBeans introspection through fixed, static data.
 * A static initializer builds five property descriptors into a shared array. Three of them take a
 * localized display name and tooltip from the PrefProperties bundle, and the other two are flagged
 * as expert. The descriptor getters return these static arrays and indexes as they stand. getIcon
 * loads an icon only on first request and caches it.
 */
package com.torrofen.uipref;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

/**
 * BeanInfo for the example text options.
 * @see com.torrofen.uipref.PrefExampleTextOptions
 */
public class PrefExampleTextOptionsBeanInfo extends SimpleBeanInfo {
    
    /**
     * Slots in the properties array; a property's position in the array is the order introspection
     * reports it in.
     */
    private static final int PROPERTY_helloColor = 0;
    private static final int PROPERTY_helloFont = 1;
    private static final int PROPERTY_helloScrollable = 2;
    private static final int PROPERTY_helloCount = 3;
    private static final int PROPERTY_helloText = 4;

    
    /**
     * Its length of 5 matches the slot constants 0 through 4.
     */
    private static PropertyDescriptor[] properties = new PropertyDescriptor[5];
    
    static {
        try {
        	// helloColor
        	properties[PROPERTY_helloColor] = 
			    new PropertyDescriptor("helloColor", 
						                PrefExampleTextOptions.class,
						                "getHelloColor", 
						                "setHelloColor"); 
        	// A missing bundle or key throws the unchecked MissingResourceException, which the
        	// IntrospectionException handler below does not catch.
        	properties[PROPERTY_helloColor].setDisplayName(ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExampleTextOptions.helloColor.label"));   
        	properties[PROPERTY_helloColor].setShortDescription(ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExampleTextOptions.helloColor.description"));     
        	
        	// helloFont
        	properties[PROPERTY_helloFont] = 
			    new PropertyDescriptor("helloFont", 
						                PrefExampleTextOptions.class,
						                "getHelloFont", 
						                "setHelloFont"); 
        	properties[PROPERTY_helloFont].setDisplayName(ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExampleTextOptions.helloFont.label"));   
        	properties[PROPERTY_helloFont].setShortDescription(ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExampleTextOptions.helloFont.description"));     

        	// helloScrollable
        	properties[PROPERTY_helloScrollable] = 
			    new PropertyDescriptor("helloScrollable", 
						                PrefExampleTextOptions.class,
						                "getHelloScrollable", 
						                "setHelloScrollable"); 
        	// No display name is set here, so the descriptor falls back to its programmatic name,
        	// "helloScrollable".
        	properties[PROPERTY_helloScrollable].setExpert(true);
        	
        	// helloCount
        	properties[PROPERTY_helloCount] = 
			    new PropertyDescriptor("helloCount", 
						                PrefExampleTextOptions.class,
						                "getHelloCount", 
						                "setHelloCount"); 
        	properties[PROPERTY_helloCount].setExpert(true);    
        	
        	// helloText
        	properties[PROPERTY_helloText] = 
			    new PropertyDescriptor("helloText", 
						                PrefExampleTextOptions.class,
						                "getHelloText", 
						                "setHelloText"); 
        	properties[PROPERTY_helloText].setDisplayName(ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExampleTextOptions.helloText.label"));   
        	properties[PROPERTY_helloText].setShortDescription(ResourceBundle.getBundle("com/torrofen/uipref/PrefProperties").getString("PrefExampleTextOptions.helloText.description"));     

        } 
        catch(IntrospectionException ex) {
        }

    }

    /**
     * Null tells the Introspector to find event sets by automatic analysis instead.
     */
    private static EventSetDescriptor[] eventSets = null;

    /**
     * Null means methods are likewise found by automatic analysis.
     */
    private static MethodDescriptor[] methods = null;

    /**
     * Cache for each loaded image; it stays null until getIcon first loads it.
     */
    private static Image iconColor16 = null;
    private static Image iconColor32 = null;
    private static Image iconMono16 = null;
    private static Image iconMono32 = null;
    /**
     * Only the 16x16 color icon has a resource path, so getIcon returns null for the other three
     * kinds.
     */
    private static String iconNameC16 = "icons/exampleTextOptions.gif";
    private static String iconNameC32 = null;
    private static String iconNameM16 = null;
    private static String iconNameM32 = null;

    /**
     * -1 means the bean has no default property or event.
     */
    private static int defaultPropertyIndex = -1;
    private static int defaultEventIndex = -1;

    public PropertyDescriptor[] getPropertyDescriptors() {
        return properties;
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        return eventSets;
    }

	
    public MethodDescriptor[] getMethodDescriptors() {
        return methods;
    }

    public int getDefaultPropertyIndex() {
        return defaultPropertyIndex;
    }

    public int getDefaultEventIndex() {
        return defaultEventIndex;
    }

    /**
     * Maps each BeanInfo icon constant to its path and cache field. A null path returns null.
     * Otherwise the image comes from SimpleBeanInfo.loadImage on the first call and from the cache
     * after that. For example, the first ICON_COLOR_16x16 request loads
     * icons/exampleTextOptions.gif relative to this class, and later requests return the same
     * Image. Any other type value returns null.
     */
    public java.awt.Image getIcon(int type) {
		    switch (type) {
	    case BeanInfo.ICON_COLOR_32x32: 
		  if (iconNameC32 == null)
		    return null;
		  else {
		    if (iconColor32 == null)
		      iconColor32 = loadImage(iconNameC32);
		    return iconColor32;
		  }
	    case BeanInfo.ICON_COLOR_16x16: 
		  if (iconNameC16 == null)
		    return null;
		  else {
		    if (iconColor16 == null)
		      iconColor16 = loadImage(iconNameC16);
		    return iconColor16;
		  }
	    case BeanInfo.ICON_MONO_32x32: 
		  if (iconNameM32 == null)
		    return null;
		  else {
		    if (iconMono32 == null)
		      iconMono32 = loadImage(iconNameM32);
		    return iconMono32;
		  }
	    case BeanInfo.ICON_MONO_16x16: 
		  if (iconNameM16 == null)
		    return null;
		  else {
		    if (iconMono16 == null)
		      iconMono16 = loadImage(iconNameM16);
		    return iconMono16;
		  }
	default: return null;
    }

  	}

}
