/*
 * Returns the HomeViewModel class name after Dagger's not-null check, which the constant literal
 * always passes.
 */
package com.briterel.powerassist.feature.home;

import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class HomeViewModelKeyResolver implements ProvisionFactory {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(HomeViewModelClassName.getViewModelClassName());
  }
}
