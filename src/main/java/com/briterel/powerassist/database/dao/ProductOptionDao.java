/*
 * Stores and reads the option records of a scanned product in the scan database. An insert first
 * has OptionDao write the ordered, factory and current option codes and return their row ids.
 * Those three ids then go into one product_option row together with the group description. Reads
 * join product_option back to option_code three times and wrap the result in an OptionCodeCursor;
 * four shortcut methods fix the sort column and direction. A delete removes a product's
 * product_option rows and then the option_code rows matched by the same id value.
 */
package com.briterel.powerassist.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.cursor.OptionCodeCursor;
import com.briterel.powerassist.database.table.OptionTable;
import com.briterel.powerassist.database.table.ProductOptionTable;

import app.engine.ProductOption;

import java.util.ArrayList;

import sort.SortOrder;

public class ProductOptionDao {

    /**
     * Every query, insert and delete in this class goes to this database.
     */
    private final ScanDatabase mDatabase;

    /**
     * Used only when inserting, to write the three option codes that each new product_option row
     * points to.
     */
    private final OptionDao mOptionDao;

    public ProductOptionDao(final ScanDatabase database, final OptionDao optionDao) {
        this.mDatabase = database;
        this.mOptionDao = optionDao;
    }

    /**
     * Public method for deleting the options associated with a product
     *
     * @param productRowId
     *            The product row id.
     */
    public long deleteProductOption(final long productRowId) {
        // Each delete below overwrites this value, so the method returns the row count from the
        // option_code delete alone.
        long result = 0;

        // Constraint (pointing to products table)
        final String constraint = ProductOptionTable.PRODUCT_ROW_ID.columnName + "=?";

        // Delete the product option
        result = mDatabase.delete("product_option",
                                  constraint,
                                  new String[] { Long.valueOf(productRowId).toString() });

        // Constraint (pointing to product options)
        final String optionsConstraint = OptionTable.PRODUCT_OPTION_ROW_ID.columnName + "=?";

        // Delete the option codes
        result = mDatabase.delete("option_code",
                                  optionsConstraint,
                                  new String[] { Long.valueOf(productRowId).toString() });

        // Return the result
        return result;
    }

    /**
     * Sorts by the group description text in ascending order. The three methods below change only
     * the sort column or the direction.
     */
    public OptionCodeCursor getProductOptionAlphaAscending(final String productRowId) {
        return this.getProductOptions(productRowId,
                                      "option_group_desc",
                                      SortOrder.ASCENDING);
    }

    public OptionCodeCursor getProductOptionAlphaDescending(final String productRowId) {

        return this.getProductOptions(productRowId,
                                      "option_group_desc",
                                      SortOrder.DESCENDING);
    }

    /**
     * Sorts by current_option_code, the computed alias built in getProductOptions. The order
     * therefore follows the fallback value, not the code stored on the current option row.
     */
    public OptionCodeCursor getProductOptionNumericAscending(final String productRowId) {

        return this.getProductOptions(productRowId,
                                      "current_option_code",
                                      SortOrder.ASCENDING);
    }

    public OptionCodeCursor getProductOptionNumericDescending(final String productRowId) {

        return this.getProductOptions(productRowId,
                                      "current_option_code",
                                      SortOrder.DESCENDING);
    }

    /**
     * Joins option_code three times, under the aliases ordered_option, factory_option and
     * current_option, one for each row id that a product_option row holds. LEFT JOIN keeps the
     * product_option row even when an id matches nothing, and that alias's columns then read as
     * null. Only the product id is bound through the ? placeholder. sortCol and the sort order's
     * text are joined into the ORDER BY clause exactly as given, so sortCol must name one of the
     * result columns below.
     */
    public OptionCodeCursor getProductOptions(final String productRowId,
                                              final String sortCol,
                                              final SortOrder sortOrder) {
        // Table string: product options joined with their ordered, factory and current option codes
        final String tableString = "product_option   LEFT JOIN    option_code AS ordered_option   ON    product_option.ordered_option_row_id = ordered_option._id   LEFT JOIN      option_code AS factory_option    ON    product_option.factory_option_row_id =factory_option._id   LEFT JOIN     option_code AS current_option   ON    product_option.current_option_row_id =current_option._id";

        // Column string
        final String[] columns = {
            "product_option._id AS _id",

            "product_option.product_row_id as product_row_id",

            "product_option.option_group_desc as option_group_desc",

            "ordered_option.option_code AS ordered_option_code",

            "ordered_option.option_group AS ordered_option_group",

            "ordered_option.option_description AS ordered_option_description",

            "factory_option.option_code AS factory_option_code",

            "factory_option.option_group AS factory_option_group",

            "factory_option.option_description AS factory_option_description",

            // The current code falls back to the factory code, then to the ordered code
            "CASE\tWHEN current_option.option_code != '' THEN current_option.option_code ELSE  CASE WHEN factory_option.option_code != '' THEN  factory_option.option_code ELSE  ordered_option.option_code END END AS current_option_code",

            "current_option.option_group AS current_option_group",

            "current_option.option_description AS current_option_description",

        };

        // Selection
        final String selection = "product_option.product_row_id = ?";

        // Selection args
        final String[] selectionArgs = new String[] { productRowId };

        // Group by
        final String groupBy = null;

        // Having
        final String having = null;

        // Order by string
        final String orderByString = sortCol + " " + sortOrder.getText();

        // Build the query
        final Cursor cursor = mDatabase.query(tableString,
                                        columns,
                                        selection,
                                        selectionArgs,
                                        groupBy,
                                        having,
                                        orderByString);

        // The raw cursor is handed to the wrapper and not closed here, so closing it falls to
        // whoever receives the OptionCodeCursor.
        return new OptionCodeCursor(cursor);
    }

    /**
     * Inserts the options in list order and returns the sum of the values each single insert
     * returned. An empty list returns 0, and a null list throws NullPointerException in the
     * for-each.
     */
    public long insertProductOption(final long productRowId, final ArrayList<ProductOption> productOptions) {
        long result = 0;

        for (final ProductOption option : productOptions) {
            result = result + this.insertProductOption(productRowId, option);
        }

        return result;
    }

    /**
     * The three option codes must be written before the product_option row, because that row
     * stores the ids they return.
     */
    private long insertProductOption(final long productRowId, final ProductOption option) {
        // Get the option IDs
        final long orderedId = mOptionDao.insertOption(productRowId, option.orderedOption);
        final long factoryId = mOptionDao.insertOption(productRowId, option.factoryOption);
        final long currentId = mOptionDao.insertOption(productRowId, option.currentOption);

        // Create the values for insertion
        final ContentValues values = new ContentValues();
        values.put(ProductOptionTable.PRODUCT_ROW_ID.columnName, Long.valueOf(productRowId));
        // The three option ids are stored as decimal strings, while the product row id above is
        // stored as a Long.
        values.put(ProductOptionTable.ORDERED_OPTION_ROW_ID.columnName, Long.valueOf(orderedId).toString());
        values.put(ProductOptionTable.FACTORY_OPTION_ROW_ID.columnName, Long.valueOf(factoryId).toString());
        values.put(ProductOptionTable.CURRENT_OPTION_ROW_ID.columnName, Long.valueOf(currentId).toString());
        values.put(ProductOptionTable.OPTION_GROUP_DESC.columnName, option.optionGroupDesc);

        // Returns the database's result for the product_option insert; the public overload adds
        // these results together.
        return mDatabase.insert("product_option",
                                null,
                                values);
    }
}
