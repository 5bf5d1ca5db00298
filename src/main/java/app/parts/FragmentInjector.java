package app.parts;

/** Hilt fragment injector interface. */
public interface FragmentInjector {

  /**
   * Called at most once per fragment instance, from injectOnce.
   */
  void inject(PartsFragment fragment);
}
