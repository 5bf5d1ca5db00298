/*
 * Hosts the dashboard and history screens and turns every way of picking a product into a search
 * on the home view model: a scanned barcode, a typed query from the dashboard, or an entry picked
 * in history. The home view model answers through flows, which this activity turns into an error
 * dialog, a vibration, a progress dialog, or a launch of ResultActivity carrying the serial
 * number. Scanning first checks camera permission, and a grant that arrives later resumes the
 * scan. On each creation a stored opt-in flag may replace this task with the opt-in screen.
 */
package com.briterel.powerassist.feature.home

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.briterel.powerassist.R
import com.briterel.powerassist.feature.dashboard.DashboardViewModel
import com.briterel.powerassist.feature.history.HistoryViewModel
import com.briterel.powerassist.feature.optin.OptInActivity
import com.briterel.powerassist.feature.results.ResultActivity
import dashboard.DashboardFragment
import preferences.DataStorePreferences
import dialog.ProgressDialogFragment
import app.history.HistoryFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util.collectLifecycleFlow

class HomeActivity : HomeHiltActivity() {
    @Inject lateinit var dataStorePreferences: DataStorePreferences
    private val homeViewModel: HomeViewModel by viewModels()
    private val dashboardViewModel: DashboardViewModel by viewModels()
    private val historyViewModel: HistoryViewModel by viewModels()

    // After recreation, the dialog the fragment manager restored.
    private val progressDialog: ProgressDialogFragment by lazy {
        // The lookup runs on first use, after onCreate has restored fragments. A dialog kept
        // across recreation is therefore reused rather than stacked under a second copy.
        supportFragmentManager.findFragmentByTag("PROGRESS_DIALOG_TAG") as ProgressDialogFragment?
            ?: ProgressDialogFragment.newInstance(getString(R.string.making_request))
    }

    /**
     * Registered as a field initializer, before the activity starts. Null contents means the scan
     * was cancelled, so nothing happens; a read value such as "A12345" is toasted and then
     * searched.
     */
    private val scanLauncher = registerForActivityResult(ScanContract()) {
        if (it.contents != null) {
            Toast.makeText(this, it.contents, Toast.LENGTH_LONG).show()
            homeViewModel.beginSearch(it.contents)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        inject()

        // On recreation the fragment manager restores the current screen, including history on the
        // back stack, so replacing it here would reset the user to the dashboard.
        if (savedInstanceState == null) {
            replaceFragment(fragment = DashboardFragment.newInstance())
        }

        observeViewModels()
        
        // This check runs after the observers are set. Only true opens the opt-in screen; any
        // other result leaves the home screen in place.
        lifecycleScope.launch {
            when (dataStorePreferences.isOptInRequired()) {
                true -> openOptIn()
                else -> Unit
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty result array comes from an interrupted request and is handled as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan()
            } else {
                // After a plain denial the rationale check returns true and nothing is shown. It
                // returns false once the user has chosen not to be asked again, and only then are
                // they sent toward settings.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showPermissionDeniedDialog()
                }
            }
        }
    }

    private fun observeViewModels() {
        collectLifecycleFlow(homeViewModel.errorMessageFlow) {
            showErrorDialog(it)
        }

        collectLifecycleFlow(homeViewModel.vibrateFlow) {
            vibrate()
        }

        collectLifecycleFlow(homeViewModel.progressFlow) {
            setProgressDialogVisible(it)
        }

        // The value emitted here is passed to ResultActivity under the "productSerialNumber"
        // extra.
        collectLifecycleFlow(homeViewModel.resultFlow) {
            val intent = Intent(this, ResultActivity::class.java).apply {
                putExtra("productSerialNumber", it)
            }
            startActivity(intent)
        }

        collectLifecycleFlow(dashboardViewModel.scannerOpenEvents) {
            startScan()
        }

        // Typed queries, scanned codes and history picks all reach the same beginSearch entry
        // point.
        collectLifecycleFlow(dashboardViewModel.searchQueries) {
            homeViewModel.beginSearch(it)
        }

        collectLifecycleFlow(dashboardViewModel.historyOpenEvents) {
            // Added to the back stack, so Back returns to the dashboard fragment.
            replaceFragment(fragment = HistoryFragment.create(), addToBackStack = true)
        }

        collectLifecycleFlow(historyViewModel.entrySelectionEvents) {
            homeViewModel.beginSearch(it)
        }
    }

    private fun setProgressDialogVisible(visible: Boolean) {
        if (visible) {
            // Added at once, so a hide that follows soon (a lookup that fails fast) finds it added.
            progressDialog.showNow(supportFragmentManager, "PROGRESS_DIALOG_TAG")
        } else if (progressDialog.isAdded) {
            progressDialog.dismiss()
        }
    }

    /**
     * errorMessageId is a string resource id resolved here, not message text.
     */
    private fun showErrorDialog(errorMessageId: Int) {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(getString(errorMessageId))
            .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                dialog.dismiss()
            }.create()

        dialog.show()
    }

    private fun openOptIn() {
        val intent = Intent(this, OptInActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK removes this activity's task, so Back cannot return here.
            // NO_HISTORY keeps the opt-in screen off the stack once the user leaves it.
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }


    private fun requestCameraPermission() {
        // Request camera permission
        requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
    }

    private fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            // Points the details page at this app's own package.
            data = Uri.parse("package:$packageName")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
        startActivity(intent)
    }

    private fun startScan() {
        if (hasCameraPermission()) {
            val options = ScanOptions().apply {
                // Only CODE_39 barcodes are decoded, and no beep is played.
                setDesiredBarcodeFormats("CODE_39")
                setBeepEnabled(false)
            }
            this.scanLauncher.launch(options)
        } else {
            // The answer arrives in onRequestPermissionsResult, which calls startScan again on a
            // grant.
            requestCameraPermission()
        }
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }


    private fun showPermissionDeniedDialog() {
        // Provide guidance to enable permission in app settings
        val builder = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.permission_denied))
            setMessage(getString(R.string.camera_permission_description))
                .setNeutralButton(getString(R.string.enable_permission)) { _, _ ->
                    openAppSettings()
                }
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    private fun vibrate() {
        // API 31 and up use the default vibrator with a predefined tick. Older releases get a 150
        // ms one-shot at default amplitude.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
            val vibrationEffect: VibrationEffect =
                VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
            vibratorManager.defaultVibrator.vibrate(vibrationEffect)
        } else {
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // For older versions of Android, use the existing VibrationEffect class
            vibrator.vibrate(
                VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE)
            )
        }
    }

    companion object {
        /**
         * Only needs to match the value checked in onRequestPermissionsResult.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 0
    }
}
