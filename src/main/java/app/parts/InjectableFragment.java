/*
 * Base class for PartsFragment that wires it into Hilt. On the first attach it wraps the host
 * context in a component context, lazily builds one FragmentComponentManager behind a lock, and
 * injects the fragment once through PartsFragmentInjector. getContext and onGetLayoutInflater hand
 * out wrapped contexts so that lookups and inflated views see the fragment's component. The
 * ViewModel factory is Hilt's fragment factory, with the superclass factory as its delegate.
 */
package app.parts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that sets up Hilt injection for {@link PartsFragment}.
 */
public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Created on the first attach or getContext call and reused afterwards; onAttach(Activity)
     * checks the activity it wraps against a newly attached one.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked locking in getComponentManager never hands another thread a
     * half-built manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Both onAttach overloads call injectOnce, and this flag limits injection to one call.
     */
    private boolean injected = false;
    /**
     * Read from the Hilt flag when the wrapper is built; when true, getContext returns the wrapper
     * even before attach.
     */
    private boolean disableGetContextFix;

    /**
     * Package-private, so only classes in app.parts can subclass this fragment.
     */
    InjectableFragment() {}

    /**
     * Uses super.getContext() because the overridden getContext calls back into this method and
     * would recurse.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The unsynchronized check keeps later calls lock-free, and the second check inside the lock
     * stops two racing threads from each creating a manager.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Called at most once, under componentLock; subclasses may override it to supply another
     * manager.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * The flag is set before inject runs, so an exception thrown by inject is not retried on a
     * later attach.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((PartsFragmentInjector) generatedComponent()).inject((PartsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When a wrapper already exists, its activity must be the one now attaching; otherwise the
        // check fails with the message below.
        Preconditions.checkState(
                componentContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When both overloads run, the null check in ensureContext and the injected flag make the
        // second pass a no-op.
        ensureContext();
        injectOnce();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Before attach this returns null unless disableGetContextFix was set. Otherwise it always
        // returns the wrapped context.
        if (super.getContext() == null && !disableGetContextFix) {
            // For example, before attach with the flag false, super.getContext() is null and
            // callers get null rather than a wrapper.
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a wrapper of itself, so views inflated for this fragment
        // resolve through its component.
        return inflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
