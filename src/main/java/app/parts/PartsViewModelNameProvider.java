package app.parts;

import factories.ValueFactory;
import values.ValueChecks;

public final class PartsViewModelNameProvider implements ValueFactory {

  public static String getViewModelName() {
      // Every call yields the same constant from PartsViewModelName, passed through checkProvided.
      return ValueChecks.checkProvided(PartsViewModelName.getClassName());
  }
}
