/*
 * Reads stored scan data for a product through six DAOs and turns it into cursors or transfer
 * objects. ATD, ECU and software-update rows are found by first looking up the product's scan
 * history and passing on its row id, while catalogs are keyed by the id of the product info row.
 * Each lookup closes its intermediate history or product cursor itself but returns its result
 * cursor open, so the caller owns it and must close it. getModelsArray and getSoftwareVO are such
 * callers and close every cursor they open.
 */
package com.briterel.powerassist.model;

import com.briterel.powerassist.database.cursor.ATDDataCursor;
import com.briterel.powerassist.database.cursor.CatalogCursor;
import com.briterel.powerassist.database.cursor.ControllerSoftwareUpdateCursor;
import com.briterel.powerassist.database.cursor.ECUDataCursor;
import com.briterel.powerassist.database.cursor.HistoryCursor;
import com.briterel.powerassist.database.cursor.ProductInfoCursor;
import com.briterel.powerassist.database.dao.ATDDataDao;
import com.briterel.powerassist.database.dao.CatalogDao;
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao;
import com.briterel.powerassist.database.dao.ECUDataDao;
import com.briterel.powerassist.database.dao.HistoryDao;
import com.briterel.powerassist.database.dao.ProductInfoDao;

import app.engine.Localization;
import app.engine.ModelInfo;
import app.engine.ProductDetails;
import app.engine.ProductIdentity;
import app.engine.SoapEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the six DAO references given to the constructor and no other state, so one instance
 * can serve repeated queries.
 */
public class ProductInformationQuery {

    private final HistoryDao mHistoryDao;
    private final ECUDataDao mECUDataDao;
    private final ATDDataDao mATDDataDao;
    private final ProductInfoDao mProductDao;
    private final CatalogDao mCatalogDao;
    private final ControllerSoftwareUpdateDao mControllerSoftwareUpdateDao;

    /**
     * Stores each DAO as given, without any null check; a DAO is first used only when a query that
     * needs it runs.
     */
    public ProductInformationQuery(final HistoryDao historyDao,
                                   final ECUDataDao ecuDataDao,
                                   final ATDDataDao atdDataDao,
                                   final ProductInfoDao productInfoDao,
                                   final CatalogDao catalogDao,
                                   final ControllerSoftwareUpdateDao softwareUpdateDao) {
        mHistoryDao = historyDao;
        mECUDataDao = ecuDataDao;
        mATDDataDao = atdDataDao;
        mProductDao = productInfoDao;
        mCatalogDao = catalogDao;
        mControllerSoftwareUpdateDao = softwareUpdateDao;
    }

    /**
     * The row id is copied out of the history cursor before that cursor is closed. The ATD cursor
     * is returned open, and the caller must close it.
     */
    public ATDDataCursor getAtdDataList(final String productId) {
        HistoryCursor currentHistory = mHistoryDao.getScanHistory(productId);
        final int historyRowId = currentHistory.getRowId();
        ATDDataCursor cursor = mATDDataDao.getAtdData(historyRowId);
        currentHistory.close();
        return cursor;
    }

    public CatalogCursor getCatalogs(final String productId) {
        ProductInfoCursor product = mProductDao.getProductInfo(productId);
        // Moves the product cursor onto its first row before getId is read. The numeric id then
        // goes to the catalog query as a decimal string, so 42 becomes "42".
        product.moveToFirst();
        CatalogCursor cursor = mCatalogDao.getCatalogs(Long.toString(product.getId()));
        product.close();
        return cursor;
    }

    /**
     * Uses the same history-then-detail steps as getAtdDataList and returns the software-update
     * cursor open.
     */
    public ControllerSoftwareUpdateCursor getControllerSoftwareUpdateList(final String productId) {
        HistoryCursor history = mHistoryDao.getScanHistory(productId);
        int historyRowId = history.getRowId();
        ControllerSoftwareUpdateCursor versions = mControllerSoftwareUpdateDao.getControllerSoftwareUpdate(historyRowId);
        history.close();
        return versions;
    }

    /**
     * Uses the same history lookup for ECU rows; the caller closes the returned cursor.
     */
    public ECUDataCursor getEcuDataList(final String productId) {
        HistoryCursor history = mHistoryDao.getScanHistory(productId);
        int historyRowId = history.getRowId();
        ECUDataCursor ecus = mECUDataDao.getEcuData(historyRowId);
        history.close();
        return ecus;
    }

    /**
     * Flattens three queries into one list in a fixed order: one ModelInfo per ECU row, then one
     * ProductDetails per ATD row, then one Localization per catalog row.
     */
    public List<SoapEntity> getModelsArray(String productId) {
        List<SoapEntity> result = new ArrayList<>();
        // The ATD cursor is opened and rewound here but is not read until the ECU loop ends, so
        // two result cursors are open at the same time.
        ATDDataCursor atds = getAtdDataList(productId);
        atds.moveToFirst();

        ECUDataCursor ecus = getEcuDataList(productId);
        ecus.moveToFirst();
        // Each pass copies three ECU columns into a new ModelInfo and then advances, stopping once
        // the cursor has moved past its last row.
        while (!ecus.isAfterLast()) {
            ModelInfo model = new ModelInfo();
            model.focusLevel = ecus.getFocusLevel();
            model.ecuPartNumber = ecus.getEcuPartNumber();
            model.ecuSerialNumber = ecus.getEcuSerialNumber();
            result.add(model);
            ecus.moveToNext();
        }
        ecus.close();

        // ATD rows become ProductDetails entries, placed after all ECU entries in the list.
        while (!atds.isAfterLast()) {
            ProductDetails details = new ProductDetails();
            details.deviceType = atds.getDeviceType();
            details.devicePartNumber = atds.getDevicePartNumber();
            details.deviceSerialNumber = atds.getDeviceSerialNumber();
            result.add(details);
            atds.moveToNext();
        }
        atds.close();

        CatalogCursor catalogs = getCatalogs(productId);
        catalogs.moveToFirst();
        // With no catalog rows, a single "N/A" placeholder with catalog type "partsCatalog" is added
        // instead. The returned list therefore always holds at least one element.
        if (catalogs.getCount() == 0) {
            Localization locale = new Localization();
            locale.setKey("N/A");
            locale.setValue("N/A");
            locale.catalogType = "partsCatalog";
            result.add(locale);
        } else {
            while (!catalogs.isAfterLast()) {
                Localization catalog = new Localization();
                // The locale becomes the key and the label becomes the value, and the row's own
                // catalog type is kept.
                catalog.setKey(catalogs.getLocale());
                catalog.setValue(catalogs.getLabel());
                catalog.catalogType = catalogs.getCatalogType();
                result.add(catalog);
                catalogs.moveToNext();
            }
        }
        catalogs.close();

        return result;
    }

    /**
     * Builds one ProductIdentity from the first software-update row only; any later rows are not
     * read.
     */
    public ProductIdentity getSoftwareVO(String productId) {
        ControllerSoftwareUpdateCursor versions = getControllerSoftwareUpdateList(productId);
        versions.moveToFirst();
        ProductIdentity productIdentityVO = new ProductIdentity();
        productIdentityVO.setSoftwareVersion(versions.getSoftwareVersion());
        productIdentityVO.setAvailableVersion(versions.getAvailableVersion());
        productIdentityVO.setRemoteCertified(versions.getRemoteCertified());
        versions.close();
        return productIdentityVO;
    }
}
