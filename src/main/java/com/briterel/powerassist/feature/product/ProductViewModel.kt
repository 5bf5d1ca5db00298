/*
 * Builds the product data for one serial number and publishes it on dataFlow as a single
 * ProductData. The serial comes from the saved-state key "productSerialNumber". The init block
 * calls loadData once. loadData launches a coroutine that fetches the software data, the models
 * array and the stored component row, then emits them together.
 */
package com.briterel.powerassist.feature.product

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.briterel.powerassist.app.PowerAssistApplication
import app.engine.ComponentInfo
import app.engine.ComponentResponse
import com.briterel.powerassist.app.product.ProductData
import com.briterel.powerassist.database.dao.ProductInfoDao
import com.briterel.powerassist.model.ProductInformationQuery
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ProductViewModel(
    application: PowerAssistApplication,
    savedStateHandle: SavedStateHandle,
    private val mProductInformationQuery: ProductInformationQuery,
    private val mProductInfoDao: ProductInfoDao,
) : AndroidViewModel(application) {
    /**
     * The serial can be null if the key is absent, and it is passed as-is to every query.
     */
    private val productSerialNumber: String? = savedStateHandle["productSerialNumber"]

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends and a late collector still gets the
     * latest ProductData, so each reload replaces the earlier value.
     */
    var dataFlow = MutableSharedFlow<ProductData>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
        private set

    init {
        loadData()
    }

    /**
     * Moves the DAO result to its first row, copies every field into a ComponentInfo, then closes
     * the result, so the returned object stays usable afterwards.
     */
    private fun queryProductInfo(): ComponentInfo {
        val productInfo = mProductInfoDao.getProductInfo(productSerialNumber)
        productInfo.moveToFirst()

        val componentInfo = ComponentInfo(
            productInfo.componentSerialNumber,
            productInfo.componentType,
            productInfo.manufacturedDate,
            productInfo.model,
            productInfo.material,
            productInfo.partsCatalogNo,
            productInfo.baseCode,
            productInfo.oemCatalogCustomer,
            productInfo.oemCatalogDescription,
            productInfo.oemCatalogUrl,
        )
        productInfo.close()
        return componentInfo
    }

    /**
     * Each call starts a new coroutine and emits a fresh ProductData, so calling it again reloads
     * the data.
     */
    fun loadData() {
        // The created response is not kept.
        ComponentResponse().serialNumber = productSerialNumber

        // The three lookups run one after another in viewModelScope, which cancels them if the
        // ViewModel is cleared before the emit.
        viewModelScope.launch {
            val softwareData = mProductInformationQuery.getSoftwareVO(productSerialNumber)
            val productModels = mProductInformationQuery.getModelsArray(productSerialNumber)
            val componentInfo = queryProductInfo()

            dataFlow.emit(
                ProductData(
                    softwareData,
                    productModels,
                    componentInfo
                )
            )
        }
    }
}
