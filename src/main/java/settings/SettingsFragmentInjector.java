package settings;

/**
 * The fragment component implements this; the fragment's base class calls it once, on attach.
 */
public interface SettingsFragmentInjector {
    void inject(SettingsFragment fragment);
}
