/*
 * Declares the one method a component implements to supply an FAQActivity's dependencies.
 */
package com.briterel.powerassist.feature.faq;

public interface FAQActivityInjector {
  void injectActivity(FAQActivity activity);
}
