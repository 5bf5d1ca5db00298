/*
 * Two Robolectric checks of launching through AppDriver. A plain launch lands on HomeActivity with
 * its search box and both clickable areas shown. A first run shows OptInActivity, and answering no
 * leaves both the opt-in request and analytics switched off in the stored preferences.
 */
package com.briterel.powerassist

import android.view.View
import android.widget.SearchView
import com.briterel.powerassist.feature.home.HomeActivity
import com.briterel.powerassist.feature.optin.OptInActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherIntentOpensTheDashboard() {
        val app = AppDriver().launch()
        val home = app.top
        assertTrue(home is HomeActivity)
        app.settle()
        assertTrue(home.findViewById<SearchView>(R.id.search_box).isShown)
        assertTrue(home.findViewById<View>(R.id.scanner_clickable_content).isShown)
        assertTrue(home.findViewById<View>(R.id.recent_history_clickable_content).isShown)
    }

    @Test
    fun firstRunAsksForAnalyticsOptInOnce() {
        val app = AppDriver().launch().idleUntil { it.top is OptInActivity }
        app.click(R.id.no_button).idleUntil { it.top is HomeActivity }
        val preferences = (app.top as HomeActivity).dataStorePreferences
        runBlocking {
            assertEquals(false, preferences.isOptInRequired())
            assertEquals(false, preferences.isAnalyticsEnabled())
        }

        // A second launch in the same test is expected to skip the opt-in screen, because the
        // answer given above was stored.
        val again = AppDriver().launch().settle()
        assertTrue(again.top is HomeActivity)
    }
}
