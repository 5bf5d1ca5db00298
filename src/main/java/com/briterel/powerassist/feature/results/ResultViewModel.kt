/*
 * Loads details for a product serial number read from saved state and reports each outcome as an
 * event on shared flows. reloadData checks connectivity and that a serial is present, shows
 * progress, then calls the repository on the IO dispatcher. On success, progress is hidden and
 * data-ready is signalled; on failure, the exception type picks a string resource message and
 * progress is hidden. Link selections are passed on unchanged.
 */
package com.briterel.powerassist.feature.results

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.AppRepository
import app.util.NetworkHelper
import com.briterel.powerassist.R
import com.briterel.powerassist.app.PowerAssistApplication
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import exceptions.ApiException
import request.SendRequestException

class ResultViewModel
constructor(
  private val application: PowerAssistApplication,
  savedStateHandle: SavedStateHandle,
  private val appRepository: AppRepository
) : AndroidViewModel(application) {

  // A null or blank value makes reloadData do nothing.
  private val serialNumber: String? = savedStateHandle.get<String>("productSerialNumber")

  // Carries string resource ids. None of these flows has replay or a buffer, so values emitted
  // while nothing is collecting are dropped.
  val errorMessageFlow = MutableSharedFlow<Int>()

  val progressVisibleFlow = MutableSharedFlow<Boolean>()

  val dataReadyFlow = MutableSharedFlow<Boolean>()

  val catalogUrlFlow = MutableSharedFlow<String>()

  val partsNumberFlow = MutableSharedFlow<String>()

  val oemCatalogFlow = MutableSharedFlow<Boolean>()

  private fun launchData() {
    // Both emissions run in one coroutine, so progress is hidden before data-ready is sent.
    viewModelScope.launch {
      updateProgressDialog(false)
      dataReadyFlow.emit(true)
    }
  }

  private fun showErrorDialog(message: Int) {
    viewModelScope.launch {
      // The message is sent before progress is hidden.
      errorMessageFlow.emit(message)
      progressVisibleFlow.emit(false)
    }
  }

  private fun updateProgressDialog(isVisible: Boolean) {
    viewModelScope.launch { progressVisibleFlow.emit(isVisible) }
  }

  fun onCatalogLinkSelected(url: String) {
    viewModelScope.launch { catalogUrlFlow.emit(url) }
  }

  fun onOemCatalogLinkSelected() {
    viewModelScope.launch { oemCatalogFlow.emit(true) }
  }

  fun onPartsCatalogLinkSelected(partsNumber: String) {
    viewModelScope.launch { partsNumberFlow.emit(partsNumber) }
  }

  fun reloadData() {
    // When offline or without a serial, nothing is emitted, so the UI gets no progress and no
    // error.
    if (NetworkHelper.isConnected(application)) {
      if (!serialNumber.isNullOrBlank()) {
        updateProgressDialog(true)
        viewModelScope.launch(Dispatchers.IO) {
          try {
            // The serial is uppercased before lookup. The callback may run on this IO coroutine,
            // which works because launchData only launches on viewModelScope.
            appRepository.getDetails(serialNumber.uppercase()) { launchData() }
          } catch (e: SocketTimeoutException) {
            showErrorDialog(R.string.connection_timeout)
          } catch (e: UnknownHostException) {
            showErrorDialog(R.string.error_network_connection)
          } catch (e: SendRequestException) {
            showErrorDialog(R.string.error_sending_request)
          } catch (e: ApiException) {
            showErrorDialog(R.string.unable_to_retrieve_information)
          } catch (e: Exception) {
            showErrorDialog(R.string.error_unknown)
          }
        }
      }
    }
  }
}
