/*
 * Declares the single method a component implements to inject a ResultActivity.
 */
package com.briterel.powerassist.feature.results;

public interface ResultActivityInjector {
  void injectActivity(ResultActivity activity);
}
