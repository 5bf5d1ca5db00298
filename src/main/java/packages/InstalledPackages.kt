package packages

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object InstalledPackages {
    /**
     * The installed package of that name, or null when it is not installed.
     */
    fun getInstalledPackage(context: Context, packageName: String): PackageInfo? =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
}
