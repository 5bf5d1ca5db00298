package app.product;

import com.briterel.powerassist.feature.product.ProductFragment;
import app.util.FirebaseAnalyticsModel;

public final class ProductFragmentMembersInjector {
    /**
     * Assigns the field directly, so that field cannot be private in ProductFragment.
     */
    public static void injectDependency(ProductFragment instance, FirebaseAnalyticsModel firebaseAnalyticsModel) {
        instance.firebaseAnalyticsModel = firebaseAnalyticsModel;
    }
}
