package dashboard;

/**
 * The fragment component implements this.
 */
public interface DashboardFragmentInjector {
    void inject(DashboardFragment fragment);
}
