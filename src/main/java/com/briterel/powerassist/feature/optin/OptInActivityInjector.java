/*
 * Declares the single method a component implements to inject an OptInActivity.
 */
package com.briterel.powerassist.feature.optin;

public interface OptInActivityInjector {
  void injectActivity(OptInActivity activity);
}
