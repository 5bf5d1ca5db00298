/*
 * Shows the FAQ screen from its layout, with an up arrow and title in the action bar; the arrow
 * closes the screen, and each resume logs a "FAQ_View" analytics event.
 */
package com.briterel.powerassist.feature.faq

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.briterel.powerassist.R
import dagger.hilt.android.AndroidEntryPoint
import app.util.FirebaseAnalyticsModel
import javax.inject.Inject

@AndroidEntryPoint
class FAQActivity : FAQHiltActivity() {

    @Inject
    lateinit var firebaseAnalyticsModel: FirebaseAnalyticsModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)

        val actionBar = supportActionBar
        // supportActionBar is null when the theme has no action bar, so the up arrow and title are
        // skipped then.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(R.string.menu_FAQS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishing returns to whatever activity lies below in the back stack.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs the view again.
        firebaseAnalyticsModel.sendAnalyticView("FAQ_View", lifecycleScope)
    }

}
