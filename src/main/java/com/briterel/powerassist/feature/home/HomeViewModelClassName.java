/*
 * Returns the fully qualified name of HomeViewModel as a constant string.
 */
package com.briterel.powerassist.feature.home;

public final class HomeViewModelClassName {
  public static String getViewModelClassName() {
    return "com.briterel.powerassist.feature.home.HomeViewModel";
  }
}
