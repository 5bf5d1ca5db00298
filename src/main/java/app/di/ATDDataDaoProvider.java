package app.di;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.ATDDataDao;
import factory.ProvisionFactory;
import validation.ProvisionChecks;

public final class ATDDataDaoProvider implements ProvisionFactory {

    /**
     * The DAO is obtained from the given database. This class opens no database itself.
     */
    public static ATDDataDao provide(ScanDatabase currentDb) {
        return ProvisionChecks.checkNotNull(DatabaseModule.instance.provideAtdDataDao(currentDb));
    }
}
