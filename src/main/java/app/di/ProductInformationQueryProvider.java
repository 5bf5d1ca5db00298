package app.di;

import com.briterel.powerassist.database.dao.ATDDataDao;
import com.briterel.powerassist.database.dao.CatalogDao;
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao;
import com.briterel.powerassist.database.dao.ECUDataDao;
import com.briterel.powerassist.database.dao.HistoryDao;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import com.briterel.powerassist.model.ProductInformationQuery;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class ProductInformationQueryProvider implements ProvisionFactory {
    /**
     * Takes six DAOs, leaving out EmissionsInfoDao and ProductOptionDao. The parameter order
     * differs from AppRepositoryProvider's and is kept when forwarding. The order is history, ECU,
     * ATD, product info, catalog, then controller update.
     */
    public static ProductInformationQuery provide(HistoryDao historyDao,
                                                  ECUDataDao ecuDataDao,
                                                  ATDDataDao atdDataDao,
                                                  ProductInfoDao productInfoDao,
                                                  CatalogDao catalogDao,
                                                  ControllerSoftwareUpdateDao controllerSoftwareUpdateDao) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideProductInformationQuery(historyDao,
                ecuDataDao,
                atdDataDao,
                productInfoDao,
                catalogDao,
                controllerSoftwareUpdateDao));
    }
}
