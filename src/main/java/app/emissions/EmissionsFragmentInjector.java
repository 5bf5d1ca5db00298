package app.emissions;

import emissions.EmissionsFragment;

/**
 * The fragment component implements this; the fragment's base class calls it once, on attach.
 */
public interface EmissionsFragmentInjector {
    void inject(EmissionsFragment fragment);
}
