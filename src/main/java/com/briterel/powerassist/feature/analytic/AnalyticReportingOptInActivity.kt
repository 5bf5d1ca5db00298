/*
 * Shows one toggle that mirrors the analytics opt-in stored in DataStorePreferences and writes it
 * back when changed. onCreate sets the layout and an up button, then initializeView loads the
 * stored value in a lifecycle coroutine and saves each click's new state in another.
 */
package com.briterel.powerassist.feature.analytic

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ToggleButton
import androidx.lifecycle.lifecycleScope
import com.briterel.powerassist.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import preferences.DataStorePreferences

@AndroidEntryPoint
class AnalyticReportingOptInActivity : AnalyticReportingOptInHiltActivity() {
    @Inject
    lateinit var dataStorePreferences: DataStorePreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytic_reporting_opt_in)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(R.string.menu_Analytics_amp_Reporting_opt_in)
        }

        initializeView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow arrives as android.R.id.home; finishing returns to the previous screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun initializeView() {
        val toggleButton = findViewById<ToggleButton>(R.id.opt_in_toggle)
        // The read runs in lifecycleScope and ends if the activity is destroyed first.
        lifecycleScope.launch {
            toggleButton.isChecked = dataStorePreferences.isAnalyticsEnabled()
        }

        toggleButton.setOnClickListener { onToggleClicked(this, toggleButton, it) }
    }

    private fun onToggleClicked(
        activity: AnalyticReportingOptInActivity,
        toggleButton: ToggleButton,
        view: View
    ) {
        // ToggleButton flips isChecked before calling its click listener, so the new state is
        // saved.
        activity.lifecycleScope.launch {
            activity.dataStorePreferences.setAnalyticsEnabled(toggleButton.isChecked)
        }
    }
}
