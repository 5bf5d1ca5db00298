/*
 * Wraps a database Cursor over product-option rows, with one typed getter per ProductOptionTable
 * column, each passing that column's constant to the inherited getLong or getString. Five getters
 * return long values from the ROW_ID columns (own row, product, ordered, factory and current
 * option), and the other three return text.
 */
package com.briterel.powerassist.database.cursor;

import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseCursor;
import com.briterel.powerassist.database.table.ProductOptionTable;

/**
 * A cursor for convenient access to ProductOption data
 */
public class ProductOptionCursor extends DatabaseCursor {
    /**
     * Constructor
     *
     * @param cursor to initialize the cursor with.
     */
    public ProductOptionCursor(Cursor cursor) {
        super(cursor);
    }

    public long getId() {
        return getLong(ProductOptionTable.ROW_ID);
    }

    public long getProductRowId() {
        return getLong(ProductOptionTable.PRODUCT_ROW_ID);
    }

    public String getOptionGroup() {
        return getString(ProductOptionTable.OPTION_GROUP);
    }

    public String getOptionGroupDesc() {
        return getString(ProductOptionTable.OPTION_GROUP_DESC);
    }

    public long getOrderedOptionRowId() {
        return getLong(ProductOptionTable.ORDERED_OPTION_ROW_ID);
    }

    public long getFactoryOptionRowId() {
        return getLong(ProductOptionTable.FACTORY_OPTION_ROW_ID);
    }

    public long getCurrentOptionRowId() {
        return getLong(ProductOptionTable.CURRENT_OPTION_ROW_ID);
    }

    public String getReportedBy() {
        return getString(ProductOptionTable.REPORTED_BY);
    }
}
