/*
 * Copies the stored product-information row of each search result into eight strings that screens
 * read through the getters. SearchModel calls clearModelData before a new search, which sets every
 * field to the empty string, and onSearchSuccess then refills them from the database by the
 * result's serial number. Until either of these runs, every getter returns null.
 */
package com.briterel.powerassist.model;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.briterel.powerassist.database.cursor.ProductInfoCursor;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import com.briterel.powerassist.listener.OnSearchSuccessListener;
import com.briterel.powerassist.vo.ProductDataOpVO;

/**
 * The stored product information (component) of the product found by a search, held as strings
 * for the getters. Values are empty when the product has no stored row.
 */
@Singleton
public class ComponentModel implements ClearableModel,
        OnSearchSuccessListener {
    /**
     * Guice injects this field after the constructor has run, so the DAO cannot be used inside the
     * constructor.
     */
    @Inject
    private ProductInfoDao mProductInfoDao;

    private String componentSerialNumber;
    private String productBaseCode;
    private String model;
    private String material;
    private String manufacturedDate;
    private String oemCatalogCustomer;
    private String oemCatalogDescription;
    private String oemCatalogURL;
    /**
     * Every field is set to this value by clearModelData, so between searches the getters return
     * empty text rather than null.
     */
    private final String EMPTY = "";

    @Inject
    public ComponentModel() {
    }

    public String getComponentSerialNumber() {
        return componentSerialNumber;
    }

    public String getProductBaseCode() {
        return productBaseCode;
    }

    public String getModel() {
        return model;
    }

    public String getMaterial() {
        return material;
    }

    public String getManufacturedDate() {
        return manufacturedDate;
    }

    public String getOemCatalogCustomer() {
        return oemCatalogCustomer;
    }

    public String getOemCatalogDescription() {
        return oemCatalogDescription;
    }

    public String getOemCatalogURL() {
        return oemCatalogURL;
    }

    @Override
    public void clearModelData() {
        componentSerialNumber = EMPTY;
        productBaseCode = EMPTY;
        model = EMPTY;
        material = EMPTY;
        manufacturedDate = EMPTY;
        oemCatalogCustomer = EMPTY;
        oemCatalogDescription = EMPTY;
        oemCatalogURL = EMPTY;
    }

    @Override
    public void onSearchSuccess(ProductDataOpVO result) {
        // A null result leaves the values of the previous search in place.
        if (result != null) {
            // The row is found by the search result's serial number, and all eight values are read
            // from the cursor's first row.
            ProductInfoCursor product = mProductInfoDao.getProductInfo(result.productSerialNo);
            product.moveToFirst();

            componentSerialNumber = product.getComponentSerialNumber();
            productBaseCode = product.getBaseCode();
            model = product.getModel();
            material = product.getMaterial();
            manufacturedDate = product.getManufacturedDate();
            oemCatalogCustomer = product.getOemCatalogCustomer();
            oemCatalogDescription = product.getOemCatalogDescription();
            oemCatalogURL = product.getOemCatalogUrl();
            // The cursor is closed only after every value has been copied, because the model keeps
            // the strings and not the cursor.
            product.close();
        }
    }

    @Override
    public void handleError(Exception e) {
    }
}
