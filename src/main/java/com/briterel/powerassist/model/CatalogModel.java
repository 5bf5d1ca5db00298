package com.briterel.powerassist.model;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.briterel.powerassist.listener.OnCatalogsReceivedListener;
import com.briterel.powerassist.listener.OnSearchSuccessListener;
import com.briterel.powerassist.vo.ProductDataOpVO;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Knows which product's catalogs are stored and to be shown: the one of the last search result.
 * Listeners are told each time a result arrives.
 */
@Singleton
public class CatalogModel implements ClearableModel,
        OnSearchSuccessListener {

    /**
     * Serial number of the product whose catalogs are shown; null until a search result arrives.
     */
    public String mProduct;

    private ConcurrentLinkedQueue<OnCatalogsReceivedListener> mListeners = new ConcurrentLinkedQueue<OnCatalogsReceivedListener>();

    @Inject
    public CatalogModel() {
    }

    public boolean hasData() {
        return mProduct != null;
    }

    @Override
    public void clearModelData() {
        mProduct = null;
    }

    @Override
    public void onSearchSuccess(ProductDataOpVO result) {
        if (result != null) {
            mProduct = result.productSerialNo;

            for (OnCatalogsReceivedListener listener : mListeners) {
                listener.onCatalogsReceived();
            }
        }
    }

    public void addListener(OnCatalogsReceivedListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(OnCatalogsReceivedListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void handleError(Exception e) {
    }
}
