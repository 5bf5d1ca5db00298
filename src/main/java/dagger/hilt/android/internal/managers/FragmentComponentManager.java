/*
 * Builds a fragment's component from the component of the activity the fragment is attached to.
 * That activity must be a GeneratedComponentManager whose component implements
 * FragmentComponentBuilderEntryPoint. The static helpers wrap a fragment's context in a plain
 * ContextWrapper and walk wrapper chains back to an activity.
 */
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Builds a fragment's component from its activity's component (see ActivityComponentManager).
 */
public class FragmentComponentManager extends LazyComponentManager {
    private final Fragment fragment;

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object createComponent() {
        // Fails early when called before the fragment is attached, because requireActivity() below
        // needs a host.
        Preconditions.checkState(fragment.getHost() != null, "Fragment %s is not attached", fragment);
        Object activityComponent = ((GeneratedComponentManager<?>) fragment.requireActivity()).generatedComponent();
        return ((FragmentComponentBuilderEntryPoint) activityComponent).fragmentComponentBuilder().fragment(fragment).build();
    }

    /**
     * Implemented by the activity component, which fragment components are built from.
     */
    public interface FragmentComponentBuilderEntryPoint {
        FragmentComponentBuilder fragmentComponentBuilder();
    }

    public static ContextWrapper createContextWrapper(Context base, Fragment fragment) {
        return new ContextWrapper(base);
    }

    public static ContextWrapper createContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        // The wrapper is built around the inflater's context, not around the inflater itself.
        return new ContextWrapper(baseInflater.getContext());
    }

    /**
     * The activity a (possibly wrapped) context belongs to, or null.
     */
    public static Activity findActivity(Context context) {
        // For example, a ContextWrapper around an Activity returns that Activity on the second
        // pass; a chain that ends in a context that is not a wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
