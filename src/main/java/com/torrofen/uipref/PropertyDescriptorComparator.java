package com.torrofen.uipref;

import java.beans.FeatureDescriptor;
import java.util.Comparator;

/**
 * Sorts feature descriptors by their display names.
 * 
 */
public class PropertyDescriptorComparator<PropertyDescriptor> implements Comparator<PropertyDescriptor> {

  /** An empty constructor */
  public PropertyDescriptorComparator() {
  }

  /** Determines display name order */
  @Override
  public int compare(PropertyDescriptor objOne, PropertyDescriptor objTwo) {
    // The type parameter is only a type variable, so an argument that is not a FeatureDescriptor
    // throws ClassCastException.
    FeatureDescriptor one = (FeatureDescriptor) objOne;
    FeatureDescriptor two = (FeatureDescriptor) objTwo;

    String oneName = one.getDisplayName();
    String twoName = two.getDisplayName();
    // The order is case-sensitive by character code, unlike the Collator used in the tree.
    return oneName.compareTo(twoName);
  }
}
