/*
 * Implements the app's Dagger/Hilt component tree. One application-wide component creates the
 * shared services lazily: preferences, analytics model, environment helper, database, DAOs, HTTP
 * client, repository and product query. Builders then derive retained-activity, activity, fragment
 * and view model components from it. Each child holds references to its ancestors and reads
 * singletons through the application component's cached providers, so every activity, fragment and
 * view model sees the same instances. A provider's get() dispatches on a numeric id to a factory,
 * and creating one binding can pull in those it depends on. View models are the exception: each
 * request builds a new one.
 */
package app.injection;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.util.FirebaseAnalyticsModel;

import api.AuthApi;
import api.AppRepository;

import app.di.ATDDataDaoProvider;
import app.di.ApplicationProvider;
import app.di.CatalogDaoProvider;
import app.di.EnvironmentHelperProvider;
import app.di.DataStorePreferencesProvider;
import app.di.ControllerSoftwareUpdateDaoProvider;
import app.di.FirebaseAnalyticsModelProvider;
import app.di.ECUDataDaoProvider;
import app.di.EmissionsInfoDaoProvider;
import app.di.OkHttpClientProvider;
import app.di.HistoryDaoProvider;
import app.di.OptionDaoProvider;
import app.di.RetrofitProvider;
import app.di.AuthApiProvider;
import app.di.ProductInfoDaoProvider;
import app.di.ProductInformationQueryProvider;
import app.di.ProductOptionDaoProvider;
import app.di.ScanDatabaseProvider;
import app.di.AppRepositoryProvider;
import emissions.EmissionsFragment;
import app.emissions.EmissionsFragmentMembersInjector;
import app.emissions.EmissionsViewModelKeyResolver;
import app.history.HistoryFragment;
import app.history.HistoryFragmentMembersInjector;
import app.history.HistoryViewModelKeyResolver;
import app.parts.PartsFragmentMembersInjector;
import app.parts.PartsFragment;
import app.parts.PartsViewModelNameProvider;
import app.product.ProductFragmentMembersInjector;
import app.product.ProductViewModelKeyResolver;

import base.BaseActivityMembersInjector;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dashboard.DashboardFragment;
import dashboard.DashboardViewModelKeyResolver;
import environment.EnvironmentHelper;
import javax.inject.Provider;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import okhttp3.OkHttpClient;
import preferences.DataStorePreferences;
import retrofit2.Retrofit;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import settings.SettingsFragment;
import settings.SettingsFragmentMembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.SetBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.ATDDataDao;
import com.briterel.powerassist.database.dao.CatalogDao;
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao;
import com.briterel.powerassist.database.dao.ECUDataDao;
import com.briterel.powerassist.database.dao.EmissionsInfoDao;
import com.briterel.powerassist.database.dao.HistoryDao;
import com.briterel.powerassist.database.dao.OptionDao;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import com.briterel.powerassist.database.dao.ProductOptionDao;
import com.briterel.powerassist.feature.analytic.AnalyticReportingOptInActivity;
import com.briterel.powerassist.feature.analytic.AnalyticReportingOptInMembersInjector;
import com.briterel.powerassist.feature.dashboard.DashboardViewModel;
import com.briterel.powerassist.feature.emissions.EmissionsViewModel;
import com.briterel.powerassist.feature.faq.FAQActivity;
import com.briterel.powerassist.feature.faq.FAQMembersInjector;
import com.briterel.powerassist.feature.history.HistoryViewModel;
import com.briterel.powerassist.feature.home.HomeActivity;
import com.briterel.powerassist.feature.home.HomeMembersInjector;
import com.briterel.powerassist.feature.home.HomeViewModel;
import com.briterel.powerassist.feature.home.HomeViewModelKeyResolver;
import com.briterel.powerassist.feature.optin.OptInActivity;
import com.briterel.powerassist.feature.optin.OptInMembersInjector;
import com.briterel.powerassist.feature.parts.PartsViewModel;
import com.briterel.powerassist.feature.product.ProductFragment;
import com.briterel.powerassist.feature.product.ProductViewModel;
import com.briterel.powerassist.feature.results.ResultActivity;
import com.briterel.powerassist.feature.results.ResultViewModel;
import com.briterel.powerassist.feature.results.ResultViewModelKeyResolver;
import com.briterel.powerassist.model.ProductInformationQuery;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Starting point of the graph. Builder's constructor is private, so builder() is the only way to
 * obtain one.
 */
