package app.history;

import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class HistoryViewModelKeyResolver implements ProvisionFactory {
    /**
     * The view model's fully qualified name, its key in the graph.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides("com.briterel.powerassist.feature.history.HistoryViewModel");
    }
}
