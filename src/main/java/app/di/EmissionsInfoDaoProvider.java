/*
 * Supplies the EmissionsInfoDao that DatabaseModule.instance builds from the given ScanDatabase;
 * checkNotNullFromProvides throws rather than ever passing on a null.
 */
package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.EmissionsInfoDao;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class EmissionsInfoDaoProvider implements ProvisionFactory {

    public static EmissionsInfoDao provide(ScanDatabase currentDb) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideEmissionsInfoDao(currentDb));
    }
}
