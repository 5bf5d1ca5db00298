/*
 * Hooks Hilt field injection into ResultActivity through BaseActivity. The constructor adds a
 * context-available listener whose callback calls inject(). inject() fetches the component that a
 * lazily created ActivityComponentManager holds, casts it to ResultActivityInjector and injects
 * this instance as a ResultActivity. Only the first inject() call does anything, and the ViewModel
 * factory is Hilt's activity factory around BaseActivity's.
 */
package com.briterel.powerassist.feature.results;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ResultHiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Use {@link #getComponentManager()} to access this. This is lazily created so make sure you
   * always use the getter. Once accessed it will be created only once and will remain.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Lock to make sure component manager creation is only performed once.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it; the concrete subclass must
   * be a ResultActivity for the cast in inject() to succeed.
   */
  ResultHiltActivity() {
    super();

    setupInjection();
  }

  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  @NonNull
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Reached at most once per instance: the second null check under the lock stops a racing
          // thread from building a second manager.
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
  @NonNull
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ResultActivityInjector) generatedComponent()).injectActivity((ResultActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void setupInjection() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  /**
   * Creates the manager on first use through getComponentManager.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
