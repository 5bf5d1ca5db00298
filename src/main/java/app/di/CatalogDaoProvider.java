/*
 * Supplies the CatalogDao that DatabaseModule.instance builds from the given ScanDatabase;
 * checkNotNullFromProvides throws instead of ever returning null.
 */
package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.CatalogDao;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class CatalogDaoProvider implements ProvisionFactory {

    public static CatalogDao provide(ScanDatabase currentDb) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideCatalogDao(currentDb));
    }
}
