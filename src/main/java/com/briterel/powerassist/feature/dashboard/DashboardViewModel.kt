/*
 * Turns dashboard actions into events on three shared flows, emitting in viewModelScope so the
 * calls return at once. The flows keep no replay, so emit waits for the current collectors and a
 * value emitted with none is dropped.
 */
package com.briterel.powerassist.feature.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel() {
    val scannerOpenEvents: MutableSharedFlow<Boolean> = MutableSharedFlow()
    fun openScanner() {
        viewModelScope.launch {
            scannerOpenEvents.emit(true)
        }
    }

    val historyOpenEvents: MutableSharedFlow<Boolean> = MutableSharedFlow()
    fun openHistory() {
        viewModelScope.launch {
            historyOpenEvents.emit(true)
        }
    }

    val searchQueries: MutableSharedFlow<String> = MutableSharedFlow()
    fun beginSearch(value: String) {
        viewModelScope.launch {
            searchQueries.emit(value)
        }
    }
}
