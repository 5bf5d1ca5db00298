/*
 * Reads product information rows from the wrapped cursor's current position, one getter per
 * ProductInfoTable column; all but the id are strings, so dates and URLs come back as stored text,
 * and the base class returns an empty string or 0 when the position is out of bounds.
 */
package com.briterel.powerassist.database.cursor;

import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseCursor;
import com.briterel.powerassist.database.table.ProductInfoTable;

/**
 * Cursor for Product Information Table
 * 
 */
public class ProductInfoCursor extends DatabaseCursor {

    public ProductInfoCursor(Cursor cursor) {
        super(cursor);
    }

		public String getBaseCode() {
				return getString(ProductInfoTable.BASE_CODE);
		}

		public String getComponentSerialNumber() {
				return getString(ProductInfoTable.COMPONENT_SERIAL_NUMBER);
		}

		public String getComponentType() {
				return getString(ProductInfoTable.COMPONENT_TYPE);
		}

		/**
		 * Returned as stored text; no date parsing is done here.
		 */
		public String getManufacturedDate() {
				return getString(ProductInfoTable.MANUFACTURED_DATE);
		}

		public String getMaterial() {
				return getString(ProductInfoTable.MATERIAL);
		}

		public String getModel() {
				return getString(ProductInfoTable.MODEL);
		}

		public String getOemCatalogCustomer() {
				return getString(ProductInfoTable.OEM_CATALOG_CUSTOMER);
		}

		public String getOemCatalogDescription() {
				return getString(ProductInfoTable.OEM_CATALOG_DESCRIPTION);
		}

		public String getOemCatalogUrl() {
				return getString(ProductInfoTable.OEM_CATALOG_URL);
		}

		public String getPartsCatalogNo() {
				return getString(ProductInfoTable.PARTS_CATALOG_NO);
		}

    /**
     * Read with getLong, so ids beyond the int range stay whole.
     */
    public long getId() {
        return getLong(ProductInfoTable.ROW_ID);
    }

	}
