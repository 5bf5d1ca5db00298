package viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory {
    private ViewModelFactory() {
    }

    /**
     * Implemented by the view-model component: a provider per view model, keyed by class name.
     */
    public interface ViewModelMapEntryPoint {
        Map<String, Provider<ViewModel>> getViewModelFactories();
    }
}
