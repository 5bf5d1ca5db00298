/*
 * Loads the emission details of one product, named by the productSerialNumber argument, and
 * publishes them on a replaying flow. Starting in init, it finds the product's row id by serial
 * number, queries the emissions data with that id, and emits one Emission built from the cursor's
 * first row.
 */
package com.briterel.powerassist.feature.emissions

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.briterel.powerassist.app.PowerAssistApplication
import com.briterel.powerassist.database.cursor.EmissionsInfoCursor
import com.briterel.powerassist.database.dao.EmissionsInfoDao
import com.briterel.powerassist.database.dao.ProductInfoDao
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import emissions.Emission

@HiltViewModel
class EmissionsViewModel @Inject constructor(
    application: PowerAssistApplication,
    savedStateHandle: SavedStateHandle,
    private val productInfoDao: ProductInfoDao,
    private val emissionsInfoDao: EmissionsInfoDao,
): AndroidViewModel(application) {
    /**
     * An absent argument becomes an empty serial number, which is still passed to the product
     * query.
     */
    val productSerialNumber: String = savedStateHandle["productSerialNumber"] ?: ""
    private var productRowId: String = ""

    /**
     * replay = 1 hands the details to a collector that subscribes after the query finished, as a
     * recreated view's does.
     */
    val emissionsDetailsFlow: MutableSharedFlow<Emission> = MutableSharedFlow(replay = 1)
    
    init {
        viewModelScope.launch {
            val productInfo = productInfoDao.getProductInfo(productSerialNumber)
            // The cursor must be on its first row before id is read, and the id is turned into a
            // string before the cursor is closed.
            productInfo.moveToFirst()
            productRowId = productInfo.id.toString()
            productInfo.close()
            queryEmissionsInfo()
        }
    }

    private fun queryEmissionsInfo() {
        val cursor = emissionsInfoDao.getEmissionsInfo(productRowId)
        cursor.moveToFirst()
        populateFromCursor(cursor)
    }

    private fun populateFromCursor(cursor: EmissionsInfoCursor) {
        // The fields are read inside this coroutine, so the cursor stays open until the Emission
        // is built and emitted, and is closed only then.
        viewModelScope.launch {
            emissionsDetailsFlow.emit(
                Emission(
                    carbCertificateUrl = cursor.carbCertificate,
                    carbCertificateText = cursor.carbCertificateTag,
                    labelPartNo = cursor.emissionsLabelPartNo,
                    epaCertificateUrl = cursor.epaCertificate,
                    epaCertificateText = cursor.epaCertificateTag,
                    epaFamily = cursor.epaFamily,
                    eurFamily = cursor.eurFamily,
                    rating = cursor.rating,
                )
            )
            cursor.close()
        }
    }
}
