/*
 * Supplies the ScanDatabase that DatabaseModule.instance builds from a Context, the input the DAO
 * providers take; checkNotNullFromProvides throws if it is null.
 */
package app.di;

import android.content.Context;

import com.briterel.powerassist.database.ScanDatabase;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class ScanDatabaseProvider implements ProvisionFactory {

    public static ScanDatabase provide(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.instance.provideScanDatabase(context));
    }
}
