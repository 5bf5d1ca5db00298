/*
 * Declares the single method a component implements to fill in an AnalyticReportingOptInActivity's
 * dependencies.
 */
package com.briterel.powerassist.feature.analytic;

public interface AnalyticReportingOptInActivityInjector {
  void injectActivity(AnalyticReportingOptInActivity activity);
}
