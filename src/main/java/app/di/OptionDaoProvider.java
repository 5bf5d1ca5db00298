/*
 * Supplies the OptionDao that DatabaseModule.instance builds from the given ScanDatabase;
 * checkNotNullFromProvides throws instead of ever returning null.
 */
package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.OptionDao;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class OptionDaoProvider implements ProvisionFactory {

    public static OptionDao provide(ScanDatabase currentDb) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideOptionDao(currentDb));
    }
}
