/*
 * Ids of bindable properties for this package; 0, named _all, means every property.
 */
package com.mitanix.feature_about;

public class BR {
  public static final int _all = 0;

  public static final int drawerArrowStyle = 1;

  public static final int obj = 2;

  public static final int title = 3;

  public static final int vm = 4;
}
