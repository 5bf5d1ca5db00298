/*
 * Reads the app's own version name and debuggable flag from the package manager and application
 * info of the given context.
 */
package app.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object AppVersionHelper {
    fun getVersionName(context: Context): String {
        return try {
            val pInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            // A null versionName comes out as the text "null", and a missing package gives an
            // empty string.
            String.format("%s", pInfo.versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun isDebuggable(context: Context): Boolean {
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
