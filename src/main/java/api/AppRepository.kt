/*
 * Looks up a product by serial number, records the scan in local history and then enriches it with
 * controller data from a chain of authenticated service calls. getDetails fetches product details,
 * stores them under a new history row, obtains a bearer token and starts the component request.
 * Each later step either goes on to the vehicle-system and software-assembly lookups or stops
 * early. Every path ends in notifyComponentAPICompletion, which writes component data against the
 * scan row and invokes the stored callback. The callback and resolved serial number are held in
 * fields, so getDetails must run before any of the private steps.
 */
package api

import android.util.Base64
import app.engine.ComponentResponse
import app.util.FirebaseAnalyticsModel
import com.google.gson.Gson
import com.briterel.powerassist.database.dao.ATDDataDao
import com.briterel.powerassist.database.dao.CatalogDao
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao
import com.briterel.powerassist.database.dao.ECUDataDao
import com.briterel.powerassist.database.dao.EmissionsInfoDao
import com.briterel.powerassist.database.dao.HistoryDao
import com.briterel.powerassist.database.dao.ProductInfoDao
import com.briterel.powerassist.database.dao.ProductOptionDao
import com.briterel.powerassist.model.Component
import com.briterel.powerassist.model.SoftwareAssemblyModel
import com.briterel.powerassist.model.VehicleSystemModel
import environment.EnvironmentHelper
import exceptions.ApiException

