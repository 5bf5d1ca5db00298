package com.briterel.powerassist.feature.results;

import factory.ProvisionFactory;
import validation.ProvisionChecks;

public final class ResultViewModelKeyResolver implements ProvisionFactory {
  /**
   * Reads the name from ResultViewModelClassName, so a rename needs only that string changed.
   */
  public static String getViewModelKey() {
    return ProvisionChecks.checkNotNull(ResultViewModelClassName.getViewModelClassName());
  }
}
