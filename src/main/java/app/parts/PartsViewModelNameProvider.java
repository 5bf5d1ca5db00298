/*
 * Supplies the parts view model class name, passed through checkNotNullFromProvides.
 */
package app.parts;

import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class PartsViewModelNameProvider implements ProvisionFactory {

  public static String getViewModelName() {
      return Preconditions.checkNotNullFromProvides(PartsViewModelName.getClassName());
  }
}