public final class AppComponent {
    /**
     * Returns a new, empty builder on every call.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the single required input, the application context module, which every
     * Context-based binding reads.
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // A null module is rejected here with NullPointerException rather than later at
            // build().
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public ApplicationInjectorBase build() {
            // Throws IllegalStateException if applicationContextModule(...) was never called, so
            // the setter must run before build().
            Preconditions.checkBuilderRequirement(this.applicationContextModule, ApplicationContextModule.class);
            return new SingletonComponentImpl(this.applicationContextModule);
        }
    }

    /**
     * Carries the two parent components so each activity component built from it shares the same
     * singletons and retained scope. Each activityComponentBuilder() call hands out a new builder.
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private Activity activity;

        private ActivityCBuilder(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // Rejects null immediately with NullPointerException.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityInjectorBase build() {
            // Throws IllegalStateException when activity(...) was skipped.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityCImpl(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.activity);
        }
    }

    /**
     * Also keeps the owning ActivityCImpl so the fragment component can reuse that activity's view
     * model factory.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        private final SingletonComponentImpl singletonComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment f) {
            // Rejects a null fragment with NullPointerException.
            this.fragment = Preconditions.checkNotNull(f);
            return this;
        }

        @Override
        public FragmentInjectorBase build() {
            // Throws IllegalStateException when fragment(...) was not called first.
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentCImpl(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.activityCImpl, this.fragment);
        }
    }

    /**
     * Builds one view model component per request. ActivityCImpl.getHiltInternalFactoryFactory()
     * creates a new builder each time it is called.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final SingletonComponentImpl singletonComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // Null is rejected here. The handle is later given to the Emissions, Parts, Product
            // and Result view models.
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelInjectorBase build() {
            // Both setters must have run: a missing handle or lifecycle throws
            // IllegalStateException before any view model component exists.
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.savedStateHandle, this.viewModelLifecycle);
        }
    }

    /**
     * Application-wide component. Every binding here goes through DoubleCheck.provider, while the
     * raw SingletonProvider calls its factory on every get().
     */
    private static final class SingletonComponentImpl extends ApplicationInjectorBase {
        /**
         * Source of the application Context for bindings 0, 1, 2, 3, 5 and 8. SingletonProvider
         * reads it only when get() runs.
         */
        private final ApplicationContextModule appModule;

        /**
         * Reference to this component handed to every SingletonProvider, so each can reach the
         * sibling provider fields.
         */
        private final SingletonComponentImpl selfComponent = this;

        /**
         * Each Provider field below is assigned once in initialize() and caches its first value.
         * This one feeds six of the seven view models; DashboardViewModel takes nothing.
         */
        private Provider<PowerAssistApplication> applicationProvider;

        private Provider<CatalogDao> catalogDaoProvider;

        private Provider<ControllerSoftwareUpdateDao> controllerSoftwareUpdateDaoProvider;

        /**
         * Read directly by three activities (OptIn, AnalyticReportingOptIn, Home) and indirectly
         * by the analytics model.
         */
        private Provider<DataStorePreferences> dataStorePreferencesProvider;

        /**
         * Read by FAQActivity, four fragments, HistoryViewModel and AppRepository. Its first get()
         * also creates DataStorePreferences.
         */
        private Provider<FirebaseAnalyticsModel> firebaseAnalyticsModelProvider;

        /**
         * Read by retrofit(), AppRepository, ResultActivity, HomeActivity and SettingsFragment.
         */
        private Provider<EnvironmentHelper> environmentHelperProvider;

        private Provider<ECUDataDao> ecuDataDaoProvider;

        private Provider<ATDDataDao> atdDataDaoProvider;

