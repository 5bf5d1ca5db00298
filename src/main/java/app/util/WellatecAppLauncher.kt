/*
 * Opens the app-center package if it is installed. Otherwise it sends the user to that package's
 * Play Store listing, and shows a toast when that link cannot be opened.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.briterel.powerassist.R
import packages.InstalledPackages

object AppCenterLauncher {
    /**
     * Installed state comes from InstalledPackages, where a null lookup means not installed.
     */
    private fun isAppCenterInstalled(context: Context): Boolean =
        InstalledPackages.getInstalledPackage(context, "com.wellatec.appcenter") != null

    fun openAppCenter(context: Context) {
        if (isAppCenterInstalled(context)) {
            val intent = context.packageManager
                .getLaunchIntentForPackage("com.wellatec.appcenter")
            context.startActivity(intent)
        } else {
            // startActivity throws ActivityNotFoundException when no app handles the market link,
            // and the broad catch covers it.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.wellatec.appcenter")))
            } catch (anfe: Exception) {
                Toast.makeText(context, R.string.google_play_store_error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
