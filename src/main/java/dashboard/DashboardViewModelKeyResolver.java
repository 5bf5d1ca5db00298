package dashboard;

import factory.ProvisionFactory;
import validation.ProvisionChecks;

public final class DashboardViewModelKeyResolver implements ProvisionFactory {
    /**
     * The view model's fully qualified name, its key in the graph.
     */
    public static String getViewModelKey() {
        return ProvisionChecks.checkNotNull("com.briterel.powerassist.feature.dashboard.DashboardViewModel");
    }
}
