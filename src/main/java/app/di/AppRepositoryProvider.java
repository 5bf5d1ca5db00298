/*
 * Supplies the app's repository to the dependency graph by passing the context, environment
 * helper, auth API, the eight DAOs and the analytics model to
 * AppModule.instance.provideScanRepository. Preconditions.checkNotNullFromProvides throws if that
 * module method returns null, so consumers never receive a null repository. The inputs chain
 * through the sibling providers: AuthApi comes from AuthApiProvider, which needs
 * RetrofitProvider's Retrofit, which needs OkHttpClientProvider's client and
 * EnvironmentHelperProvider's helper. The analytics model comes from
 * FirebaseAnalyticsModelProvider, which needs DataStorePreferencesProvider's preferences.
 */
package app.di;

import android.content.Context;

import api.AppRepository;
import api.AuthApi;
import app.util.FirebaseAnalyticsModel;
import com.briterel.powerassist.database.dao.ATDDataDao;
import com.briterel.powerassist.database.dao.CatalogDao;
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao;
import com.briterel.powerassist.database.dao.ECUDataDao;
import com.briterel.powerassist.database.dao.EmissionsInfoDao;
import com.briterel.powerassist.database.dao.HistoryDao;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import com.briterel.powerassist.database.dao.ProductOptionDao;
import environment.EnvironmentHelper;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

/**
 * Callers use the static provide directly, so no instance of this class is ever needed.
 */
public final class AppRepositoryProvider implements ProvisionFactory {
    /**
     * Forwards every dependency unchanged, in the same order, to provideScanRepository. This class
     * keeps no instance of its own.
     */
    public static AppRepository provide(
                                   Context context
                                   , EnvironmentHelper environmentHelper
                                   , AuthApi authApi
                                   , HistoryDao historyDao
                                   , ProductInfoDao productInfoDao
                                   , EmissionsInfoDao emissionsInfoDao
                                   , CatalogDao catalogDao
                                   , ProductOptionDao productOptionDao
                                   , ECUDataDao ecuDataDao
                                   , ATDDataDao atdDataDao
                                   , ControllerSoftwareUpdateDao controllerSoftwareUpdateDao
                                   , FirebaseAnalyticsModel analyticsModel) {
        // The repository receives ProductOptionDao but not OptionDao or ScanDatabase. Those reach
        // it only through the DAOs built from them.
        return Preconditions.checkNotNullFromProvides(AppModule.instance.provideScanRepository(
                context
                , environmentHelper
                , authApi, historyDao
                , productInfoDao
                , emissionsInfoDao
                , catalogDao
                , productOptionDao
                , ecuDataDao
                , atdDataDao
                , controllerSoftwareUpdateDao
                , analyticsModel));
    }
}
