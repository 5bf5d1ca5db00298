/*
 * Tests the history screen through AppDriver. Each test seeds rows with the history DAO, then
 * backdates each row's date column with a direct update, and only then taps the dashboard tile, so
 * the rows are in place when the screen opens. The helpers read the list's laid-out children, not
 * its adapter, so a row counts only once it is drawn. Every check polls with idleUntil until the
 * visible list, icons or visibility match.
 */
package com.briterel.powerassist

import android.content.ContentValues
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.briterel.powerassist.database.ScanDatabase
import com.briterel.powerassist.database.dao.HistoryDao
import com.briterel.powerassist.feature.home.HomeActivity
import com.briterel.powerassist.feature.results.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ProductServicesServer

/**
 * The scan history, opened from the dashboard's history tile, with rows written through the
 * history DAO on the app's own database.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * One day in milliseconds, 86,400,000, used to age rows just past or just within thirty days.
     */
    private val day = 24 * 60 * 60 * 1000L
    private lateinit var app: AppDriver
    private lateinit var database: ScanDatabase

    /** Starts the app past the opt-in and writes one history row per serial, aged as given. */
    private fun startWith(vararg rows: Pair<String, Long>) {
        app = AppDriver().launchPastOptIn()
        database = ScanDatabase(app.top)
        val now = System.currentTimeMillis()
        // The update matches by barcode, so ("PX3029D000077" to 2000L) dates that row two seconds
        // before now; a serial given twice would have both rows take the last age.
        for ((serial, age) in rows) {
            HistoryDao(database).addScanToHistory(serial, true)
            database.update("history", ContentValues().apply { put("date", now - age) }, "barcode=?", arrayOf(serial))
        }
        app.click(R.id.recent_history_clickable_content)
    }

    private val list: ListView get() = app.view(R.id.history_list)

    /**
     * Only the ListView's current children are read, so this can lag behind the data until layout
     * runs, which is why callers wrap it in idleUntil.
     */
    private fun shown(): List<String> = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.history_serial_number)!!.text.toString()
    }

    /**
     * A serial that is not shown gives indexOf -1 and a null child, so callers use this only after
     * idleUntil has seen the serial.
     */
    private fun row(serial: String): View = list.getChildAt(shown().indexOf(serial))

    /**
     * getDrawable returns a new Drawable on each call, but drawables from the same resource share
     * a constantState, so that is what is compared.
     */
    private fun showsIcon(id: Int, drawable: Int) =
        app.view<ImageView>(id).drawable.constantState == app.top.getDrawable(drawable)!!.constantState

    private fun visible(id: Int) = app.view<View>(id).visibility == View.VISIBLE

    @Test
    fun historyTileListsPastSerialsNewestFirstAndATapSearchesAgain() {
        ProductServicesServer.start()
        // The ages make ZX6090B004567 the newer row (1 s old against 2 s), so newest-first lists
        // it first.
        startWith("PX3029D000077" to 2000L, "ZX6090B004567" to 1000L)
        app.idleUntil { shown() == listOf("ZX6090B004567", "PX3029D000077") }

        row("PX3029D000077").performClick()
        app.idleUntil { it.top is ResultActivity }
        assertEquals("PX3029D000077", app.top.intent.getStringExtra("productSerialNumber"))

        // The first Back leaves the results for the home activity with both rows still listed; the
        // second leaves the history, so its list view is gone and the dashboard tile shows again.
        app.top.onBackPressed()
        app.idleUntil { it.top is HomeActivity && shown().size == 2 }
        app.top.onBackPressed()
        app.idleUntil { it.top.findViewById<View>(R.id.history_list) == null }
        assertEquals(View.VISIBLE, app.view<View>(R.id.recent_history_clickable_content).visibility)
    }

    @Test
    fun eachSortTapFlipsTheOrderAndTheIconsShowIt() {
        startWith("RT4045H000812" to 3000L, "ZX6090B004567" to 2000L, "PX3029D000077" to 1000L)
        // Each step is the sort button to tap (null for none) and the order expected after it.
        // Ages make RT oldest and PX newest: the default is newest first, a date tap flips to
        // oldest first, the first alpha tap gives A to Z, a second alpha tap gives Z to A, and a
        // date tap then returns to newest first.
        val steps = listOf(
            null to listOf("PX3029D000077", "ZX6090B004567", "RT4045H000812"),
            R.id.history_date_sort to listOf("RT4045H000812", "ZX6090B004567", "PX3029D000077"),
            R.id.history_alpha_sort to listOf("PX3029D000077", "RT4045H000812", "ZX6090B004567"),
            R.id.history_alpha_sort to listOf("ZX6090B004567", "RT4045H000812", "PX3029D000077"),
            R.id.history_date_sort to listOf("PX3029D000077", "ZX6090B004567", "RT4045H000812"),
        )
        // Paired with the steps by index: the date icon, then the alpha icon; the sort in use
        // shows an "on" drawable.
        val icons = listOf(
            R.drawable.sort_date_descending_on to R.drawable.sort_alpha_descending_off,
            R.drawable.sort_date_ascending_on to R.drawable.sort_alpha_descending_off,
            R.drawable.sort_date_descending_off to R.drawable.sort_alpha_ascending_on,
            R.drawable.sort_date_descending_off to R.drawable.sort_alpha_descending_on,
            R.drawable.sort_date_descending_on to R.drawable.sort_alpha_descending_off,
        )
        steps.zip(icons).forEach { (step, icon) ->
            step.first?.let { app.click(it) }
            // The list and both icons are polled together, since the redraw after a tap need not
            // happen at once.
            app.idleUntil {
                shown() == step.second && showsIcon(R.id.history_date_sort, icon.first) &&
                    showsIcon(R.id.history_alpha_sort, icon.second)
            }
        }
    }

    @Test
    fun rowsOlderThanThirtyDaysAreRemovedWhenTheScreenStarts() {
        // 31 and 29 days fall on either side of the thirty-day limit.
        startWith("ZX6090B004567" to 31 * day, "PX3029D000077" to 29 * day)
        app.idleUntil { shown() == listOf("PX3029D000077") }
        // The DAO count shows the old row left the table, not just the list.
        assertEquals(1, HistoryDao(database).scanHistory.count)
    }

    @Test
    fun deleteShowsWhileRowsAreSelectedAndDeletesThemWithTheirProductRows() {
        startWith("RT4045H000812" to 3000L, "ZX6090B004567" to 2000L, "PX3029D000077" to 1000L)
        val zxRowId = HistoryDao(database).getScanHistory("ZX6090B004567").rowId
        // A product row linked to ZX's history row by its rowid, to check that deleting the
        // history row removes it too.
        database.insert("product_info", null, ContentValues().apply { put("history_rowid", zxRowId) })
        app.idleUntil { shown().size == 3 }
        assertEquals(View.GONE, app.view<View>(R.id.empty_text).visibility)
        assertEquals(false, visible(R.id.history_delete))

        // The row is looked up afresh on each call, since the list may rebuild its row views after
        // a change.
        val checkBox = { serial: String -> row(serial).findViewById<CheckBox>(R.id.history_checkbox)!! }
        // Checking shows Delete and unchecking hides it again; the third tap checks it for the
        // delete that follows.
        checkBox("ZX6090B004567").performClick()
        app.idleUntil { visible(R.id.history_delete) }
        checkBox("ZX6090B004567").performClick()
        app.idleUntil { !visible(R.id.history_delete) }
        checkBox("ZX6090B004567").performClick()
        app.click(R.id.history_delete)
        // The remaining rows keep the newest-first order: PX (1 s) before RT (3 s).
        app.idleUntil { shown() == listOf("PX3029D000077", "RT4045H000812") && !visible(R.id.history_delete) }
        assertEquals(0, database.query("product_info", null, "history_rowid=?", arrayOf("$zxRowId"), null, null, null).count)

        // The header checkbox checks every shown row, which must also bring Delete back.
        app.click(R.id.select_checkbox)
        app.idleUntil { shown().all { checkBox(it).isChecked } && visible(R.id.history_delete) }
        app.click(R.id.history_delete)
        app.idleUntil { shown().isEmpty() && visible(R.id.empty_text) && !visible(R.id.history_delete) }
        assertEquals(0, HistoryDao(database).scanHistory.count)
    }
}
