/*
 * Shows a first-time analytics opt-in screen whose two buttons each store the user's choice
 * through the injected preferences and then open Home. On creation it also asks the preferences,
 * in the background, to set a default of false. The Up button closes the screen without storing
 * any choice.
 */
package com.briterel.powerassist.feature.optin

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import com.briterel.powerassist.R
import com.briterel.powerassist.feature.home.HomeActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import preferences.DataStorePreferences

@AndroidEntryPoint
class OptInActivity : OptInHiltActivity() {

    @Inject
    lateinit var dataStorePreferences: DataStorePreferences

    private fun bindButtons() {
        findViewById<Button>(R.id.yes_button).setOnClickListener {
            onYesClicked(this)
        }

        findViewById<Button>(R.id.no_button).setOnClickListener {
            onNoClicked(this)
        }
    }

    private fun onYesClicked(activity: OptInActivity) {
        activity.saveOptInSelection(true)
    }

    private fun onNoClicked(activity: OptInActivity) {
        activity.saveOptInSelection(false)
    }

    private fun saveOptInSelection(optIn: Boolean) {
        lifecycleScope.launch {
            // Home starts once the choice is stored: closing this screen cancels the save.
            dataStorePreferences.saveOptIn(optIn)
            startActivity(Intent(this@OptInActivity, HomeActivity::class.java).apply {
                // CLEAR_TOP means that if Home is already in the task, the activities above it,
                // this one included, are removed instead of a second Home being stacked on top.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_opt_in_first_time)
        lifecycleScope.launch {
            // This runs in its own coroutine, separate from the one a button tap starts to save
            // the choice.
            dataStorePreferences.setDefaultOptIn(false)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.menu_Analytics_amp_Reporting_opt_in)
        }
        // Binding must come after setContentView, because findViewById only finds views in the
        // inflated layout.
        bindButtons()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
