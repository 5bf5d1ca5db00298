package app.history;

/**
 * The fragment component implements this; the fragment's base class calls it once, on attach.
 */
public interface HistoryFragmentInjector {
    void inject(HistoryFragment fragment);
}
