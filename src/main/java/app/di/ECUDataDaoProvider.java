/*
 * Supplies the ECUDataDao that DatabaseModule.instance builds from the given ScanDatabase;
 * checkNotNullFromProvides throws instead of ever returning null.
 */
package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.ECUDataDao;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class ECUDataDaoProvider implements ProvisionFactory {

    public static ECUDataDao provide(ScanDatabase currentDb) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideEcuDataDao(currentDb));
    }
}
