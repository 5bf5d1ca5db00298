package com.briterel.powerassist.feature.results;

import checks.NullChecks;

public final class ResultViewModelKeyResolver implements inject.Factory {
  /**
   * Reads the name from ResultViewModelClassName, so a rename needs only that string changed.
   */
  public static String getKeyClassName() {
    return NullChecks.checkNotNullFromProvides(ResultViewModelClassName.getViewModelClassName());
  }
}
