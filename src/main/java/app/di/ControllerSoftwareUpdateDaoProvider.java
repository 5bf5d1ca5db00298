/*
 * Supplies the ControllerSoftwareUpdateDao that DatabaseModule.instance builds from the given
 * ScanDatabase; a null from the module makes checkNotNullFromProvides throw rather than return it.
 */
package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class ControllerSoftwareUpdateDaoProvider implements ProvisionFactory {

    public static ControllerSoftwareUpdateDao provide(ScanDatabase currentDb) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideControllerSoftwareUpdateDao(currentDb));
    }
}
