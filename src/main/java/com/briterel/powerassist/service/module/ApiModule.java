/*
 * Binds SearchApi to one instance created in configure, so every injection shares that object.
 */
package com.briterel.powerassist.service.module;

import com.briterel.powerassist.service.SearchApi;

import roboguice.config.AbstractAndroidModule;

public class ApiModule extends AbstractAndroidModule {

	@Override
	protected void configure() {
		bind(SearchApi.class).toInstance(new SearchApi());
	}
}
