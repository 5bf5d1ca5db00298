/*
 * Backs a scan-history screen by holding the current history cursor, a sort mode and the selected
 * row ids, exposed through flows. On creation it deletes entries older than thirty days, then
 * loads history in the current sort order on the IO dispatcher. Sort, select and delete actions
 * update state and reload the cursor through loadSortedHistory, and each selection change
 * recomputes the delete button's visibility. Choosing an entry logs an analytics event, then emits
 * its id on a shared flow.
 */
package com.briterel.powerassist.feature.history

import app.util.FirebaseAnalyticsModel
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.briterel.powerassist.app.PowerAssistApplication
import com.briterel.powerassist.database.cursor.HistoryCursor
import com.briterel.powerassist.database.dao.HistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HistoryViewModel(
    application: PowerAssistApplication,
    private val historyDao: HistoryDao,
    private val analyticsModel: FirebaseAnalyticsModel,
) : AndroidViewModel(application) {
    companion object {
        /**
         * 1000 * 60 * 60 * 24 * 30 = 2,592,000,000, which is larger than Int can hold, so the
         * leading Long literal keeps the product in Long.
         */
        const val MILLISECONDS_IN_THIRTY_DAYS = 1000L * 60 * 60 * 24 * 30
    }

    /**
     * Row ids are stored as strings; toggleRowSelection checks contains before adding so an id
     * appears at most once.
     */
    private val selectedRowIds = ArrayList<String>()

    val deleteButtonVisibility = MutableStateFlow(INVISIBLE)

    // Sort mode codes: 0 = date descending, 1 = date ascending, 2 = alpha ascending, 3 = alpha descending
    val sortMode = MutableStateFlow(0)

    /**
     * Starts with the unsorted getScanHistory cursor until startUp's load replaces it.
     */
    val historyCursor = MutableStateFlow<HistoryCursor>(historyDao.getScanHistory())
    val entrySelectionEvents = MutableSharedFlow<String>()

    init {
        startUp()
    }

    private suspend fun deleteEntriesOlderThanThirtyDays() {
        val currentTimeInMilliseconds = System.currentTimeMillis()
        // For example, at 3,000,000,000 ms the cutoff is 407,999,999,... rather 3,000,000,000 −
        // 2,592,000,000 = 408,000,000 ms.
        val thirtyDaysAgoInMilliseconds = currentTimeInMilliseconds - MILLISECONDS_IN_THIRTY_DAYS
        historyDao.deleteScanHistoryBeforeDate(thirtyDaysAgoInMilliseconds)
    }

    private fun setDeleteButtonVisibility() {
        viewModelScope.launch {
            // Reads the list when the coroutine runs, not when it was launched.
            if (selectedRowIds.isEmpty()) {
                deleteButtonVisibility.emit(INVISIBLE)
            } else {
                deleteButtonVisibility.emit(VISIBLE)
            }
        }
    }

    private suspend fun loadSortedHistory() {
        // Any mode outside 0 to 3 leaves the cursor unchanged.
        when (sortMode.value) {
            3 -> historyCursor.emit(historyDao.getScanHistoryAlphaDescending())
            2 -> historyCursor.emit(historyDao.getScanHistoryAlphaAscending())
            1 -> historyCursor.emit(historyDao.getScanHistoryDateAscending())
            0 -> historyCursor.emit(historyDao.getScanHistoryDateDescending())
        }
    }

    fun alphaSort() {
        viewModelScope.launch {
            // Alpha toggles between 2 and 3, and from a date mode starts at ascending, so 0 → 2 →
            // 3 → 2.
            when (sortMode.value) {
                3 -> sortMode.emit(2)
                2 -> sortMode.emit(3)
                1 -> sortMode.emit(2)
                0 -> sortMode.emit(2)
            }
            loadSortedHistory()
        }
    }

    fun dateSort() {
        viewModelScope.launch {
            // Date flips 0 ↔ 1, and from either alpha mode returns to descending (0).
            when (sortMode.value) {
                3 -> sortMode.emit(0)
                2 -> sortMode.emit(0)
                1 -> sortMode.emit(0)
                0 -> sortMode.emit(1)
            }
            loadSortedHistory()
        }
    }

    fun deleteSelectedEntries() {
        // The copy lets the IO coroutine delete the ids chosen now, even though the shared list is
        // cleared at once.
        val rowIds = ArrayList(selectedRowIds)
        selectedRowIds.clear()
        viewModelScope.launch(Dispatchers.IO) {
            historyDao.deleteEntriesFromHistoryByRowId(rowIds)
            loadSortedHistory()
        }
        // Called after clearing, so the button goes invisible.
        setDeleteButtonVisibility()
    }

    fun isRowSelected(rowId: String): Boolean {
        return selectedRowIds.contains(rowId)
    }

    fun onScanEntrySelected(entryId: String) {
        viewModelScope.launch {
            // The event is sent before the id is emitted to collectors.
            analyticsModel.sendAnalyticEvent(
                "History", "Search_for_Serial_Number", entryId, 1.0
            )
            entrySelectionEvents.emit(entryId)
        }
    }

    fun toggleRowSelection(rowId: String) {
        if (selectedRowIds.contains(rowId)) {
            selectedRowIds.remove(rowId)
        } else {
            selectedRowIds.add(rowId)
        }
        setDeleteButtonVisibility()
    }

    fun startUp() {
        setDeleteButtonVisibility()
        viewModelScope.launch(Dispatchers.IO) {
            deleteEntriesOlderThanThirtyDays()
            loadSortedHistory()
        }
    }

    fun toggleSelectAll(selectAll: Boolean) {
        selectedRowIds.clear()
        if (selectAll) {
            // Collects every row id by moving the cursor through each position; the reload below
            // then provides a fresh cursor.
            for (i in (0 until historyCursor.value.count)) {
                historyCursor.value.moveToPosition(i)
                selectedRowIds.add(historyCursor.value.rowId.toString())
            }
        }
        viewModelScope.launch {
            loadSortedHistory()
        }
        setDeleteButtonVisibility()
    }
}
