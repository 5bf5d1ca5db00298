/*
 * Holds the option codes of one product, found by the serial number in the saved state, and
 * exposes them with the current sort mode as state flows. The init block first reads the product's
 * row id from a cursor and then loads the list. alphaSort and numericSort change the mode and
 * reload the list through sortList, which picks one of four DAO queries keyed by that row id.
 */
package com.briterel.powerassist.feature.parts

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.briterel.powerassist.app.PowerAssistApplication
import com.briterel.powerassist.database.dao.ProductInfoDao
import com.briterel.powerassist.database.dao.ProductOptionDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PartsViewModel(
    application: PowerAssistApplication,
    savedStateHandle: SavedStateHandle,
    private val productOptionDao: ProductOptionDao,
    private val mProductInfoDao: ProductInfoDao,
) : AndroidViewModel(application) {

    private val productSerialNumber =
        savedStateHandle.get<String>("productSerialNumber")

    val sortMode = MutableStateFlow(ALPHA_ASC)
    /**
     * Starts with the query for an empty row id, so observers have a value before the init lookup
     * finishes.
     */
    val optionCodes = MutableStateFlow(
        productOptionDao.getProductOptionAlphaAscending("")
    )

    /**
     * Stays empty until init has read the product's id; each query in sortList is filtered by it.
     */
    private var productRowId = ""

    init {
        viewModelScope.launch {
            val productInfo = mProductInfoDao.getProductInfo(productSerialNumber)
            productInfo.moveToFirst()
            productRowId = productInfo.id.toString()
            productInfo.close()
            sortList()
        }
    }

    private fun sortList() {
        viewModelScope.launch {
            when (sortMode.value) {
                ALPHA_ASC -> optionCodes.emit(productOptionDao.getProductOptionAlphaAscending(productRowId))
                ALPHA_DESC -> optionCodes.emit(productOptionDao.getProductOptionAlphaDescending(productRowId))
                NUM_ASC -> optionCodes.emit(productOptionDao.getProductOptionNumericAscending(productRowId))
                NUM_DESC -> optionCodes.emit(productOptionDao.getProductOptionNumericDescending(productRowId))
            }
        }
    }

    fun alphaSort() {
        viewModelScope.launch {
            when (sortMode.value) {
                // Repeated taps toggle direction: ALPHA_ASC becomes ALPHA_DESC, while any other
                // mode, the numeric ones included, restarts at ALPHA_ASC.
                ALPHA_ASC -> sortMode.emit(ALPHA_DESC)
                ALPHA_DESC, NUM_ASC, NUM_DESC -> sortMode.emit(ALPHA_ASC)
            }
        }
        sortList()
    }

    fun numericSort() {
        viewModelScope.launch {
            when (sortMode.value) {
                // Works the same way for the numeric pair: NUM_ASC becomes NUM_DESC, and every
                // other mode resets to NUM_ASC.
                NUM_ASC -> sortMode.emit(NUM_DESC)
                ALPHA_ASC, ALPHA_DESC, NUM_DESC -> sortMode.emit(NUM_ASC)
            }
        }

        sortList()
    }

    companion object {
        private const val ALPHA_ASC = 0
        private const val ALPHA_DESC = 1
        private const val NUM_ASC = 2
        private const val NUM_DESC = 3
    }
}
