package dagger.hilt.android.internal.lifecycle;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class HiltViewModelFactory {
    private HiltViewModelFactory() {
    }

    /**
     * Implemented by the view-model component: a provider per view model, keyed by class name.
     */
    public interface ViewModelFactoriesEntryPoint {
        Map<String, Provider<ViewModel>> getHiltViewModelMap();
    }
}
