package com.briterel.powerassist.feature.home;

import checks.NullChecks;

public final class HomeViewModelKeyResolver implements inject.Factory {
  /**
   * Reads the name from HomeViewModelClassName, so a rename needs only that string changed.
   */
  public static String getKeyClassName() {
    return NullChecks.checkNotNullFromProvides(HomeViewModelClassName.getViewModelClassName());
  }
}