        private Provider<EmissionsInfoDao> emissionsInfoDaoProvider;

        /**
         * Shared by AppRepository, ProductInformationQuery, HistoryViewModel and HomeViewModel.
         */
        private Provider<HistoryDao> historyDaoProvider;

        private Provider<OptionDao> optionDaoProvider;

        /**
         * The most widely used DAO: AppRepository, ProductInformationQuery and the Emissions,
         * Parts and Product view models all take it.
         */
        private Provider<ProductInfoDao> productInfoDaoProvider;

        /**
         * Used by AppRepository and PartsViewModel. Its first get() also creates OptionDao.
         */
        private Provider<ProductOptionDao> productOptionDaoProvider;

        /**
         * Requested by HomeViewModel and ResultViewModel. Its first get() is the widest fan-out in
         * the graph (see case 8).
         */
        private Provider<AppRepository> productRepositoryProvider;

        /**
         * Consumed only by ProductViewModel in this file.
         */
        private Provider<ProductInformationQuery> productInformationQueryProvider;

        /**
         * Every DAO binding (ids 4, 6, 7 and 10 to 15) reads this provider, so all DAOs come from
         * one ScanDatabase instance.
         */
        private Provider<ScanDatabase> scanDatabaseProvider;

        /**
         * Every Retrofit built by retrofit() reuses this one client.
         */
        private Provider<OkHttpClient> httpClientProvider;

        /**
         * Assignment order here does not matter. No get() runs during initialize(), and each
         * SingletonProvider reads sibling fields through the component only when its own get() is
         * called. Ids 0 to 16 each appear exactly once, so the AssertionError branch in
         * SingletonProvider.get() is never reached from these providers.
         */
        private void initialize(final ApplicationContextModule appModuleParam) {
            this.dataStorePreferencesProvider = DoubleCheck.provider(new SingletonProvider<DataStorePreferences>(this.selfComponent, 0));
            this.firebaseAnalyticsModelProvider = DoubleCheck.provider(new SingletonProvider<FirebaseAnalyticsModel>(this.selfComponent, 1));
            this.environmentHelperProvider = DoubleCheck.provider(new SingletonProvider<EnvironmentHelper>(this.selfComponent, 2));
            this.applicationProvider = DoubleCheck.provider(new SingletonProvider<PowerAssistApplication>(this.selfComponent, 3));
            this.scanDatabaseProvider = DoubleCheck.provider(new SingletonProvider<ScanDatabase>(this.selfComponent, 5));
            this.productInfoDaoProvider = DoubleCheck.provider(new SingletonProvider<ProductInfoDao>(this.selfComponent, 4));
            this.emissionsInfoDaoProvider = DoubleCheck.provider(new SingletonProvider<EmissionsInfoDao>(this.selfComponent, 6));
            this.historyDaoProvider = DoubleCheck.provider(new SingletonProvider<HistoryDao>(this.selfComponent, 7));
            // The HttpClient binding comes from OkHttpClientProvider, as id 9.
            this.httpClientProvider = DoubleCheck.provider(new SingletonProvider<OkHttpClient>(this.selfComponent, 9));
            this.productRepositoryProvider = DoubleCheck.provider(new SingletonProvider<AppRepository>(this.selfComponent, 8));
            this.catalogDaoProvider = DoubleCheck.provider(new SingletonProvider<CatalogDao>(this.selfComponent, 10));
            this.optionDaoProvider = DoubleCheck.provider(new SingletonProvider<OptionDao>(this.selfComponent, 12));
            this.productOptionDaoProvider = DoubleCheck.provider(new SingletonProvider<ProductOptionDao>(this.selfComponent, 11));
            this.ecuDataDaoProvider = DoubleCheck.provider(new SingletonProvider<ECUDataDao>(this.selfComponent, 13));
            this.atdDataDaoProvider = DoubleCheck.provider(new SingletonProvider<ATDDataDao>(this.selfComponent, 14));
            this.controllerSoftwareUpdateDaoProvider = DoubleCheck.provider(new SingletonProvider<ControllerSoftwareUpdateDao>(this.selfComponent, 15));
            this.productInformationQueryProvider = DoubleCheck.provider(new SingletonProvider<ProductInformationQuery>(this.selfComponent, 16));
        }

