package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.ECUDataDao;
import factory.ProvisionFactory;
import validation.ProvisionChecks;

public final class ECUDataDaoProvider implements ProvisionFactory {

    /**
     * Delegates to DatabaseModule.instance using the given database. No state is kept.
     */
    public static ECUDataDao provide(ScanDatabase currentDb) {
        return ProvisionChecks.checkNotNull(DatabaseModule.instance.provideEcuDataDao(currentDb));
    }
}
