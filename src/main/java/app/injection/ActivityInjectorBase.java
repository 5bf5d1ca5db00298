/*
 * Gathers every activity-level contract the dependency container must meet into one abstract type:
 * the injector interfaces of the five activities, the activity component marker, the view model
 * factory entry point and the fragment component builder entry point. AppComponent.ActivityCImpl
 * extends it and supplies the methods.
 */
package app.injection;

import com.briterel.powerassist.feature.analytic.AnalyticReportingOptInActivityInjector;
import com.briterel.powerassist.feature.faq.FAQActivityInjector;
import com.briterel.powerassist.feature.home.HomeActivityInjector;
import com.briterel.powerassist.feature.optin.OptInActivityInjector;
import com.briterel.powerassist.feature.results.ResultActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ActivityInjectorBase implements AnalyticReportingOptInActivityInjector, FAQActivityInjector, HomeActivityInjector, OptInActivityInjector, ResultActivityInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {

}
