/*
 * Loads the emissions record for a product once a search succeeds, and holds its values for
 * display. onSearchSuccess looks up the product row by serial number and passes that row's id to
 * getEmissionsInfo. getEmissionsInfo copies one emissions row into nine string fields.
 * onSearchSuccess then notifies each registered OnEmissionsReceivedListener, which can read the
 * values through the getters. clearModelData resets every field to an empty string, while clear
 * hands the reset request on to SearchModel.
 */
package com.briterel.powerassist.model;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.briterel.powerassist.database.cursor.EmissionsInfoCursor;
import com.briterel.powerassist.database.cursor.ProductInfoCursor;
import com.briterel.powerassist.database.dao.EmissionsInfoDao;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import com.briterel.powerassist.listener.OnEmissionsReceivedListener;
import com.briterel.powerassist.listener.OnSearchSuccessListener;
import com.briterel.powerassist.vo.ProductDataOpVO;

import java.util.concurrent.ConcurrentLinkedQueue;

@Singleton
public class EmissionModel implements ClearableModel,
        OnSearchSuccessListener {
    @Inject
    private ProductInfoDao mProductDao;
    @Inject
    private EmissionsInfoDao mEmissionsInfoDao;
    @Inject
    private SearchModel mSearchModel;

    /**
     * Filled from the cursor's getCarbCertificate column, while carbCertificate below comes from
     * getCarbCertificateTag; the EPA pair is mapped the same way. All nine fields are null until
     * the first load or clearModelData.
     */
    private String carbCertificateUrl;
    private String carbCertificate;
    private String emissionPartNo;
    private String emissionPartNo2;
    private String epaCertificateUrl;
    private String epaCertificate;
    private String epaFamily;
    private String eurFamily;
    private String rating;
    /**
     * Listeners are kept in this class's own queue; being concurrent, it lets a listener be added
     * or removed while a notification loop is iterating over it.
     */
    private ConcurrentLinkedQueue<OnEmissionsReceivedListener> mListeners = new ConcurrentLinkedQueue<OnEmissionsReceivedListener>();
    private final String EMPTY = "";

    @Inject
    public EmissionModel() {
    }

    public String getCarbCertificateUrl() {
        return carbCertificateUrl;
    }

    public String getCarbCertificateTag() {
        return carbCertificate;
    }

    public String getEmissionPartNo() {
        return emissionPartNo;
    }

    public String getEmissionPartNo2() {
        return emissionPartNo2;
    }

    public String getEpaCertificateUrl() {
        return epaCertificateUrl;
    }

    public String getEpaCertificateTag() {
        return epaCertificate;
    }

    public String getEpaFamily() {
        return epaFamily;
    }

    public String getEurFamily() {
        return eurFamily;
    }

    public String getRating() {
        return rating;
    }

    public void clear() {
        mSearchModel.clear();
    }

    @Override
    public void clearModelData() {
        carbCertificateUrl = EMPTY;
        carbCertificate = EMPTY;
        emissionPartNo = EMPTY;
        emissionPartNo2 = EMPTY;
        epaCertificateUrl = EMPTY;
        epaCertificate = EMPTY;
        epaFamily = EMPTY;
        eurFamily = EMPTY;
        rating = EMPTY;
    }

    @Override
    public void onSearchSuccess(ProductDataOpVO result) {
        if (result != null) {
            ProductInfoCursor product = mProductDao.getProductInfo(result.productSerialNo);
            // Only the first product row for the serial number is read, and its id is the key for
            // the emissions lookup.
            product.moveToFirst();

            // Runs before the notification loop, so listeners see fields already filled for this
            // product.
            getEmissionsInfo(Long.toString(product.getId()));
            product.close();

            for (OnEmissionsReceivedListener listener : mListeners) {
                listener.onEmissionsReceived();
            }
        }
    }

    public void getEmissionsInfo(String rowID) {
        EmissionsInfoCursor emissionsInfoCursor = mEmissionsInfoDao.getEmissionsInfo(rowID);
        // Only the first emissions row for the given product id is copied, and the cursor is
        // closed once its values are taken.
        emissionsInfoCursor.moveToFirst();
        populateFromCursor(emissionsInfoCursor);
        emissionsInfoCursor.close();
    }

    private void populateFromCursor(EmissionsInfoCursor cursor) {
        carbCertificateUrl = cursor.getCarbCertificate();
        carbCertificate = cursor.getCarbCertificateTag();
        emissionPartNo = cursor.getEmissionsLabelPartNo();
        // Never read from the cursor: every load leaves the second part number empty.
        emissionPartNo2 = EMPTY;
        epaCertificateUrl = cursor.getEpaCertificate();
        epaCertificate = cursor.getEpaCertificateTag();
        epaFamily = cursor.getEpaFamily();
        eurFamily = cursor.getEurFamily();
        rating = cursor.getRating();
    }

    public void addListener(OnEmissionsReceivedListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(OnEmissionsReceivedListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void handleError(Exception e) {
    }
}
