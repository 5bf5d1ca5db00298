/*
 * Tests looking up a product serial, typed into the dashboard's search box or read by the camera.
 * Each test drives the app with AppDriver: a successful lookup is seen as ResultActivity on top
 * with the serial in its intent, and a failure as the latest alert dialog and its message. The
 * services server is started before and after every test, so a test that stops it leaves it
 * running for the next. What a lookup stores is checked by opening the app's SQLite file directly.
 */
package com.briterel.powerassist

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.database.sqlite.SQLiteDatabase
import android.os.VibratorManager
import android.provider.Settings
import android.widget.SearchView
import com.briterel.powerassist.feature.home.HomeActivity
import com.briterel.powerassist.feature.results.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ProductServicesServer

@RunWith(RobolectricTestRunner::class)
class LookupTest {
    /** Some tests stop the stand-in; it runs again after them, for the tests that follow. */
    @Before @After
    fun startServer() = ProductServicesServer.start()

    /**
     * Passing true for submit acts as pressing the search key.
     */
    private fun search(app: AppDriver, serial: String) =
        app.view<SearchView>(R.id.search_box).setQuery(serial, true)

    /**
     * The !! fails the test when ResultActivity was started without a serial extra.
     */
    private fun openedResults(app: AppDriver): String = app.idleUntil { it.top is ResultActivity }
        .top.intent.getStringExtra("productSerialNumber")!!

    /**
     * ProgressDialog is a subclass of AlertDialog, so it is excluded to find only error dialogs;
     * lastOrNull takes the most recent one.
     */
    private fun latestError(): AlertDialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it !is ProgressDialog } as AlertDialog?

    /** Searches from the dashboard and returns the error dialog's message. */
    private fun errorFor(app: AppDriver, serial: String): String {
        // The dialog from an earlier call is noted first, so the wait below ends only when a
        // different one is showing, and dismissing it leaves the next call a clean start.
        val before = latestError()
        search(app, serial)
        val dialog = app.idleUntil { latestError().let { it != before && it!!.isShowing } }.let { latestError()!! }
        assertTrue(app.top is HomeActivity)
        return shadowOf(dialog).message.toString().also { dialog.dismiss() }
    }

    @Test
    fun typedSerialIsLookedUpStoredAndShown() {
        val app = AppDriver().launchPastOptIn()
        // Typed in lower case, the serial reaches the results in upper case.
        search(app, "zx6090b004567")
        assertEquals("ZX6090B004567", openedResults(app))

        val vibrator = app.top.getSystemService(VibratorManager::class.java).defaultVibrator
        // A non-null pattern shows that the vibrator was run during the lookup.
        assertTrue(shadowOf(vibrator).pattern != null)
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>()
        assertTrue(progress.isNotEmpty() && progress.none { it.isShowing })

        // Flags 0 is OPEN_READWRITE; the path is the app's own database file.
        val db = SQLiteDatabase.openDatabase(app.top.getDatabasePath("com.briterel.powerassist.scan.db").path, null, 0)
        // A single lookup must leave at least one row in each of these tables.
        for (table in listOf("history", "product_info", "emissions_info", "catalogs", "product_option",
                "option_code", "ecu_data", "atd_data", "controller_software_update")) {
            db.rawQuery("SELECT count(*) FROM $table", null).use { it.moveToFirst(); assertTrue(table, it.getInt(0) > 0) }
        }
        val codes = db.rawQuery("SELECT option_code FROM option_code", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        assertTrue(codes.toString(), "0408" in codes)
        db.close()
    }

    @Test
    fun scannedSerialIsLookedUpAndPermanentDenialLeadsToSettings() {
        val app = AppDriver().launchPastOptIn()
        val home = app.top as HomeActivity
        // settle gives the tap time to make its camera permission request.
        app.click(R.id.scanner_clickable_content).settle(100)
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).lastRequestedPermission.requestedPermissions.single())
        // With "never" the app may not show a rationale; the neutral button of its dialog must
        // then send the user to this package's details page in Settings.
        app.permission("never")
        latestError()!!.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        app.settle(100)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.outsideIntents.last().action)
        assertEquals("package:${home.packageName}", app.outsideIntents.last().dataString)

        app.click(R.id.scanner_clickable_content).settle(100).permission("grant")
        // The capture screen is not started by AppDriver but recorded among outsideIntents, where
        // scan answers it.
        val scan = app.idleUntil { it.outsideIntents.last().component?.className == "com.journeyapps.barcodescanner.CaptureActivity" }
            .outsideIntents.last()
        assertEquals("CODE_39", scan.getStringExtra("SCAN_FORMATS"))
        app.scan("ZX6090B004567")
        assertEquals("ZX6090B004567", ShadowToast.getTextOfLatestToast())
        assertEquals("ZX6090B004567", openedResults(app))
    }

    @Test
    fun aLookupOutlivesARotationAndItsProgressCloses() {
        val app = AppDriver().launchPastOptIn()
        // The progress fragment is looked up by tag in the current activity's fragment manager, so
        // it is found again after recreate.
        val progress = { home: AppDriver -> (home.top as HomeActivity).supportFragmentManager.findFragmentByTag("PROGRESS_DIALOG_TAG") }
        search(app, "ZX6090B004567")
        // The rotation comes while the lookup runs; results must still open, and after Back the
        // progress must be gone.
        app.idleUntil { progress(it) != null }.recreate()
        openedResults(app)
        app.back().idleUntil { progress(it) == null }
    }

    @Test
    fun knownSerialOpensResultsWithoutTheServices() {
        val first = AppDriver().launchPastOptIn()
        search(first, "ZX6090B004567")
        openedResults(first)
        ProductServicesServer.stop()

        // A second driver with the services stopped: the serial stored by the first lookup must
        // open its results without them.
        val app = AppDriver().launch().settle()
        search(app, "ZX6090B004567")
        assertEquals("ZX6090B004567", openedResults(app))
    }

    @Test
    fun serialsTheRuleRejectsShowTheirDialog() {
        val app = AppDriver().launchPastOptIn()
        val tooShort = app.top.getString(R.string.product_serial_must_be_at_least_this_long)
        val notProduct = app.top.getString(R.string.product_serial_must_be_john_wellatec_serial_number)
        // An 11-character serial gets the too-short message; the other three, all-digit or of full
        // length, get the not-a-product message.
        assertEquals(tooShort, errorFor(app, "ZX6090B0045"))
        assertEquals(notProduct, errorFor(app, "12345678"))
        assertEquals(notProduct, errorFor(app, "123456789"))
        assertEquals(notProduct, errorFor(app, "ZX6090CH04567"))
    }

    @Test
    fun failedLookupsShowTheirDialog() {
        val app = AppDriver().launchPastOptIn()
        // An unknown serial with the services up gives one message; a known serial with them
        // stopped gives another, and the progress must still close.
        assertEquals(app.top.getString(R.string.unable_to_retrieve_information), errorFor(app, "AB1234C567890"))
        ProductServicesServer.stop()
        assertEquals(app.top.getString(R.string.error_sending_request), errorFor(app, "ZX6090B004567"))
        app.idleUntil { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
    }
}
