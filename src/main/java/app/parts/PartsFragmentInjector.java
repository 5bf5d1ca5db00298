package app.parts;

/** Hilt fragment injector interface. */
public interface PartsFragmentInjector {

  /**
   * Called at most once per fragment instance, from injectOnce.
   */
  void inject(PartsFragment fragment);
}
