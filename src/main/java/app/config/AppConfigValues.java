/*
 * Reads per-package configuration strings: one fetches the google_app_id string resource for a
 * chosen package, the other pairs a package name with a value from two parallel arrays.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import common.Checks;

public final class AppConfigValues {
    public static String resolveGoogleAppId(Context context, String currentGoogleAppId, String restoredPackage) {
        String packageName;
        Checks.checkNotNull(context);
        // A null or empty restoredPackage falls back to the context's own package name.
        if (TextUtils.isEmpty(restoredPackage)) {
            packageName = ResourceHelper.getPackageName(context);
        } else {
            packageName = restoredPackage;
        }
        return ResourceHelper.getResourceString("google_app_id", context.getResources(), packageName);
    }

    public static String findMatchingValue(String packageName, String[] packageArray, String[] valueArray) {
        Checks.checkNotNull(packageArray);
        Checks.checkNotNull(valueArray);
        // Only indices present in both arrays are searched, and the first match wins. With
        // packages {"a","b"} and values {"1"}, asking for "b" returns null. A null packageName
        // matches a null entry.
        int len = Math.min(packageArray.length, valueArray.length);
        for (int i = 0; i < len; i++) {
            String name = packageArray[i];
            if ((packageName == null && name == null) || (packageName != null && packageName.equals(name))) {
                return valueArray[i];
            }
        }
        return null;
    }
}
