/*
 * Builds the app's shared objects with plain factory functions. Each one except provideApplication
 * constructs a new object on every call, so the caller decides what to reuse.
 * provideScanRepository joins the pieces together: an EnvironmentHelper, an AuthApi such as the
 * one NetworkModule creates, the DAOs from DatabaseModule, and a FirebaseAnalyticsModel. That
 * model in turn needs DataStorePreferences, so preferences come first, then analytics, then the
 * repository.
 */
package app.di

import android.content.Context
import app.util.FirebaseAnalyticsModel
import api.AppRepository
import api.AuthApi
import api.ProductApi
import com.briterel.powerassist.app.PowerAssistApplication
import com.briterel.powerassist.database.dao.ATDDataDao
import com.briterel.powerassist.database.dao.CatalogDao
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao
import com.briterel.powerassist.database.dao.ECUDataDao
import com.briterel.powerassist.database.dao.EmissionsInfoDao
import com.briterel.powerassist.database.dao.HistoryDao
import com.briterel.powerassist.database.dao.ProductInfoDao
import com.briterel.powerassist.database.dao.ProductOptionDao
import preferences.DataStorePreferences
import environment.EnvironmentHelper

object AppModule {
    /**
     * Static field holding the object itself, so Java callers can use AppModule.instance.
     */
    @JvmField val instance = this

    /**
     * Plain cast that throws ClassCastException unless the context passed in is the
     * PowerAssistApplication.
     */
    fun provideApplication(app: Context): PowerAssistApplication = app as PowerAssistApplication

    fun provideDataStorePreferences(appContext: Context): DataStorePreferences =
        DataStorePreferences(appContext)

    fun provideEnvironmentHelper(appContext: Context) =
        EnvironmentHelper(appContext)

    fun provideScanRepository(
        appContext: Context,
        environmentHelper: EnvironmentHelper,
        powerAssistService: AuthApi,
        historyDao: HistoryDao,
        productInfoDao: ProductInfoDao,
        emissionsInfoDao: EmissionsInfoDao,
        catalogsDao: CatalogDao,
        productOptionDao: ProductOptionDao,
        ecuDataDao: ECUDataDao,
        atdDataDao: ATDDataDao,
        controllerSoftwareUpdateDao: ControllerSoftwareUpdateDao,
        analyticsModel: FirebaseAnalyticsModel
    ): AppRepository {
        // The same environmentHelper and powerAssistService go to both ProductApi and
        // AppRepository, so both use one environment and one service.
        val productApi = ProductApi(appContext, environmentHelper, powerAssistService)
        return AppRepository(productApi, environmentHelper, powerAssistService, historyDao,
            productInfoDao, emissionsInfoDao, catalogsDao, productOptionDao, ecuDataDao, atdDataDao, controllerSoftwareUpdateDao, analyticsModel)
    }

    fun provideAnalyticsModel(
        appContext: Context,
        dataStorePreferences: DataStorePreferences
    ) =
        FirebaseAnalyticsModel(appContext, dataStorePreferences)
}
