/*
 * Writes the given DataStorePreferences into the OptInActivity field; null is stored as given.
 */
package com.briterel.powerassist.feature.optin;

import preferences.DataStorePreferences;

public final class OptInMembersInjector {
  public static void injectActivity(OptInActivity instance, DataStorePreferences dataStorePreferences) {
    instance.dataStorePreferences = dataStorePreferences;
  }
}
