/*
 * Sends Firebase Analytics events only when three checks pass: the build flag, the user's stored
 * preference and Google Play services availability. Custom events carry a category, an action and
 * a numeric value. Screen views carry a fixed navigation category and action. They are launched in
 * the caller's lifecycle scope, so they stop when that scope ends.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.briterel.powerassist.BuildConfig
import kotlinx.coroutines.launch
import preferences.DataStorePreferences

@SuppressLint("VisibleForTests")
class FirebaseAnalyticsModel(private val context: Context, private val dataStorePreferences: DataStorePreferences) {
    private val analytics = FirebaseAnalytics.getInstance(context)
    private val categoryKey = "category"
    private val actionKey = "action"
    private val valueKey = "value"

    /**
     * The stored preference is read only when the build flag is on.
     */
    private suspend fun isAnalyticsEnabled(): Boolean {
        val playServicesAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        val analyticsEnabledInBuild = BuildConfig.GOOGLE_ANALYTICS_ENABLED
        if (!analyticsEnabledInBuild) return false
        val analyticsEnabledviaUi = dataStorePreferences.isAnalyticsEnabled()

        return analyticsEnabledviaUi && playServicesAvailable
    }

    /**
     * Suspends while the preference is read. When any check fails, the event is dropped without
     * error and nothing is queued.
     */
    suspend fun sendAnalyticEvent(category: String, action: String, eventName: String, value: Double) {
        if (isAnalyticsEnabled()) {
            val eventBundle = Bundle().apply {
                putString(categoryKey, category)
                putString(actionKey, action)
                putDouble(valueKey, value)
            }
            analytics.logEvent(eventName, eventBundle)
        }
    }

    /**
     * Returns at once, since the check and the logging run later in the coroutine. The label
     * becomes the event name.
     */
    fun sendAnalyticView(label: String, lifecycleScope: LifecycleCoroutineScope) {
        lifecycleScope.launch {
            if (isAnalyticsEnabled()) {
                val eventBundle = Bundle().apply {
                    putString(categoryKey, "Navigation")
                    putString(actionKey, "Navigation Action")
                }
                analytics.logEvent(label, eventBundle)
            }
        }
    }
}
