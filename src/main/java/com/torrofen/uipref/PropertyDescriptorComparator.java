package com.torrofen.uipref;

import java.beans.FeatureDescriptor;
import java.util.Comparator;

/**
 * Sorts feature descriptors by their display names.
 * 
 */
public class PropertyDescriptorComparator<T extends FeatureDescriptor> implements Comparator<T> {

  /** An empty constructor */
  public PropertyDescriptorComparator() {
  }

  /** Determines display name order */
  @Override
  public int compare(T one, T two) {
    String oneName = one.getDisplayName();
    String twoName = two.getDisplayName();
    // The order is case-sensitive by character code, unlike the Collator used in the tree.
    return oneName.compareTo(twoName);
  }
}
