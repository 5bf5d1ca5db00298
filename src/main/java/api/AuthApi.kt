/*
 * Retrofit declarations for the component, vehicle system and software assembly lookups and for
 * two client-credentials token requests. Each call suspends and returns a Response, so HTTP errors
 * reach callers as unsuccessful responses rather than exceptions. Default Accept values come from
 * ContentType.
 */
package api

import com.briterel.powerassist.model.AccessTokenResponse
import com.briterel.powerassist.model.SoftwareAssemblyModel
import com.briterel.powerassist.model.VehicleSystemModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.*

interface AuthApi {

    @GET("/digcust/components/v2/components")
    suspend fun requestComponentData(
        @Header("Authorization") authToken: String,
        @Header("Accept") contentTypeHeader: String = ContentType.CONTROLLER_JSON.value,
        @Query("controller") controller: String = "ENGINE",
        @QueryMap component_serials: Map<String,String>
    ): Response<ResponseBody>

    @GET("/digcust/vsys/v2/vehiclesystems/{vehicleSystemId}")
    suspend fun requestVehicleSystemData(
        @Header("Authorization") authToken: String,
        @Header("Accept") contentTypeHeader: String = ContentType.VEHICLE_JSON.value,
        @Path("vehicleSystemId") vehicleSystemId: Int
    ): Response<VehicleSystemModel>

    @GET("/digcust/swas/v2/softwareassemblies")
    suspend fun requestSoftwareAssemblyData(
        @Header("Authorization") authToken: String,
        @Header("Accept") contentTypeHeader: String = ContentType.SOFTWARE_ASSEMBLY_JSON.value,
        @Query("name") name: String
    ) : Response<SoftwareAssemblyModel>

    @FormUrlEncoded
    @POST
    suspend fun getProductServiceAuthToken(
        @Header("Authorization") authToken: String,
        @Url url: String,
        @Field("grant_type") grantType: String = "client_credentials"
    ): Response<AccessTokenResponse>

    @FormUrlEncoded
    @POST
    suspend fun getControllerServiceAuthToken(
        @Header("Authorization") authToken: String,
        @Url url: String,
        @Field("grant_type") grantType: String = "client_credentials",
        @Field("scope") scope: String = "jdcp-external"
    ): Response<AccessTokenResponse>
}
