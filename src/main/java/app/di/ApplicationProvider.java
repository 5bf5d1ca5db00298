/*
 * Supplies the PowerAssistApplication that AppModule.instance derives from a Context;
 * checkNotNullFromProvides throws if the module returns null.
 */
package app.di;

import android.content.Context;

import com.briterel.powerassist.app.PowerAssistApplication;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements ProvisionFactory {

    public static PowerAssistApplication provide(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.instance.provideApplication(context));
    }
}
