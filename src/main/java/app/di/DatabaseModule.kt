/*
 * Creates ScanDatabase and the DAOs that wrap it. Every DAO gets the database instance passed in,
 * and every call constructs a new object. The database must be built first, then the DAOs.
 * OptionDao must exist before ProductOptionDao, and the six DAOs before ProductInformationQuery.
 * All DAOs should share one ScanDatabase, because each call to provideScanDatabase returns a
 * separate ScanDatabase object.
 */
package app.di

import android.content.Context
import com.briterel.powerassist.database.ScanDatabase
import com.briterel.powerassist.database.dao.ATDDataDao
import com.briterel.powerassist.database.dao.CatalogDao
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao
import com.briterel.powerassist.database.dao.ECUDataDao
import com.briterel.powerassist.database.dao.EmissionsInfoDao
import com.briterel.powerassist.database.dao.HistoryDao
import com.briterel.powerassist.database.dao.OptionDao
import com.briterel.powerassist.database.dao.ProductInfoDao
import com.briterel.powerassist.database.dao.ProductOptionDao
import com.briterel.powerassist.model.ProductInformationQuery

object DatabaseModule {
    /**
     * Static field exposing the object to Java callers as DatabaseModule.instance.
     */
    @JvmField val instance = this

    fun provideScanDatabase(appContext: Context): ScanDatabase = ScanDatabase(appContext)

    fun provideHistoryDao(database: ScanDatabase) = HistoryDao(database)

    fun provideAtdDataDao(database: ScanDatabase) = ATDDataDao(database)

    fun provideCatalogDao(database: ScanDatabase) = CatalogDao(database)

    fun provideControllerSoftwareUpdateDao(database: ScanDatabase) = ControllerSoftwareUpdateDao(database)

    fun provideEcuDataDao(database: ScanDatabase) = ECUDataDao(database)

    fun provideEmissionsInfoDao(database: ScanDatabase) = EmissionsInfoDao(database)

    fun provideProductInfoDao(database: ScanDatabase) = ProductInfoDao(database)

    fun provideOptionDao(database: ScanDatabase) = OptionDao(database)

    /**
     * The optionDao passed here should wrap the same database, or product options and options
     * would be read from different ScanDatabase objects.
     */
    fun provideProductOptionDao(database: ScanDatabase, optionDao: OptionDao) = ProductOptionDao(database, optionDao)

    /**
     * Arguments are passed by position, so this order must match the ProductInformationQuery
     * constructor. The product DAO is named mProductDao here.
     */
    fun provideProductInformationQuery(
        mHistoryDao: HistoryDao,
        mECUDataDao: ECUDataDao,
        mATDDataDao: ATDDataDao,
        mProductDao: ProductInfoDao,
        mCatalogDao: CatalogDao,
        mControllerSoftwareUpdateDao: ControllerSoftwareUpdateDao
    ) = ProductInformationQuery(
        mHistoryDao, mECUDataDao, mATDDataDao,
        mProductDao, mCatalogDao, mControllerSoftwareUpdateDao)
}
