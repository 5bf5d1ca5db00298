/*
 * Supplies the HistoryDao that DatabaseModule.instance builds from the given ScanDatabase;
 * checkNotNullFromProvides throws instead of ever returning null.
 */
package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.HistoryDao;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class HistoryDaoProvider implements ProvisionFactory {

    public static HistoryDao provide(ScanDatabase currentDb) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideHistoryDao(currentDb));
}
}
