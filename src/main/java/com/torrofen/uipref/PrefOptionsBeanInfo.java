package com.torrofen.uipref;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean Info for the PrefOptions.
 */
public class PrefOptionsBeanInfo extends SimpleBeanInfo {

  /**
   * The null customizer class means this bean has no customizer.
   */
  private static BeanDescriptor beanDescriptor = new BeanDescriptor  ( PrefOptions.class , null );

  /**
   * Each constant is a slot in properties. There are 7 slots and the values must stay unique and
   * below 7.
   */
  private static final int PROPERTY_options  = 0;
  private static final int PROPERTY_description  = 1;
  private static final int PROPERTY_icon  = 2;
  private static final int PROPERTY_beanContextProxy  = 3;
  private static final int PROPERTY_text  = 4;
  private static final int PROPERTY_splitterPos  = 5;
  private static final int PROPERTY_name  = 6;

  private static BeanDescriptor getBdescriptor(){
    return beanDescriptor;     }

  // Property array 
  private static PropertyDescriptor[] properties = new PropertyDescriptor[7];
  private static EventSetDescriptor[] eventSets = null;
  private static MethodDescriptor[] methods = null;

  static {
        // If any descriptor throws IntrospectionException, the empty catch leaves that slot and
        // every later slot null. Callers of getPropertyDescriptors can then see null entries.
        try {
            // Every property is marked hidden, so property sheets that honour the flag show none
            // of them.
            properties[PROPERTY_options] = new PropertyDescriptor ( "options", PrefOptions.class, "getOptions", "setOptions" );
            properties[PROPERTY_options].setHidden ( true );
            properties[PROPERTY_description] = new PropertyDescriptor ( "description", PrefOptions.class, "getDescription", "setDescription" );
            properties[PROPERTY_description].setHidden ( true );
            properties[PROPERTY_icon] = new PropertyDescriptor ( "icon", PrefOptions.class, "getIcon", "setIcon" );
            properties[PROPERTY_icon].setHidden ( true );
            // A null write method makes beanContextProxy read-only.
            properties[PROPERTY_beanContextProxy] = new PropertyDescriptor ( "beanContextProxy", PrefOptions.class, "getBeanContextProxy", null );
            properties[PROPERTY_beanContextProxy].setHidden ( true );
            properties[PROPERTY_text] = new PropertyDescriptor ( "text", PrefOptions.class, "getText", "setText" );
            properties[PROPERTY_text].setHidden ( true );
            properties[PROPERTY_splitterPos] = new PropertyDescriptor ( "splitterPos", PrefOptions.class, "getSplitterPos", "setSplitterPos" );
            properties[PROPERTY_splitterPos].setHidden ( true );
            properties[PROPERTY_name] = new PropertyDescriptor ( "name", PrefOptions.class, "getName", "setName" );
            properties[PROPERTY_name].setHidden ( true );
        }
        catch( IntrospectionException e) {}
  }

  private static PropertyDescriptor[] getPdescriptor(){
    return properties;     }

// EventSet descriptors 
    private static EventSetDescriptor[] getEdescriptor(){
    	return eventSets;
    }


// Method descriptors
    private static MethodDescriptor[] getMdescriptor(){
    return methods;     }

    /**
     * -1 means there is no default property or event.
     */
    private static final int defaultPropertyIndex = -1;
    private static final int defaultEventIndex = -1;

	/**
	 * Gets the bean's <code>BeanDescriptors</code>s.
	 *
	 * @return BeanDescriptor describing the editable
	 * properties of this bean.  May return null if the
	 * information should be obtained by automatic analysis.
	 */
	public BeanDescriptor getBeanDescriptor() {
		return getBdescriptor();
	}


	/**
	 * Gets the bean's <code>PropertyDescriptor</code>s.
	 *
	 * @return An array of PropertyDescriptors describing the editable
	 * properties supported by this bean.  May return null if the
	 * information should be obtained by automatic analysis.
	 * <p>
	 * If a property is indexed, then its entry in the result array will
	 * belong to the IndexedPropertyDescriptor subclass of PropertyDescriptor.
	 * A client of getPropertyDescriptors can use "instanceof" to check
	 * if a given PropertyDescriptor is an IndexedPropertyDescriptor.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		return getPdescriptor();
	}


	/**
	 * Gets the bean's <code>EventSetDescriptor</code>s.
	 *
	 * @return  An array of EventSetDescriptors describing the kinds of 
	 * events fired by this bean.  May return null if the information
	 * should be obtained by automatic analysis.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		return getEdescriptor();
	}


	/**
	 * Gets the bean's <code>MethodDescriptor</code>s.
	 *
	 * @return  An array of MethodDescriptors describing the methods 
	 * implemented by this bean.  May return null if the information
	 * should be obtained by automatic analysis.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		return getMdescriptor();
	}


	/**
	 * A bean may have a "default" property that is the property that will
	 * mostly commonly be initially chosen for update by human's who are 
	 * customizing the bean.
	 * @return  Index of default property in the PropertyDescriptor array
	 * 		returned by getPropertyDescriptors.
	 * <P>	Returns -1 if there is no default property.
	 */
	public int getDefaultPropertyIndex() {
		return defaultPropertyIndex;
	}


	/**
	 * A bean may have a "default" event that is the event that will
	 * mostly commonly be used by human's when using the bean. 
	 * @return Index of default event in the EventSetDescriptor array
	 *		returned by getEventSetDescriptors.
	 * <P>	Returns -1 if there is no default event.
	 */
	public int getDefaultEventIndex() {
		return defaultEventIndex;
	}


}
