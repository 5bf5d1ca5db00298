package com.briterel.powerassist.networking;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.briterel.powerassist.app.PowerAssistApplication;

import environment.EnvironmentHelper;

/**
 * The Volley request queue of the running application and the REST client that uses it.
 */
public class AppSingleton {

    private static AppSingleton sInstance;

    private final Context mContext;
    private final RequestQueue mRequestQueue;
    private final ApiService mApiService;

    private AppSingleton(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(context);
        mApiService = new ApiService(mRequestQueue, new EnvironmentHelper(context));
    }

    /**
     * One instance per application: when the process gets a new application object (as each
     * Robolectric test does), the old queue is stopped and a new one made with the new context.
     */
    public static synchronized AppSingleton getInstance() {
        Context context = PowerAssistApplication.getContext();
        if (sInstance == null || sInstance.mContext != context) {
            if (sInstance != null) {
                sInstance.mRequestQueue.stop();
            }
            sInstance = new AppSingleton(context);
        }
        return sInstance;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
