/*
 * Supplies the ProductInfoDao that DatabaseModule.instance builds from the given ScanDatabase;
 * checkNotNullFromProvides throws rather than ever passing on a null.
 */
package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class ProductInfoDaoProvider implements ProvisionFactory {

    public static ProductInfoDao provide(ScanDatabase currentDb) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideProductInfoDao(currentDb));
    }
}
