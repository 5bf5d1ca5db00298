package app.parts;

import app.util.FirebaseAnalyticsModel;

/** Sets the analytics model on a {@link PartsFragment}. */
public final class PartsFragmentMembersInjector {

  public static void injectDependency(PartsFragment instance, FirebaseAnalyticsModel firebaseAnalyticsModel) {
    // Assigns the field directly, so the field must be visible within app.parts.
    instance.firebaseAnalyticsModel = firebaseAnalyticsModel;
  }
}
