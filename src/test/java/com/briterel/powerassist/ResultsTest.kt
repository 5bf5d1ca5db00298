/*
 * Tests the newer results screen reached by a search from the home dashboard, driven through
 * AppDriver under Robolectric. lookUp starts the stub product-services server, submits a serial in
 * the dashboard's search box and waits until ResultActivity's product list has an adapter; tab
 * selects another tab and waits for that tab's list in the same way. Rows are built through the
 * adapter's getView, so assertions see every row without waiting for layout. Links that leave the
 * app are read from the driver's outsideIntents and removed, so each check sees only the newest
 * one; confirm first accepts the dialog that some links show before leaving.
 */
package com.briterel.powerassist

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.briterel.powerassist.feature.home.HomeActivity
import com.briterel.powerassist.feature.product.ProductInfoWebViewActivity
import com.briterel.powerassist.feature.results.ResultActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubserver.ProductServicesServer

/**
 * The results screen after a lookup from the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class ResultsTest {
    /**
     * Kotlin evaluates a default argument before the body runs, so a default driver is already
     * launched past the opt-in when the server starts; each call that passes no app gets its own
     * new driver.
     */
    private fun lookUp(serial: String = "ZX6090B004567", app: AppDriver = AppDriver().launchPastOptIn()): AppDriver {
        ProductServicesServer.start()
        app.view<SearchView>(R.id.search_box).setQuery(serial, true)
        // Waiting for the product list's adapter, and not just the activity, ensures the lookup
        // answer has been shown.
        return app.idleUntil { it.top is ResultActivity && it.list(R.id.atd_data_list)?.adapter != null }
    }

    private fun AppDriver.list(id: Int): ListView? = top.findViewById(id)

    private fun AppDriver.tab(index: Int, list: Int): AppDriver {
        view<TabLayout>(R.id.tabs).getTabAt(index)!!.select()
        // A tab's list only gets its adapter once that tab's data is shown, so the wait covers the
        // tab switch and its load.
        return idleUntil { it.list(list)?.adapter != null }
    }

    /**
     * Builds one view per adapter position, including rows the ListView would not yet have laid
     * out.
     */
    private fun rows(list: ListView): List<View> = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }

    /**
     * Returns null when the row has no view with that id, so missing views show up as null in the
     * lists compared below.
     */
    private fun View.text(id: Int): String? = findViewById<TextView?>(id)?.text?.toString()

    private fun AppDriver.confirm(): Intent {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // removeLast takes the intent off the list, so a later confirm or opened call cannot see
        // the same intent again.
        return idleUntil { it.outsideIntents.isNotEmpty() }.outsideIntents.removeLast()
    }

    /**
     * Used for links that open at once without a dialog; it returns the opened intent's data URI
     * as a string.
     */
    private fun AppDriver.opened(): String = idleUntil { it.outsideIntents.isNotEmpty() }.outsideIntents.removeLast().dataString!!

    @Test
    fun resultsScreenHasThreeLabelledTabsAndBackClosesIt() {
        val app = lookUp()
        val tabs = app.view<TabLayout>(R.id.tabs)
        assertEquals(
            listOf("Product Info", "Option Codes", "Emissions Info"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.text(R.id.label) },
        )
        val toolbar = app.view<Toolbar>(R.id.toolbar)
        assertEquals("Results", toolbar.title.toString())
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(app.top.isFinishing)
    }

    @Test
    fun productTabShowsTheProductOpensItsLinksAndRefreshes() {
        val app = lookUp()
        val list = app.list(R.id.atd_data_list)!!
        val rows = rows(list)
        // Row 0 is the product; the following rows are its devices, with row 1 the first device
        // and row 3 an SCR device.
        val product = rows[0]
        assertEquals("ZX6090B004567", product.text(R.id.serial_number))
        assertEquals("ZX6090HFC09", product.text(R.id.model))
        assertEquals("2019-03-14", product.text(R.id.manufactured_date))
        assertEquals("SWA-ZX6090-0215", product.text(R.id.available_software))
        assertEquals("Yes", product.text(R.id.software_remote_capable))
        assertEquals(listOf("14", "RE-ECU-0045", "ECU0000456"),
            listOf(R.id.device_type_text, R.id.device_part_number_text, R.id.device_serial_number_text).map { rows[1].text(it) })
        assertEquals("SCR", rows[3].text(R.id.device_type_text))

        product.findViewById<View>(R.id.warranty_registration_linearview).performClick()
        // The warranty link opens directly, while the catalog and manual links below need the
        // dialog confirmed first.
        assertEquals("https://productregistration.example", app.opened())
        product.findViewById<View>(R.id.oem_catalog_textview).performClick()
        assertEquals("http://oem-catalog.example/catalog/service.php", app.confirm().dataString)
        // Catalog rows are found by their label rather than by position, so the check holds
        // whatever order the rows come in.
        rows.first { it.text(R.id.catalog_label) == "OMZX10045" }.findViewById<View>(R.id.catalog_label).performClick()
        assertEquals("http://manuals.example/omview/OMZX10045_19", app.confirm().dataString)
        rows.first { it.text(R.id.catalog_label) == "PC-ZX10045" }.findViewById<View>(R.id.catalog_label).performClick()
        // The parts catalog address carries the catalog label as equiptype along with the locale.
        assertEquals("https://partscatalog.vendor.example/?equiptype=PC-ZX10045&locale=en_US", app.confirm().dataString)

        val shown = list.adapter
        product.findViewById<View>(R.id.btn_refresh_machine_remote_capable).performClick()
        // A refresh replaces the adapter, so the wait compares by identity until a new adapter is
        // set.
        app.idleUntil { list.adapter !== shown }
    }

    @Test
    fun optionCodesTabExpandsARowAndItsViewButtonOpensTheCatalogPage() {
        val app = lookUp().tab(1, R.id.parts_list)
        val list = app.list(R.id.parts_list)!!
        // The option rows come in description order, Air Cleaner, Fuel filter and Paint, which is
        // also the start of the sort test.
        assertEquals(listOf("Air Cleaner", "Fuel filter", "Paint"), rows(list).map { it.text(R.id.options_id) })
        // Clicking position 2 expands only that row.
        list.performItemClick(list.getChildAt(2), 2, 2)
        // The rows are rebuilt after the click, so the expanded state is read from the adapter
        // rather than from a stale view.
        val row = rows(list)[2]
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.options_full_description).visibility)
        assertEquals("MEADOW GREEN & BLACK", row.text(R.id.options_full_description))
        // The first row stays collapsed, so expanding one row does not expand the others.
        assertEquals(View.GONE, rows(list)[0].findViewById<View>(R.id.options_full_description).visibility)

        row.findViewById<View>(R.id.view_button).performClick()
        app.idleUntil { it.top is ProductInfoWebViewActivity }
        val url = "https://partscatalog.vendor.example/?equiptype=0408&locale=en_US"
        // The catalog page's equiptype is the expanded row's option code, here 0408.
        assertEquals(url, shadowOf(app.view<android.webkit.WebView>(R.id.product_info_webview)).lastLoadedUrl)
        // The progress bar stays shown while the page loads.
        assertTrue(app.view<ProgressBar>(R.id.loading_progressbar).isShown)
    }

    @Test
    @Config(shadows = [ShadowGoogleApiAvailability::class])
    fun emissionsTabShowsTheDataAndCertificateLinksOpenTheBrowserWithAnEvent() {
        val app = AppDriver().launchPastOptIn()
        // runBlocking waits for the analytics setting to be written before the lookup starts, so
        // the certificate taps below are logged as events.
        runBlocking { (app.top as HomeActivity).dataStorePreferences.setAnalyticsEnabled(true) }
        lookUp(app = app).view<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        app.idleUntil { it.top.findViewById<TextView>(R.id.rating)?.text?.isNotEmpty() == true }
        // Views are looked up through the window's decor view, so they are found whichever
        // fragment holds them.
        val screen = app.top.window.decorView
        assertEquals(listOf("Tier 4 Final", "MZXEX06.8112", "ZX-EU-0612", "EP0010045", "MZXEX-2019-0311", "U-R-099-0123"),
            listOf(R.id.rating, R.id.epa_family, R.id.eur_family, R.id.emission_label_part_no, R.id.epa_certificate, R.id.carb_certificate)
                .map { screen.text(it) })

        val certificates = "http://www.brightfield.example/en_US/docs/services_and_support/emissions_information/emission_certificate/2019/"
        app.click(R.id.epa_certificate)
        // The EPA link is the shared base, then epa/, then the certificate number, then .pdf; the
        // CARB link follows the same pattern under carb/.
        assertEquals(certificates + "epa/MZXEX-2019-0311.pdf", app.opened())
        app.click(R.id.carb_certificate)
        assertEquals(certificates + "carb/U-R-099-0123.pdf", app.opened())
        // The wait holds until the log has one event for each certificate link, two in all.
        app.idleUntil { ShadowLog.getLogsForTag("FirebaseAnalytics").count { "action=View_EPA_Certificate" in it.msg || "action=View_CARB_Certificate" in it.msg } == 2 }
    }

    @Test
    fun aRotationKeepsTheEmissionsAndClosesARefreshsProgress() {
        val app = lookUp()
        val product = rows(app.list(R.id.atd_data_list)!!)[0]
        app.view<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        app.idleUntil { it.top.findViewById<TextView>(R.id.rating)?.text?.isNotEmpty() == true }
        // Starts a refresh, which shows a progress dialog fragment.
        product.findViewById<View>(R.id.btn_refresh_machine_remote_capable).performClick()
        // After the recreate, the progress fragment must be gone and the emissions rating must
        // still be shown.
        app.recreate().idleUntil {
            (it.top as ResultActivity).supportFragmentManager.findFragmentByTag("PROGRESS_DIALOG_TAG") == null &&
                it.top.findViewById<TextView>(R.id.rating)?.text.toString() == "Tier 4 Final"
        }
    }

    @Test
    fun sortTapsFlipTheOrderAndTheIconsShowIt() {
        val app = lookUp().tab(1, R.id.parts_list)
        val alpha = app.view<ImageView>(R.id.parts_alpha_sort)
        val numeric = app.view<ImageView>(R.id.parts_numeric_sort)
        // Finds which of the six sort icons a view shows by comparing drawable constant states;
        // first throws if none match, which fails the test.
        fun icon(view: ImageView) = listOf(
            R.drawable.sort_alpha_ascending_on, R.drawable.sort_alpha_descending_on, R.drawable.sort_alpha_descending_off,
            R.drawable.sort_numeric_ascending_on, R.drawable.sort_numeric_descending_on, R.drawable.sort_numeric_descending_off,
        ).first { app.top.getDrawable(it)!!.constantState == view.drawable.constantState }
        // Waits for the rows to reach the expected code order, then checks both icons together.
        fun shows(order: List<String>, alphaIcon: Int, numericIcon: Int) {
            app.idleUntil { rows(it.list(R.id.parts_list)!!).map { row -> row.text(R.id.code_number) } == order }
            assertEquals(listOf(alphaIcon, numericIcon), listOf(icon(alpha), icon(numeric)))
        }

        // The list starts sorted by description ascending, so the codes run 0201, 1507, 0408, with
        // alpha ascending on and numeric off.
        shows(listOf("0201", "1507", "0408"), R.drawable.sort_alpha_ascending_on, R.drawable.sort_numeric_descending_off)
        alpha.performClick()
        shows(listOf("0408", "1507", "0201"), R.drawable.sort_alpha_descending_on, R.drawable.sort_numeric_descending_off)
        alpha.performClick()
        shows(listOf("0201", "1507", "0408"), R.drawable.sort_alpha_ascending_on, R.drawable.sort_numeric_descending_off)
        // A first numeric tap switches to codes ascending (0201, 0408, 1507) and turns the alpha
        // icon off.
        numeric.performClick()
        shows(listOf("0201", "0408", "1507"), R.drawable.sort_alpha_descending_off, R.drawable.sort_numeric_ascending_on)
        numeric.performClick()
        shows(listOf("1507", "0408", "0201"), R.drawable.sort_alpha_descending_off, R.drawable.sort_numeric_descending_on)
        // An alpha tap after numeric sorting goes back to description ascending, not to the
        // descending order it showed before.
        alpha.performClick()
        shows(listOf("0201", "1507", "0408"), R.drawable.sort_alpha_ascending_on, R.drawable.sort_numeric_descending_off)
    }

    @Test
    fun missingValuesShowNotAvailableAndMissingRowsTheirPlaceholders() {
        val app = lookUp("PX3029D000077")
        val rows = rows(app.list(R.id.atd_data_list)!!)
        // This product has only two rows, the product itself and a placeholder row.
        assertEquals(2, rows.size)
        assertEquals(listOf("PX3029D000077", "N/A", "2016-07-21", "N/A", "N/A"),
            listOf(R.id.serial_number, R.id.model, R.id.manufactured_date, R.id.available_software, R.id.software_remote_capable)
                .map { rows[0].text(it) })
        // The OEM catalog block is hidden when there is no catalog, and the second row shows the
        // no-data placeholder instead.
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.oem_catalog_layout).visibility)
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.catalog_no_data_body).visibility)

        app.view<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        app.idleUntil { it.list(R.id.parts_list)?.adapter != null }
        // The option tab's list is empty and its empty-state text is shown.
        assertEquals(0, app.list(R.id.parts_list)!!.adapter.count)
        assertTrue(app.view<View>(R.id.empty_text).isShown)

        app.view<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        app.idleUntil { it.top.findViewById<TextView>(R.id.rating)?.text?.isNotEmpty() == true }
        val screen = app.top.window.decorView
        assertEquals(List(4) { "N/A" }, listOf(R.id.rating, R.id.epa_family, R.id.eur_family, R.id.emission_label_part_no).map { screen.text(it) })
        // With activity checking on, Robolectric throws if no activity resolves an intent; the tap
        // must not crash the screen, and checking is turned off again afterwards.
        shadowOf(app.top.application).checkActivities(true) // no app on the device opens the link
        app.click(R.id.epa_certificate)
        shadowOf(app.top.application).checkActivities(false)

        // A parts catalog labelled VEHICLE is the product's model's catalog.
        val vehicle = lookUp("1RT5075EPNM000812", AppDriver().launch().idleUntil { it.top is HomeActivity })
        val catalog = rows(vehicle.list(R.id.atd_data_list)!!).first { it.text(R.id.catalog_label) == "RT5075E" }
        catalog.findViewById<View>(R.id.catalog_label).performClick()
        // The VEHICLE catalog's link uses the product's model, RT5075E, as equiptype.
        assertEquals("https://partscatalog.vendor.example/?equiptype=RT5075E&locale=en_US", vehicle.confirm().dataString)
    }
}
