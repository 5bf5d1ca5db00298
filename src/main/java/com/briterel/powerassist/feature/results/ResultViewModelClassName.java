/*
 * Returns the fully qualified name of ResultViewModel as a constant string.
 */
package com.briterel.powerassist.feature.results;

public final class ResultViewModelClassName {
  public static String getViewModelClassName() {
    return "com.briterel.powerassist.feature.results.ResultViewModel";
  }
}
