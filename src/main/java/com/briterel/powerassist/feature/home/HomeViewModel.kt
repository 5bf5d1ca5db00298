/*
 * Validates a serial number, then either publishes it straight away or first fetches its details
 * through AppRepository. Results reach the UI only through four shared flows: an error string
 * resource, a progress flag, a vibrate pulse and the final serial. Each emission runs in its own
 * viewModelScope coroutine, so the helpers can be called from the IO coroutine in beginSearch.
 */
package com.briterel.powerassist.feature.home

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import exceptions.ApiException
import com.briterel.powerassist.R
import com.briterel.powerassist.app.PowerAssistApplication
import com.briterel.powerassist.database.dao.HistoryDao
import api.ProductApi
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import api.AppRepository
import request.SendRequestException

class HomeViewModel(
    private val application: PowerAssistApplication,
    private val appRepository: AppRepository,
    private val historyDao: HistoryDao
) : AndroidViewModel(application) {

    /**
     * These flows have no replay or buffer, so a value emitted while nothing is collecting is
     * dropped.
     */
    val errorMessageFlow = MutableSharedFlow<Int>()
    val progressFlow = MutableSharedFlow<Boolean>()
    val vibrateFlow = MutableSharedFlow<Boolean>()
    val resultFlow = MutableSharedFlow<String>()

    /**
     * Progress is hidden before the serial is published. This also runs on the history shortcut,
     * where progress was never shown.
     */
    private fun launchResult(serialNumber: String) {
        updateProgressDialog(false)
        viewModelScope.launch {
            resultFlow.emit(serialNumber)
        }
    }

    private fun performVibrate() {
        viewModelScope.launch {
            vibrateFlow.emit(true)
        }
    }

    private fun showErrorDialog(error: Int) {
        viewModelScope.launch {
            errorMessageFlow.emit(error) // Emit the error message
            // Emitting in this order within one coroutine means the error is sent before progress
            // is cleared.
            progressFlow.emit(false) // Emit the progress state

        }
    }

    private fun updateProgressDialog(value: Boolean) {
        viewModelScope.launch {
            progressFlow.emit(value) // Emit the progress state
        }
    }

    private fun validateSerial(serialNumber: String): Boolean {
        var isValid = false
        // A serial of 8 or 9 digits and nothing else is rejected outright. Any other serial must
        // be 13 or 17 characters long and must not contain "CH". For example, "123456789" fails
        // the first test, and a 12-character code fails the length test.
        if ((serialNumber.length != 8 && serialNumber.length != 9) || !serialNumber.matches(Regex("\\d+"))) {
            if (serialNumber.length == 13 || serialNumber.length == 17) {
                if (!serialNumber.uppercase(Locale.getDefault()).contains("CH") && !serialNumber.uppercase(Locale.getDefault()).contains("*CH") &&
                    !serialNumber.uppercase(Locale.getDefault()).contains("XCH")) {
                    isValid = true
                } else {
                    showErrorDialog(R.string.product_serial_must_be_john_wellatec_serial_number)
                }
            } else {
                showErrorDialog(R.string.product_serial_must_be_at_least_this_long)
            }
        } else {
            showErrorDialog(R.string.product_serial_must_be_john_wellatec_serial_number)
        }

        return isValid
    }

    fun beginSearch(serialNumber: String) {
        // Upper-casing once means the history lookup, the CH check and the request all use the
        // same form.
        val serialNumberUpperCase = serialNumber.uppercase()

        if(validateSerial(serialNumberUpperCase)) {
        performVibrate()
        viewModelScope.launch(Dispatchers.IO) {
            // If the serial is already in history and ProductApi.isHistoryAllowed returns false,
            // it goes straight to the result and no request is made.
            if (historyDao.isBarcodeInHistory(serialNumberUpperCase) && !ProductApi.isHistoryAllowed(application)) {
                launchResult(serialNumberUpperCase)
                return@launch
            }
            try {
                // Show progress dialog
                updateProgressDialog(true)
                appRepository.getDetails(serialNumberUpperCase.uppercase()) { productSerialNumber ->
                    launchResult(productSerialNumber)
                }
            } catch (e: SocketTimeoutException) {
                showErrorDialog(R.string.connection_timeout)
            } catch (e: UnknownHostException) {
                showErrorDialog(R.string.error_network_connection)
            } catch (e: SendRequestException) {
                showErrorDialog(R.string.error_sending_request)
            } catch (e: ApiException) {
                showErrorDialog(R.string.unable_to_retrieve_information)
            } catch (e: Exception) {
                // The catches are matched in order, so this one only handles exceptions from
                // getDetails that none of the more specific types above caught.
                showErrorDialog(R.string.error_unknown)
            }
        }
        }
    }
}
