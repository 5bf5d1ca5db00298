/*
 * Stores the given DataStorePreferences in the activity's dataStorePreferences field; a null
 * argument is stored as is.
 */
package com.briterel.powerassist.feature.analytic;

import preferences.DataStorePreferences;

public final class AnalyticReportingOptInMembersInjector {
  public static void injectActivity(AnalyticReportingOptInActivity instance,
      DataStorePreferences dataStorePreferences) {
    instance.dataStorePreferences = dataStorePreferences;
  }
}
