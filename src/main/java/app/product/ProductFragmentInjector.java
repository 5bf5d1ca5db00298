package app.product;

import com.briterel.powerassist.feature.product.ProductFragment;

/**
 * The fragment component implements this; the fragment's base class calls it once, on attach.
 */
public interface ProductFragmentInjector {
    void inject(ProductFragment fragment);
}
