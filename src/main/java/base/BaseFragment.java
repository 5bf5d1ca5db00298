/*
 * Creates the fragment's Hilt component lazily through FragmentComponentManager and injects
 * members on first attach, casting the component to the injector interface that matches the
 * fragment's concrete class. The view model factory wraps the default factory with Hilt's fragment
 * factory.
 */
package base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.history.HistoryFragment;
import app.history.HistoryFragmentInjector;
import app.emissions.EmissionsFragmentInjector;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import emissions.EmissionsFragment;
import settings.SettingsFragment;
import settings.SettingsFragmentInjector;

/**
 * Base of the fragments that the fragment component injects on attach and whose view models come
 * from the graph.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    private final FragmentComponentManager componentManager = new FragmentComponentManager(this);
    /**
     * Prevents a second injection when the same instance attaches again, for example after being
     * detached and reattached.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            inject(generatedComponent());
        }
    }

    private void inject(Object component) {
        // Only History, Emissions and Settings fragments are routed here. Any other subclass
        // attaches without injection, and a component that lacks the matching interface throws
        // ClassCastException.
        if (this instanceof HistoryFragment) {
            ((HistoryFragmentInjector) component).inject((HistoryFragment) this);
        } else if (this instanceof EmissionsFragment) {
            ((EmissionsFragmentInjector) component).inject((EmissionsFragment) this);
        } else if (this instanceof SettingsFragment) {
            ((SettingsFragmentInjector) component).inject((SettingsFragment) this);
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
