/*
 * Reads emissions information rows from the wrapped cursor's current position; each getter hands
 * an EmissionsInfoTable column to the base class, which finds its index by name and returns an
 * empty string, or 0 for the id, when the position is out of bounds.
 */
package com.briterel.powerassist.database.cursor;

import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseCursor;
import com.briterel.powerassist.database.table.EmissionsInfoTable;

/**
 * Cursor for Emissions Information Table
 * 
 */
public class EmissionsInfoCursor extends DatabaseCursor {

    public EmissionsInfoCursor(Cursor cursor) {
        super(cursor);
    }

		/**
		 * The certificate and its tag are separate columns, read independently.
		 */
		public String getCarbCertificate()
		{
				return getString(EmissionsInfoTable.CARB_CERTIFICATE);
		}

		public String getCarbCertificateTag()
		{
				return getString(EmissionsInfoTable.CARB_CERTIFICATE_TAG);
		}

		public String getEmissionsLabelPartNo()
		{
				return getString(EmissionsInfoTable.EMISSIONS_LABEL_PART_NO);
		}

		public String getEpaCertificate()
		{
				return getString(EmissionsInfoTable.EPA_CERTIFICATE);
		}

		public String getEpaCertificateTag()
		{
				return getString(EmissionsInfoTable.EPA_CERTIFICATE_TAG);
		}

		public String getEpaFamily()
		{
				return getString(EmissionsInfoTable.EPA_FAMILY);
		}

		public String getEurFamily()
		{
				return getString(EmissionsInfoTable.EUR_FAMILY);
		}

    public int getId()
    {
        return getInt(EmissionsInfoTable.ROW_ID);
    }

		/**
		 * Rating is returned as stored text.
		 */
		public String getRating() {
				return getString(EmissionsInfoTable.RATING);
		}

}
