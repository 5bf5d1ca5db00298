package builders;

import androidx.lifecycle.SavedStateHandle;

import components.ViewModelComponent;
import scopes.ViewModelLifecycle;

/**
 * Builds the component that view models are created from.
 */
public interface ViewModelComponentBuilder {
    ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

    ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);

    ViewModelComponent build();
}
