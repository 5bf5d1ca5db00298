package com.briterel.powerassist.networking;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.briterel.powerassist.app.PowerAssistApplication;

import java.io.File;

import environment.EnvironmentHelper;

/**
 * The Volley request queue of the running application and the REST client that uses it.
 */
public class AppSingleton {

    private static AppSingleton sInstance;

    private final Context mContext;
    private final RequestQueue mRequestQueue;
    private final ApiService mApiService;

    /**
     * The queue is made as Volley.newRequestQueue makes it on Android 2.3 and later (HttpURLConnection
     * through HurlStack, cache in the "volley" cache folder); newRequestQueue itself also names the
     * Apache HTTP client of older Android versions, which this app does not have.
     */
    private AppSingleton(Context context) {
        mContext = context;
        mRequestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        mRequestQueue.start();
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

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
