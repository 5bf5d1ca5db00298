/*
 * Wires Hilt injection into FAQActivity. A context-available listener registered in the
 * constructor runs inject() during onCreate. inject() asks generatedComponent() for the component
 * held by a lazily created ActivityComponentManager, casts it to FAQActivityInjector and injects
 * this instance as an FAQActivity. The default ViewModel factory is replaced by Hilt's activity
 * factory wrapped around the superclass one.
 */
package com.briterel.powerassist.feature.faq;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class FAQHiltActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Use {@link #getComponentManager()} to access this. This is lazily created so make sure
   * you always use the getter. Once accessed it will be created only once and will remain.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;

  /**
   * Lock to make sure component manager creation is only performed once.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so the component call happens at most once per instance, even when inject() is
   * invoked again directly.
   */
  private boolean injected = false;

  FAQHiltActivity() {
    super();

    setupInjection();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @androidx.annotation.NonNull
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        // Second null check under the lock: a thread that lost the race finds the manager already
        // built and does not create another.
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @androidx.annotation.NonNull
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FAQActivityInjector) generatedComponent()).injectActivity((FAQActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
