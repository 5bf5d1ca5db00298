/*
 * Assigns the given DataStorePreferences to the HomeActivity field; a null argument passes
 * straight through.
 */
package com.briterel.powerassist.feature.home;

import preferences.DataStorePreferences;

public final class HomeMembersInjector {
  public static void injectActivity(HomeActivity instance, DataStorePreferences dataStorePreferences) {
    instance.dataStorePreferences = dataStorePreferences;
  }
}
