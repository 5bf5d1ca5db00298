package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.EmissionsInfoDao;
import factory.ProvisionFactory;
import validation.ProvisionChecks;

public final class EmissionsInfoDaoProvider implements ProvisionFactory {

    /**
     * Obtained from the supplied database. This DAO is passed to the repository but not to the
     * query.
     */
    public static EmissionsInfoDao provide(ScanDatabase currentDb) {
        return ProvisionChecks.checkNotNull(DatabaseModule.instance.provideEmissionsInfoDao(currentDb));
    }
}
