package com.briterel.powerassist.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.briterel.powerassist.app.PowerAssistApplication;

import java.util.Locale;

/**
 * class with utility methods for get application-specific resources
 */
public class LDUtils {

    /**
     * Captured once at class load, so the application context must be available before any method
     * here is first used.
     */
    private static Context sContext = PowerAssistApplication.getContext();

    /**
     * static method for getting localized string by name
     * @param resName - string with name of the resource
     * @return - string localize
     */
    public static String getStringResourceByName(String resName) {
        int resourceId = sContext.getResources().getIdentifier(resName, "string", sContext.getPackageName());
        // An unknown name returns the name itself, not null.
        return (resourceId != 0) ? sContext.getString(resourceId) : resName;
    }

    public static String getStringResourceById(int resourceId) {
       // Id 0 returns an empty string instead of looking up a resource.
       return (resourceId != 0) ?  sContext.getString(resourceId) : "";
    }

    public static int getIntegerResourceById(int resourceId) {
        return (resourceId != 0) ?  sContext.getResources().getInteger(resourceId) : 0;
    }

    public static int getDimensionResourceById(int resourceId) {
        // Truncates the dimension. getDimensionPixelSize below rounds it instead, and keeps any
        // nonzero size at least 1 px.
        return (resourceId != 0) ?  (int) sContext.getResources().getDimension(resourceId) : 0;
    }

    public static int getDimensionPixelSizeResourceById(int resourceId) {
        return (resourceId != 0) ?  sContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }


    /**
     * static method for getting drawable by name
     * @param resName - string with name of the resource
     * @return - Drawable
     */
    public static Drawable getDrawableResourceByName(String resName) {
        if (resName != null) {
            // first get the simple ID without any dots etc.
            String iconId;
            // Only a dot after the first character cuts the name. "Wheat.png" becomes "wheat", but
            // ".png" is kept whole.
            if (resName.indexOf('.') > 0) {
                iconId = resName.substring(0, resName.indexOf('.'));
            } else {
                iconId = resName;
            }

            // next set the file name to ALL lower case and get the id of the image
            iconId = iconId.toLowerCase(Locale.ROOT);
            int resID = sContext.getResources().getIdentifier(iconId, "drawable", sContext.getPackageName());
            // Returns null when no drawable has that name.
            return (resID != 0) ? sContext.getResources().getDrawable(resID) : null;
        } else {
            return null;
        }
    }

    public static Drawable getDrawableResourceById(int resId) {
        return (resId != 0) ?  sContext.getResources().getDrawable(resId) : null;
    }

    public static int getColorResourceById(int resId) {
        return (resId != 0) ?  sContext.getResources().getColor(resId) : 0;
    }

    /**
     * method for get application name
     * @return application name
     */
    public static String getApplicationName() {
        int stringId = PowerAssistApplication.getContext().getApplicationInfo().labelRes;
        return PowerAssistApplication.getContext().getString(stringId);
    }

    /**
     * static method for getting application version number fron manifest file
     * @return - String: version number
     */
    public static String getAppVersionNumber() {
        String versionString = "";
        // If the package is not found, an empty string is returned.
        try {
            String version = sContext.getPackageManager().getPackageInfo(PowerAssistApplication.getContext().getPackageName(), 0).versionName;
            int versionCode = sContext.getPackageManager().getPackageInfo(PowerAssistApplication.getContext().getPackageName(), 0).versionCode;
            versionString = String.format("%s", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionString;
    }

    public static String getDeviceId(){
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isDebugMode() {
       // True when the installed build is marked debuggable.
       return (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
