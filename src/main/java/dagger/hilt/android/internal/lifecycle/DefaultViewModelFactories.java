/*
 * The two static methods get the owner's component through GeneratedComponentManager, cast it to
 * an entry point, and ask its InternalFactoryFactory for a factory bound to that owner and its
 * default arguments. That factory checks the requested class name against the key set, and any
 * other class goes to the delegate. The owner must be a GeneratedComponentManager whose component
 * implements the matching entry point, or the casts throw ClassCastException.
 */
package dagger.hilt.android.internal.lifecycle;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Set;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.ViewModelLifecycle;

/**
 * View-model factories of activities and fragments: the graph's view models are built by a new
 * view-model component, with a SavedStateHandle holding the intent extras (activity) or the
 * arguments (fragment); any other view model goes to the default factory.
 */
public final class DefaultViewModelFactories {
    private DefaultViewModelFactories() {
    }

    /**
     * Implemented by the activity component.
     */
    public interface ActivityEntryPoint {
        InternalFactoryFactory getHiltInternalFactoryFactory();
    }

    /**
     * Implemented by the fragment component.
     */
    public interface FragmentEntryPoint {
        InternalFactoryFactory getHiltInternalFactoryFactory();
    }

    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        Object component = ((GeneratedComponentManager<?>) activity).generatedComponent();
        // An activity started without an intent gives null extras, so its SavedStateHandle starts
        // with no defaults.
        Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        return ((ActivityEntryPoint) component).getHiltInternalFactoryFactory().factory(activity, extras, delegate);
    }

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        Object component = ((GeneratedComponentManager<?>) fragment).generatedComponent();
        // getArguments() is null for a fragment given no arguments, and in that case the handle
        // starts empty.
        return ((FragmentEntryPoint) component).getHiltInternalFactoryFactory().factory(fragment, fragment.getArguments(), delegate);
    }

    /**
     * The names of the graph's view models and the builder of their component.
     */
    public static final class InternalFactoryFactory {
        /**
         * These are fully qualified class names, matched against modelClass.getName() when a view
         * model is requested.
         */
        private final Set<String> keys;
        private final ViewModelComponentBuilder builder;

        InternalFactoryFactory(Set<String> keys, ViewModelComponentBuilder builder) {
            this.keys = keys;
            this.builder = builder;
        }

        ViewModelProvider.Factory factory(SavedStateRegistryOwner owner, Bundle defaultArgs, ViewModelProvider.Factory delegate) {
            ViewModelProvider.Factory graphFactory = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
                    // A new view-model component is built for each view model, so each one gets
                    // its own handle and its own lifecycle object.
                    Object component = builder.savedStateHandle(handle).viewModelLifecycle(new ViewModelLifecycle() {
                    }).build();
                    // The map uses the same class-name keys as keys, so every name in keys needs a
                    // provider in it.
                    return (T) ((HiltViewModelFactory.ViewModelFactoriesEntryPoint) component).getHiltViewModelMap().get(modelClass.getName()).get();
                }
            };
            return new ViewModelProvider.Factory() {
                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    // For example, a class whose name is in keys is built by graphFactory, which
                    // creates its SavedStateHandle from the saved state and defaultArgs; any other
                    // class is built by delegate exactly as asked.
                    return keys.contains(modelClass.getName()) ? graphFactory.create(modelClass) : delegate.create(modelClass);
                }
            };
        }
    }
}
