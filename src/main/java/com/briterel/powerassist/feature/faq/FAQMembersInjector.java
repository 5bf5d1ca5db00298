/*
 * Assigns the given FirebaseAnalyticsModel to the activity's field; null is stored unchanged.
 */
package com.briterel.powerassist.feature.faq;

import app.util.FirebaseAnalyticsModel;

public final class FAQMembersInjector {
  public static void injectActivity(FAQActivity instance,
      FirebaseAnalyticsModel firebaseAnalyticsModel) {
    instance.firebaseAnalyticsModel = firebaseAnalyticsModel;
  }
}
