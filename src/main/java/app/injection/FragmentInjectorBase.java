/*
 * Gathers the fragment-level contracts into one abstract type: an injector interface for each of
 * the six fragments, the fragment component marker and the view model factory entry point.
 * AppComponent.FragmentCImpl extends it.
 */
package app.injection;

import app.emissions.EmissionsFragmentInjector;
import app.history.HistoryFragmentInjector;
import app.parts.PartsFragmentInjector;
import app.product.ProductFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dashboard.DashboardFragmentInjector;
import dagger.hilt.internal.GeneratedComponent;
import settings.SettingsFragmentInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FragmentInjectorBase implements SettingsFragmentInjector, DashboardFragmentInjector, EmissionsFragmentInjector, HistoryFragmentInjector, PartsFragmentInjector, ProductFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
