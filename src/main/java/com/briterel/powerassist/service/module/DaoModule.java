/*
 * Guice provider module in which every binding is forwarded to the shared DatabaseModule.instance,
 * so the RoboGuice injector builds the database and its DAOs the same way that module does. The
 * ScanDatabase is provided first and is passed into each DAO provider as a parameter.
 * ProductOptionDao is the one provider that also takes another DAO, the OptionDao singleton.
 */
package com.briterel.powerassist.service.module;

import android.content.Context;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.ATDDataDao;
import com.briterel.powerassist.database.dao.CatalogDao;
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao;
import com.briterel.powerassist.database.dao.ECUDataDao;
import com.briterel.powerassist.database.dao.EmissionsInfoDao;
import com.briterel.powerassist.database.dao.HistoryDao;
import com.briterel.powerassist.database.dao.OptionDao;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import com.briterel.powerassist.database.dao.ProductOptionDao;

import app.di.DatabaseModule;

import roboguice.config.AbstractAndroidModule;

/**
 * Gives the old models the scan database's DAOs, made by the main version's DatabaseModule: one
 * database (the app's scan database file) and one instance of each DAO per injector.
 */
public class DaoModule extends AbstractAndroidModule {

	/**
	 * Kept for the module's lifetime and used only by provideScanDatabase to open the database
	 * file.
	 */
	private final Context mContext;

	public DaoModule(Context context) {
		mContext = context;
	}

	@Override
	protected void configure() {
	}

	@Provides @Singleton
	ScanDatabase provideScanDatabase() {
		return DatabaseModule.instance.provideScanDatabase(mContext);
	}

	@Provides @Singleton
	HistoryDao provideHistoryDao(ScanDatabase database) {
		return DatabaseModule.instance.provideHistoryDao(database);
	}

	@Provides @Singleton
	ProductInfoDao provideProductInfoDao(ScanDatabase database) {
		return DatabaseModule.instance.provideProductInfoDao(database);
	}

	@Provides @Singleton
	EmissionsInfoDao provideEmissionsInfoDao(ScanDatabase database) {
		return DatabaseModule.instance.provideEmissionsInfoDao(database);
	}

	@Provides @Singleton
	CatalogDao provideCatalogDao(ScanDatabase database) {
		return DatabaseModule.instance.provideCatalogDao(database);
	}

	@Provides @Singleton
	OptionDao provideOptionDao(ScanDatabase database) {
		return DatabaseModule.instance.provideOptionDao(database);
	}

	/**
	 * Guice resolves the OptionDao singleton before calling this, so ProductOptionDao gets the
	 * same OptionDao instance that other injections receive.
	 */
	@Provides @Singleton
	ProductOptionDao provideProductOptionDao(ScanDatabase database, OptionDao optionDao) {
		return DatabaseModule.instance.provideProductOptionDao(database, optionDao);
	}

	@Provides @Singleton
	ECUDataDao provideEcuDataDao(ScanDatabase database) {
		return DatabaseModule.instance.provideEcuDataDao(database);
	}

	@Provides @Singleton
	ATDDataDao provideAtdDataDao(ScanDatabase database) {
		return DatabaseModule.instance.provideAtdDataDao(database);
	}

	@Provides @Singleton
	ControllerSoftwareUpdateDao provideControllerSoftwareUpdateDao(ScanDatabase database) {
		return DatabaseModule.instance.provideControllerSoftwareUpdateDao(database);
	}
}
