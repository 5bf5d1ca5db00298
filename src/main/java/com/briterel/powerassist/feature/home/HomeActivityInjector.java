/*
 * Declares the single method a component implements to inject a HomeActivity's fields.
 */
package com.briterel.powerassist.feature.home;

public interface HomeActivityInjector {
  void injectActivity(HomeActivity activity);
}