class AppRepository(
    private val productAPI: ProductApi,
    private val environmentHelper: EnvironmentHelper,
    private val powerAssistService: AuthApi,
    private val historyDao: HistoryDao,
    private val productInfoDao: ProductInfoDao,
    private val emissionsInfoDao: EmissionsInfoDao,
    private val catalogsDao: CatalogDao,
    private val productOptionDao: ProductOptionDao,
    private val ecuDataDao: ECUDataDao,
    private val atdDataDao: ATDDataDao,
    private val controllerSoftwareUpdateDao: ControllerSoftwareUpdateDao,
    private val analyticsModel: FirebaseAnalyticsModel
) {

    /**
     * Set by getDetails and invoked once at the end of every component path; reaching
     * notifyComponentAPICompletion before it is set would throw an uninitialized-property error.
     */
    private lateinit var launchResult: (productSerialNumber: String) -> Unit
    /**
     * Holds the serial number returned by the product service rather than the caller's input; it
     * is used both to find the history row and as the callback argument.
     */
    private var productSerialNo = ""

    suspend fun getDetails(serialNo: String, resultCallback: (productSerialNumber: String) -> Unit) {
        launchResult = resultCallback
        val details: ComponentResponse
        // A product-service failure sends an analytics event with value 0.0 and the caller's
        // serial, then rethrows, so no history row is written and the callback never runs.
        try {
            details = productAPI.getProductData(serialNo)
        } catch (exception: ApiException) {
            analyticsModel.sendAnalyticEvent(
                "Service_Call", "Get_Product_Info", serialNo, 0.0
            )
            throw exception
        }
        productSerialNo = details.serialNumber
        analyticsModel.sendAnalyticEvent(
            "Service_Call", "Get_Product_Info", productSerialNo, 1.0
        )
        // The returned scan id keys the product info rows, while component data is later attached
        // through the history row found again by serial number.
        val scanId = historyDao.addScanToHistory(productSerialNo, true)
        updateProductData(details, scanId)
        // An empty string comes back when authentication fails; the chain still runs and every
        // request then carries "Bearer " with no token.
        val token = requestControllerServiceAuthToken()
        // The original input is used here, not productSerialNo, so the component lookup follows
        // what the caller typed.
        executeComponentServiceRequest(token, serialNo)
    }

    private suspend fun componentServiceRequest(token: String, serialNo: String): Component {
        val queryMap = HashMap<String, String>()
        // A value that passes the product-number check is sent as componentSerialNo; anything else
        // is sent as psn.
        if(ApiHelper.isValidProductNumber(serialNo)) {
            queryMap["componentSerialNo"] = serialNo
        }
        else {
            queryMap["psn"] = serialNo
        }
        val response = powerAssistService.requestComponentData("Bearer $token", component_serials = queryMap)
        // Any unsuccessful, empty or unparsable-to-null reply becomes an empty Component, which
        // the caller treats as having no states and finishes immediately.
        if(response.isSuccessful && response.body() != null){
            val responseString = response.body()?.string()
            return if (responseString != null) {
                // A JSON array holds several components; only the first one is used
                val component: Component? = if(responseString.firstOrNull() == '[') {
                    Gson().fromJson(responseString, Array<Component>::class.java).asList().firstOrNull()
                } else {
                    Gson().fromJson(responseString, Component::class.java)
                }
                component ?: Component()
            } else Component()
        }
        return Component()
    }

    private suspend fun executeComponentServiceRequest(token: String, serialNo: String) {
        val component = componentServiceRequest(token, serialNo = serialNo)
        // Without a controller or at least one state there is nothing to match, so results are
        // saved (if any) and the callback fires.
        if(component.controller == null || component.componentStates.isNullOrEmpty()){
            notifyComponentAPICompletion(component)
            return
        }
        executeVehicleSystemServiceRequest(token, component)
    }

    private suspend fun executeVehicleSystemServiceRequest(token: String, component: Component) {
        // Only the first component state drives the vehicle-system and software-assembly lookups.
        val vehicleSystemId = component.componentStates[0].vehicleSystemModel.vehicleSystemId
        val controllerId = component.controller.controllerId
        val softwareAssemblyName = component.componentStates[0].softwareAssemblyName
        val vehicleSystem = vehicleSystemServiceRequest(token, vehicleSystemId)
        if(vehicleSystem.controllers.isNullOrEmpty()){
            notifyComponentAPICompletion(component)
            return
        }
        // The vehicle system may list several controllers; the one whose id equals the component's
        // controller id supplies the vehicleSystemControllerId used to pick a software model.
        val controller = vehicleSystem.controllers?.firstOrNull { it.controllerId == controllerId }
        if(controller != null) {
            executeSoftwareAssemblyServiceRequest(token, softwareAssemblyName, controller.vehicleSystemControllerId, component)
        } else {
            notifyComponentAPICompletion(component)
        }
    }

    private suspend fun executeSoftwareAssemblyServiceRequest(token: String, softwareAssemblyName: String, vehicleSystemControllerId: Int, component: Component) {
        val softwareAssemblyModel = softwareAssemblyServiceRequest(token, softwareAssemblyName)
        if(softwareAssemblyModel.softwareModels?.isNotEmpty() == true){
            val softwareModel = softwareAssemblyModel.softwareModels?.firstOrNull { it.vehicleSystemControllerId == vehicleSystemControllerId }
            if (softwareModel != null) {
                // Mutates the component in place before it is stored, so the saved first state
                // carries the remote capability as a string.
                component.componentStates?.get(0)?.remoteCertified = softwareModel.isRemoteCapable.toString()
            }
        }
        notifyComponentAPICompletion(component)
    }

    private suspend fun notifyComponentAPICompletion(component: Component?) {
        // History is written only when the component has states; the callback below runs
        // regardless.
        if(component?.componentStates?.isNotEmpty() == true){
            val scanHistory = historyDao.getScanHistory(productSerialNo)
            scanHistory?.apply{
                insertEcuData(rowId, component)
                insertAtdData(rowId, component)
                insertControllerSoftwareUpdate(rowId, component)
            }
        }
        launchResult(productSerialNo)
    }

    /**
     * Builds a Basic header from "key:secret" Base64-encoded without line breaks, e.g. key "k" and
     * secret "s" give "Basic azpz".
     */
    private suspend fun requestControllerServiceAuthToken(): String {
        val configuration = environmentHelper.getCredentials()
        val tokenUrl = configuration.tokenUrl
        val authorizationValue =
            "${configuration.consumerKey}:${configuration.consumerSecret}".toByteArray()
                .let { "Basic ${android.util.Base64.encodeToString(it, Base64.NO_WRAP)}" }

        val response =
            powerAssistService.getControllerServiceAuthToken(authorizationValue, tokenUrl)

        if (!response.isSuccessful || response.body() == null) {
            return ""
        }
        return response.body()!!.accessToken
    }

    /**
     * Scan ids arrive as Int row ids and are widened to Long for the DAO; the same applies to the
     * two inserts below.
     */
    private suspend fun insertAtdData(scanId: Int, component: Component) {
        atdDataDao.insertAtdData(scanId.toLong(), component)
    }

    private suspend fun insertEcuData(scanId: Int, component: Component) {
        ecuDataDao.insertEcuData(scanId.toLong(), component)
    }

    private suspend fun insertControllerSoftwareUpdate(scanId: Int, component: Component) {
        controllerSoftwareUpdateDao.insertControllerSoftwareUpdate(scanId.toLong(), component)
    }

    /**
     * Receives the software assembly name from the first component state.
     */
    private suspend fun softwareAssemblyServiceRequest(token: String, softwareAssemblyName: String): SoftwareAssemblyModel {
        val response =
            powerAssistService.requestSoftwareAssemblyData(
                "Bearer $token",
                name = softwareAssemblyName
            )

        // An empty model here makes the caller's softwareModels check fail, so the component is
        // saved without remoteCertified being set.
        if (!response.isSuccessful || response.body() == null) {
            return SoftwareAssemblyModel()
        }
        return response.body()!!
    }

    private suspend fun vehicleSystemServiceRequest(
        token: String,
        vehicleSystemId: Int
    ): VehicleSystemModel {
        val response = powerAssistService.requestVehicleSystemData(
            "Bearer $token",
            vehicleSystemId = vehicleSystemId
        )

        // An empty model leaves controllers empty, which the caller treats as a reason to finish
        // without the software-assembly step.
        if (!response.isSuccessful || response.body() == null) {
            return VehicleSystemModel()
        }
        return response.body()!!
    }

    /**
     * Product info is written first because its id keys the rest; catalogs and options are deleted
     * before insert so a repeated scan replaces them instead of adding duplicates.
     */
    private suspend fun updateProductData(details: ComponentResponse, scanId: Long) {
        val productData = details.componentInfo
        val productInfoId = productInfoDao.updateProductInfo(scanId, productData, details)
        emissionsInfoDao.updateEmissionsInfo(productInfoId, productData.emissionInfo)
        catalogsDao.deleteCatalogs(productInfoId)
        catalogsDao.insertCatalog(productInfoId, productData.catalogs.groups)
        productOptionDao.deleteProductOption(productInfoId)
        productOptionDao.insertProductOption(productInfoId, productData.productOptions)
    }

}
