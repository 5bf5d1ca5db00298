package com.briterel.powerassist.model;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.briterel.powerassist.app.PowerAssistApplication;

@Singleton
public class GoogleAnalyticsModel {
	/**
	 * These are static so the static send methods can reach the tracker that initializeTracker
	 * sets.
	 */
	private static Tracker mAppTracker;
	private static Context mContext;
	private static GoogleAnalytics googleAnalytics;
	
	@Inject
	public GoogleAnalyticsModel() { }
	
	/*
	 * Creates the shared tracker for the given property id, with IP anonymization enabled.
	 */
	public void initializeTracker(Context context, String propertyId) {
		mContext = context;
		googleAnalytics = GoogleAnalytics.getInstance(mContext);
		mAppTracker = googleAnalytics.newTracker(propertyId);
		mAppTracker.setAnonymizeIp(true);
	}
	
	/*
	 * Sent as an event hit, only when analytics are enabled and Play Services are available.
	 */
	public static void sendAnalyticView(String category, String action, String label) {
		// initializeTracker must run first, or mContext and mAppTracker are still null here.
		if ((PowerAssistApplication.areAnalyticsEnabled()) && (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS)) {
			mAppTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
		}
	}
	
	/**
	 * Same gating as sendAnalyticView, but the hit also carries a numeric value when one is given;
	 * the label is passed straight to the builder.
	 */
	public static void sendAnalyticEvent(String category, String action, String optLabel, Long optValue) {
		if ((PowerAssistApplication.areAnalyticsEnabled()) && (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS)) {
			HitBuilders.EventBuilder event = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(optLabel);
			if (optValue != null) {
				event.setValue(optValue);
			}
			mAppTracker.send(event.build());
		}
	}
}