        /**
         * Not cached: each call builds a new Retrofit and AuthApi. Only case 8 calls it, so
         * this happens once per AppRepository creation.
         */
        private AuthApi authApi() {
            return AuthApiProvider.provide(retrofit());
        }

        /**
         * Both inputs come from cached providers, so repeated calls reuse the same OkHttpClient
         * and environment helper.
         */
        private Retrofit retrofit() {
            return RetrofitProvider.provide(this.httpClientProvider.get(), this.environmentHelperProvider.get());
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(this.selfComponent);
        }

        @Override
        public void injectApplication(PowerAssistApplication powerAssistApplication) {
        }

        private SingletonComponentImpl(ApplicationContextModule appModuleParam) {
            this.appModule = appModuleParam;
            initialize(appModuleParam);
        }

        // Creates the singleton binding selected by its numeric id.
        private static final class SingletonProvider<T> implements Provider<T> {
            private final SingletonComponentImpl singletonComponentImpl;

            /**
             * Fixed at construction. Only values 0 to 16 have a case in get().
             */
            private final int id;

            SingletonProvider(SingletonComponentImpl singletonComponentImpl, int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.id = id;
            }

            @Override
            public T get() {
                // Calls a factory on every invocation; caching comes only from the DoubleCheck
                // wrapper around this provider. Dependencies go through the component's cached
                // providers. For example, the first request for ProductInfoDao (id 4) also creates
                // and caches ScanDatabase (id 5), and a later request for HistoryDao (id 7) reuses
                // that database.
                switch (this.id) {
                    case 0:
                        // The unchecked (T) casts rely on each id being wrapped in a provider
                        // field of the matching type. Pairing an id with the wrong field would
                        // surface as a ClassCastException where the value is used.
                        return (T) DataStorePreferencesProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponentImpl.appModule));
                    case 1:
                        // Building the analytics model forces DataStorePreferences (id 0) to exist
                        // first.
                        return (T) FirebaseAnalyticsModelProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponentImpl.appModule), this.singletonComponentImpl.dataStorePreferencesProvider.get());
                    case 2:
                        return (T) EnvironmentHelperProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponentImpl.appModule));
                    case 3:
                        return (T) ApplicationProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponentImpl.appModule));
                    case 4:
                        return (T) ProductInfoDaoProvider.provide(this.singletonComponentImpl.scanDatabaseProvider.get());
                    case 5:
                        return (T) ScanDatabaseProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponentImpl.appModule));
                    case 6:
                        return (T) EmissionsInfoDaoProvider.provide(this.singletonComponentImpl.scanDatabaseProvider.get());
                    case 7:
                        return (T) HistoryDaoProvider.provide(this.singletonComponentImpl.scanDatabaseProvider.get());
                    case 8:
                        // The first request for AppRepository fans out to ten other bindings plus
                        // a new AuthApi: the config, the analytics model and eight DAOs.
                        // OptionDao is reached only through ProductOptionDao.
                        return (T) AppRepositoryProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponentImpl.appModule), this.singletonComponentImpl.environmentHelperProvider.get(), this.singletonComponentImpl.authApi(), this.singletonComponentImpl.historyDaoProvider.get(), this.singletonComponentImpl.productInfoDaoProvider.get(), this.singletonComponentImpl.emissionsInfoDaoProvider.get(), this.singletonComponentImpl.catalogDaoProvider.get(), this.singletonComponentImpl.productOptionDaoProvider.get(), this.singletonComponentImpl.ecuDataDaoProvider.get(), this.singletonComponentImpl.atdDataDaoProvider.get(), this.singletonComponentImpl.controllerSoftwareUpdateDaoProvider.get(), this.singletonComponentImpl.firebaseAnalyticsModelProvider.get());
                    case 9:
                        // Takes no inputs, so creating the client never triggers another binding.
                        return (T) OkHttpClientProvider.provide();
                    case 10:
                        return (T) CatalogDaoProvider.provide(this.singletonComponentImpl.scanDatabaseProvider.get());
                    case 11:
                        // Requesting this DAO also creates and caches OptionDao (id 12).
                        return (T) ProductOptionDaoProvider.provide(this.singletonComponentImpl.scanDatabaseProvider.get(), this.singletonComponentImpl.optionDaoProvider.get());
                    case 12:
                        return (T) OptionDaoProvider.provide(this.singletonComponentImpl.scanDatabaseProvider.get());
                    case 13:
                        return (T) ECUDataDaoProvider.provide(this.singletonComponentImpl.scanDatabaseProvider.get());
                    case 14:
                        return (T) ATDDataDaoProvider.provide(this.singletonComponentImpl.scanDatabaseProvider.get());
                    case 15:
                        return (T) ControllerSoftwareUpdateDaoProvider.provide(this.singletonComponentImpl.scanDatabaseProvider.get());
                    case 16:
                        // Needs six DAOs, all backed by the shared ScanDatabase. If no DAO existed
                        // yet, the first call here creates the database too.
                        return (T) ProductInformationQueryProvider.provide(this.singletonComponentImpl.historyDaoProvider.get(), this.singletonComponentImpl.ecuDataDaoProvider.get(), this.singletonComponentImpl.atdDataDaoProvider.get(), this.singletonComponentImpl.productInfoDaoProvider.get(), this.singletonComponentImpl.catalogDaoProvider.get(), this.singletonComponentImpl.controllerSoftwareUpdateDaoProvider.get());
                }
                throw new AssertionError(this.id);
            }
        }
    }

    /**
     * One instance per retained-activity scope, made by ActivityRetainedCBuilder. It shares the
     * singleton component and caches a single ActivityRetainedLifecycle for its lifetime.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedInjectorBase {
        private final SingletonComponentImpl singletonComponentImpl;

        private final ActivityRetainedComponentImpl selfComponent = this;

        /**
         * Wrapped in DoubleCheck, so getActivityRetainedLifecycle() returns the same object on
         * every call for this component.
         */
        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Every activity component built from here points at this retained component, so
            // activities in one retained scope share its lifecycle object.
            return new ActivityCBuilder(this.singletonComponentImpl, this.selfComponent);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return this.provideActivityRetainedLifecycleProvider.get();
        }

        private void initializeLifecycle() {
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
                    new app.injection.AppComponent.ActivityRetainedComponentImpl.ActivityRetainedProvider<ActivityRetainedLifecycle>(this.singletonComponentImpl, this.selfComponent, 0));
        }

        private ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            // Must run in the constructor. getActivityRetainedLifecycle() dereferences this
            // provider and would throw NullPointerException if it were still unset.
            initializeLifecycle();
        }

        /**
         * Uses the same id-dispatch pattern as SingletonProvider, with a single id 0 for the
         * lifecycle; any other id throws AssertionError.
         */
        private static final class ActivityRetainedProvider<T> implements Provider<T> {
            private final SingletonComponentImpl singletonComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final int id;

            ActivityRetainedProvider(SingletonComponentImpl singletonComponentImpl, app.injection.AppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @Override
            public T get() {
                switch (this.id) {
                    case 0:
                        // The DoubleCheck wrapper keeps one result of this call per retained
                        // component.
                        return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.provideActivityRetainedLifecycle();
                }
                throw new AssertionError(this.id);
            }
        }
    }

    /**
     * Activity-level component. It sets members on the five supported activity types from
     * application singletons, builds view model factories, and hands out fragment builders that
     * point back to it.
     */
    private static final class ActivityCImpl extends ActivityInjectorBase {
        private final SingletonComponentImpl singletonComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityCImpl selfComponent = this;

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call recomputes the key set and pairs it with a fresh ViewModelCBuilder bound
            // to the same singleton and retained components.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getInjectedViewModelNames(), new ViewModelCBuilder(this.singletonComponentImpl, this.activityRetainedComponentImpl));
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Fragments built from here keep this activity component and reuse its view model
            // factory.
            return new FragmentCBuilder(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.selfComponent);
        }

        /**
         * Overload resolution on the static activity type picks the private inject method. Each
         * one sets that activity's members and returns the same instance.
         */
        @Override
        public void injectActivity(ResultActivity resultActivity) {
            injectResultActivity(resultActivity);
        }

        @Override
        public void injectActivity(FAQActivity faqActivity) {
            injectFaqActivity(faqActivity);
        }

        @Override
        public void injectActivity(OptInActivity optInActivity) {
            injectOptInActivity(optInActivity);
        }

        @Override
        public void injectActivity(AnalyticReportingOptInActivity analyticReportingOptInActivity) {
            injectAnalyticReportingOptInActivity(analyticReportingOptInActivity);
        }

        @Override
        public void injectActivity(HomeActivity homeActivity) {
            injectHomeActivity(homeActivity);
        }

        /**
         * Keys of the seven view models this activity's factory may create, and the capacity 7
         * matches that count. A new view model needs an entry here as well as in
         * ViewModelCImpl.getHiltViewModelMap().
         */
        public Set<String> getInjectedViewModelNames() {
            return SetBuilder.<String>newSetBuilder(7).add(DashboardViewModelKeyResolver.getViewModelKey()).add(EmissionsViewModelKeyResolver.getViewModelKey()).add(HistoryViewModelKeyResolver.getViewModelKey()).add(HomeViewModelKeyResolver.getViewModelKey()).add(PartsViewModelNameProvider.getViewModelName()).add(ProductViewModelKeyResolver.getViewModelKey()).add(ResultViewModelKeyResolver.getViewModelKey())
                    .build();
        }

        private ResultActivity injectResultActivity(ResultActivity instance) {
            BaseActivityMembersInjector.injectDependency(instance, this.singletonComponentImpl.environmentHelperProvider.get());
            return instance;
        }

        private FAQActivity injectFaqActivity(FAQActivity instance) {
            FAQMembersInjector.injectActivity(instance, this.singletonComponentImpl.firebaseAnalyticsModelProvider.get());
            return instance;
        }

        /**
         * Both opt-in activities receive the same DataStorePreferences singleton.
         */
        private OptInActivity injectOptInActivity(OptInActivity instance) {
            OptInMembersInjector.injectActivity(instance, this.singletonComponentImpl.dataStorePreferencesProvider.get());
            return instance;
        }

        private AnalyticReportingOptInActivity injectAnalyticReportingOptInActivity(AnalyticReportingOptInActivity instance) {
            AnalyticReportingOptInMembersInjector.injectActivity(instance, this.singletonComponentImpl.dataStorePreferencesProvider.get());
            return instance;
        }

        /**
         * HomeActivity needs two members injectors: the shared base-activity one for the
         * environment helper and its own one for preferences.
         */
        private HomeActivity injectHomeActivity(HomeActivity instance) {
            BaseActivityMembersInjector.injectDependency(instance, this.singletonComponentImpl.environmentHelperProvider.get());
            HomeMembersInjector.injectActivity(instance, this.singletonComponentImpl.dataStorePreferencesProvider.get());
            return instance;
        }

        private ActivityCImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Fragment-level component. It gives the analytics model to the Parts, History, Emissions and
     * Product fragments and the environment helper to SettingsFragment; DashboardFragment gets
     * nothing.
     */
    private static final class FragmentCImpl extends FragmentInjectorBase {
        private final SingletonComponentImpl singletonComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl selfComponent = this;

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the owning activity component, so a fragment's view model keys and
            // builders are the same as its activity's.
            return this.activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(PartsFragment partsFragment) {
            injectPartsFragment(partsFragment);
        }

        @Override
        public void inject(DashboardFragment dashboardFragment) {
        }

        @Override
        public void inject(SettingsFragment settingsFragment) {
            injectSettingsFragment(settingsFragment);
        }

        @Override
        public void inject(EmissionsFragment emissionsFragment) {
            injectEmissionsFragment(emissionsFragment);
        }

        @Override
        public void inject(ProductFragment productFragment) {
            injectProductFragment(productFragment);
        }

        @Override
        public void inject(HistoryFragment historyFragment) {
            injectHistoryFragment(historyFragment);
        }

        private PartsFragment injectPartsFragment(PartsFragment instance) {
            PartsFragmentMembersInjector.injectDependency(instance, this.singletonComponentImpl.firebaseAnalyticsModelProvider.get());
            return instance;
        }

        private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
            HistoryFragmentMembersInjector.injectDependency(instance, this.singletonComponentImpl.firebaseAnalyticsModelProvider.get());
            return instance;
        }

        private EmissionsFragment injectEmissionsFragment(EmissionsFragment instance) {
            EmissionsFragmentMembersInjector.injectDependency(instance, this.singletonComponentImpl.firebaseAnalyticsModelProvider.get());
            return instance;
        }

        private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            SettingsFragmentMembersInjector.injectDependency(instance, this.singletonComponentImpl.environmentHelperProvider.get());
            return instance;
        }

        private ProductFragment injectProductFragment(ProductFragment instance) {
            ProductFragmentMembersInjector.injectDependency(instance, this.singletonComponentImpl.firebaseAnalyticsModelProvider.get());
            return instance;
        }

        private FragmentCImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl, Fragment fragment) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Created once per ViewModelCBuilder.build(). It owns that request's SavedStateHandle and
     * exposes a provider for each of the seven view model types.
     */
    private static final class ViewModelCImpl extends ViewModelInjectorBase {
        private final SingletonComponentImpl singletonComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ViewModelCImpl selfComponent = this;

        /**
         * These providers are not passed through DoubleCheck.provider, so each get() constructs a
         * new view model.
         */
        private Provider<DashboardViewModel> dashboardViewModelProvider;

        private Provider<EmissionsViewModel> emissionsViewModelProvider;

        private Provider<HistoryViewModel> historyViewModelProvider;

        private Provider<HomeViewModel> homeViewModelProvider;

        private Provider<PartsViewModel> partsViewModelProvider;

        private Provider<ProductViewModel> productViewModelProvider;

        private Provider<ResultViewModel> resultViewModelProvider;

        /**
         * Read only inside ViewModelProvider.get(), by the Emissions, Parts, Product and Result
         * view models.
         */
        private final SavedStateHandle savedStateHandle;

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Rebuilt on every call, with capacity 7 for seven entries. The raw (Provider) casts
            // let differently typed view model providers share one map value type.
            return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(7)
                    .put("com.briterel.powerassist.feature.dashboard.DashboardViewModel", (Provider) this.dashboardViewModelProvider)
                    .put("com.briterel.powerassist.feature.emissions.EmissionsViewModel", (Provider) this.emissionsViewModelProvider)
                    .put("com.briterel.powerassist.feature.history.HistoryViewModel", (Provider) this.historyViewModelProvider)
                    .put("com.briterel.powerassist.feature.home.HomeViewModel", (Provider) this.homeViewModelProvider)
                    .put("com.briterel.powerassist.feature.parts.PartsViewModel", (Provider) this.partsViewModelProvider).put("com.briterel.powerassist.feature.product.ProductViewModel", (Provider) this.productViewModelProvider).put("com.briterel.powerassist.feature.results.ResultViewModel", (Provider) this.resultViewModelProvider)
                    .build();
        }

        /**
         * The providers only store ids and component references; nothing is constructed until
         * get() is called. Ids 0 to 6 are each used once, matching the cases in
         * ViewModelProvider.get().
         */
        private void initializeViewModels(final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
            this.dashboardViewModelProvider = new app.injection.AppComponent.ViewModelCImpl.ViewModelProvider<DashboardViewModel>(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.selfComponent, 0);
            this.emissionsViewModelProvider = new app.injection.AppComponent.ViewModelCImpl.ViewModelProvider<EmissionsViewModel>(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.selfComponent, 1);
            this.historyViewModelProvider = new app.injection.AppComponent.ViewModelCImpl.ViewModelProvider<HistoryViewModel>(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.selfComponent, 2);
            this.homeViewModelProvider = new app.injection.AppComponent.ViewModelCImpl.ViewModelProvider<HomeViewModel>(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.selfComponent, 3);
            this.partsViewModelProvider = new app.injection.AppComponent.ViewModelCImpl.ViewModelProvider<PartsViewModel>(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.selfComponent, 4);
            this.productViewModelProvider = new app.injection.AppComponent.ViewModelCImpl.ViewModelProvider<ProductViewModel>(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.selfComponent, 5);
            this.resultViewModelProvider = new app.injection.AppComponent.ViewModelCImpl.ViewModelProvider<ResultViewModel>(this.singletonComponentImpl, this.activityRetainedComponentImpl, this.selfComponent, 6);
        }

        private ViewModelCImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.savedStateHandle = savedStateHandleParam;
            initializeViewModels(savedStateHandleParam, viewModelLifecycleParam);
        }

        // Creates a new view model instance selected by its numeric id.
        private static final class ViewModelProvider<T> implements Provider<T> {
            private final SingletonComponentImpl singletonComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final ViewModelCImpl viewModelCImpl;

            private final int id;

            ViewModelProvider(SingletonComponentImpl singletonComponentImpl, app.injection.AppComponent.ActivityRetainedComponentImpl activityRetainedComponentImpl, app.injection.AppComponent.ViewModelCImpl viewModelCImpl, int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @Override
            public T get() {
                // No caching here: each get() calls a constructor. Singleton arguments still come
                // from the application's cached providers. Two HomeViewModel instances therefore
                // share one AppRepository and one HistoryDao, and the first HomeViewModel or
                // ResultViewModel triggers the repository's full dependency build.
                switch (this.id) {
                    case 0:
                        // DashboardViewModel takes no dependencies.
                        return (T) new DashboardViewModel();
                    case 1:
                        return (T) new EmissionsViewModel(this.singletonComponentImpl.applicationProvider.get(), this.viewModelCImpl.savedStateHandle, this.singletonComponentImpl.productInfoDaoProvider.get(), this.singletonComponentImpl.emissionsInfoDaoProvider.get());
                    case 2:
                        return (T) new HistoryViewModel(this.singletonComponentImpl.applicationProvider.get(), this.singletonComponentImpl.historyDaoProvider.get(), this.singletonComponentImpl.firebaseAnalyticsModelProvider.get());
                    case 3:
                        return (T) new HomeViewModel(this.singletonComponentImpl.applicationProvider.get(), this.singletonComponentImpl.productRepositoryProvider.get(), this.singletonComponentImpl.historyDaoProvider.get());
                    case 4:
                        return (T) new PartsViewModel(this.singletonComponentImpl.applicationProvider.get(), this.viewModelCImpl.savedStateHandle, this.singletonComponentImpl.productOptionDaoProvider.get(), this.singletonComponentImpl.productInfoDaoProvider.get());
                    case 5:
                        // Pulls the ProductInformationQuery singleton, whose first creation builds
                        // six DAOs.
                        return (T) new ProductViewModel(this.singletonComponentImpl.applicationProvider.get(), this.viewModelCImpl.savedStateHandle, this.singletonComponentImpl.productInformationQueryProvider.get(), this.singletonComponentImpl.productInfoDaoProvider.get());
                    case 6:
                        return (T) new ResultViewModel(this.singletonComponentImpl.applicationProvider.get(), this.viewModelCImpl.savedStateHandle, this.singletonComponentImpl.productRepositoryProvider.get());
                }
                throw new AssertionError(this.id);
            }
        }
    }

    /**
     * Needs no inputs. build() can be called right away and returns a new retained component each
     * time.
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final SingletonComponentImpl singletonComponentImpl;

        private ActivityRetainedCBuilder(SingletonComponentImpl singletonComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
        }

        @Override
        public ActivityRetainedInjectorBase build() {
            return new ActivityRetainedComponentImpl(this.singletonComponentImpl);
        }
    }
}
