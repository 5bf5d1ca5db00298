/*
 * Supplies the ATDDataDao that DatabaseModule.instance builds from the given ScanDatabase;
 * checkNotNullFromProvides throws instead of ever returning null.
 */
package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.ATDDataDao;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class ATDDataDaoProvider implements ProvisionFactory {

    public static ATDDataDao provide(ScanDatabase currentDb) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideAtdDataDao(currentDb));
    }
}
