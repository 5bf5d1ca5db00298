package app.parts;

import factory.ProvisionFactory;
import validation.ProvisionChecks;

public final class PartsViewModelNameProvider implements ProvisionFactory {

  public static String getViewModelName() {
      // Every call yields the same constant from PartsViewModelName, passed through checkProvided.
      return ProvisionChecks.checkNotNull(PartsViewModelName.getClassName());
  }
}
