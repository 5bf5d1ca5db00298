package app.emissions;

import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class EmissionsViewModelKeyResolver implements ProvisionFactory {
    /**
     * The view model's fully qualified name, its key in the graph.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides("com.briterel.powerassist.feature.emissions.EmissionsViewModel");
    }
}
