/*
 * Supplies the ProductOptionDao that DatabaseModule.instance builds from both the ScanDatabase and
 * an OptionDao, so an OptionDao must exist before this runs; checkNotNullFromProvides throws on
 * null.
 */
package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.OptionDao;
import com.briterel.powerassist.database.dao.ProductOptionDao;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class ProductOptionDaoProvider implements ProvisionFactory {

    public static ProductOptionDao provide(ScanDatabase currentDb, OptionDao optionDao) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideProductOptionDao(currentDb, optionDao));
    }
}
