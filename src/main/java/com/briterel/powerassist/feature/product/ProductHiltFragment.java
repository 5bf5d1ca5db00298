/*
 * Sets up Hilt injection for ProductFragment, driven by onAttach rather than the constructor. On
 * attach, initContext wraps the host context once through FragmentComponentManager. inject() then
 * casts the component from the lazily built FragmentComponentManager to ProductFragmentInjector
 * and injects this instance, guarded by a flag. getContext and onGetLayoutInflater hand out the
 * wrapped context instead of the raw one, and ViewModels come through Hilt's fragment factory.
 */
package com.briterel.powerassist.feature.product;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.product.ProductFragmentInjector;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ProductHiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  /**
   * Read once in initContext; while it is false, getContext returns null whenever the underlying
   * host context is null.
   */
  private boolean disableGetContextFix;

  /**
   * Use {@link #getComponentManager()} to access this. This is lazily created so make sure
   * you always use the getter. Once accessed it will be created only once and will remain.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Lock to make sure component manager creation is only performed once.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Unlike the activity classes, nothing is registered here; injection waits for onAttach.
   */
  ProductHiltFragment() {
    super();

  }

  /**
   * Ensures the context is setup properly, does not inject.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @androidx.annotation.NonNull
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @androidx.annotation.NonNull
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProductFragmentInjector) generatedComponent()).inject((ProductFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(@androidx.annotation.NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Before the first attach the wrapper is null and the check passes. On a later attach the
    // wrapped activity must be this same activity, otherwise IllegalStateException is thrown,
    // because the wrapper is never rebuilt.
    Preconditions.checkState(
            wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    );
    initContext();
    inject();
  }

  /**
   * Both onAttach overloads call initContext and inject; the null check in initContext and the
   * injected flag make a second call change nothing.
   */
  @Override
  public void onAttach(@androidx.annotation.NonNull Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  @androidx.annotation.NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @androidx.annotation.Nullable
  public Context getContext() {
    // Before any attach, super.getContext() is null and disableGetContextFix still has its default
    // false, so this returns null. After detach the same happens, unless the flag was read as
    // true; in that case the existing wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @androidx.annotation.CallSuper
  @Override
  @androidx.annotation.NonNull
  public LayoutInflater onGetLayoutInflater(@androidx.annotation.Nullable Bundle savedInstanceState) {
    // Delegate to the general Fragment.onGetLayoutInflater(savedInstanceState)
    // and wrap the resulting LayoutInflater such that it can be used for injected fragments.
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
