/*
 * Returns ResultViewModelClassName's constant after Dagger's not-null check, which the non-null
 * literal always passes.
 */
package com.briterel.powerassist.feature.results;

import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class ResultViewModelKeyResolver implements ProvisionFactory {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(ResultViewModelClassName.getViewModelClassName());
  }
}
