/*
 * Adds Hilt injection on top of BaseActivity for HomeActivity. The constructor registers a
 * context-available listener whose callback runs inject(). inject() pulls the activity component
 * from a lazily built ActivityComponentManager, casts it to HomeActivityInjector and injects this
 * instance as a HomeActivity, once per instance. getDefaultViewModelProviderFactory hands
 * BaseActivity's factory to Hilt's activity factory.
 */
package com.briterel.powerassist.feature.home;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class HomeHiltActivity extends base.BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Use {@link #getComponentManager()} to access this. This is lazily created so make sure you
   * always use the getter. Once accessed it will be created only once and will remain.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Lock to make sure component manager creation is only performed once.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Flipped to true before injection starts, so a later context-available callback or a direct
   * inject() call is a no-op.
   */
  private boolean injected = false;

  HomeHiltActivity() {
    super();

    setupInjection();
  }

  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  @androidx.annotation.NonNull
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Assigned only while holding componentManagerLock; the volatile field lets threads
          // reading outside the lock see the finished manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  @androidx.annotation.NonNull
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeActivityInjector) generatedComponent()).injectActivity((HomeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void setupInjection() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@androidx.annotation.NonNull Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  @androidx.annotation.NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The super factory here is BaseActivity's, and it is passed to Hilt's factory as the
    // delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
