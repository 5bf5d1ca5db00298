package app.di;

import android.content.Context;

import com.briterel.powerassist.app.PowerAssistApplication;
import factory.ProvisionFactory;
import validation.ProvisionChecks;

public final class ApplicationProvider implements ProvisionFactory {

    /**
     * Delegates to AppModule.instance. The result passes through checkNotNull before it is
     * returned.
     */
    public static PowerAssistApplication provide(Context context) {
        return ProvisionChecks.checkNotNull(AppModule.instance.provideApplication(context));
    }
}
