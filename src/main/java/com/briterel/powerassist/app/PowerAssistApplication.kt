package com.briterel.powerassist.app

import android.content.Context
import app.injection.BaseApplication
import com.briterel.powerassist.listener.OnSearchSuccessListener
import com.briterel.powerassist.model.CatalogModel
import com.briterel.powerassist.model.ClearableModel
import com.briterel.powerassist.model.ComponentModel
import com.briterel.powerassist.model.ControllerSoftwareUpdateModel
import com.briterel.powerassist.model.EmissionModel
import com.briterel.powerassist.model.Model
import com.briterel.powerassist.model.OptionCodesModel
import com.briterel.powerassist.model.PartsModel
import com.briterel.powerassist.model.ProductModel
import com.briterel.powerassist.model.SearchModel
import com.briterel.powerassist.service.module.ApiModule
import com.briterel.powerassist.service.module.DaoModule
import com.briterel.powerassist.util.SharedPreferencesUtils
import com.google.inject.Guice
import com.google.inject.Injector
import dagger.hilt.android.HiltAndroidApp
import java.util.concurrent.ConcurrentLinkedQueue
import roboguice.inject.InjectorProvider

/**
 * Hilt's root component; the injected activities and view models depend on it.
 *
 * For the older screens and models it is also their RoboGuice-style InjectorProvider (a Guice
 * injector that builds the @Singleton models and injects @Inject members), keeps the models that
 * register themselves, and gives static access to the running application.
 */
@HiltAndroidApp
class PowerAssistApplication : BaseApplication(), InjectorProvider {

    private val models = ConcurrentLinkedQueue<Model<*>>()

    /**
     * Made on first use. The models that hold parts of a search result are handed every result of
     * SearchModel and are emptied by it before a new search.
     */
    private val guiceInjector: Injector by lazy {
        Guice.createInjector(ApiModule(), DaoModule(this)).also { injector ->
            val searchModel = injector.getInstance(SearchModel::class.java)
            fun <T> addSubModel(type: Class<T>) where T : OnSearchSuccessListener, T : ClearableModel {
                val subModel = injector.getInstance(type)
                searchModel.addListener(subModel)
                searchModel.addClearListener(subModel)
            }
            addSubModel(ProductModel::class.java)
            addSubModel(ComponentModel::class.java)
            addSubModel(CatalogModel::class.java)
            addSubModel(EmissionModel::class.java)
            addSubModel(PartsModel::class.java)
            addSubModel(OptionCodesModel::class.java)
            searchModel.addListener(injector.getInstance(ControllerSoftwareUpdateModel::class.java))
        }
    }

    override fun onCreate() {
        application = this
        super.onCreate()
    }

    override fun getInjector(): Injector = guiceInjector

    fun registerModel(model: Model<*>) {
        models.add(model)
    }

    companion object {
        /**
         * Set as the application is created, before anything else of the app runs.
         */
        private lateinit var application: PowerAssistApplication

        @JvmStatic
        fun getApplication(): PowerAssistApplication = application

        @JvmStatic
        fun getContext(): Context = application

        /**
         * The user's choice in the old analytics opt-in screen.
         */
        @JvmStatic
        fun areAnalyticsEnabled(): Boolean = SharedPreferencesUtils.getAnalyticsReportingOptIn()
    }
}
