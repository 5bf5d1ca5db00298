package app.product;

import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class ProductViewModelKeyResolver implements ProvisionFactory {
    /**
     * The view model's fully qualified name, its key in the graph.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides("com.briterel.powerassist.feature.product.ProductViewModel");
    }
}
