/*
 * Builds the network stack in order: an OkHttpClient, then a Retrofit that uses it with a base URL
 * chosen from the current environment, then the AuthApi created from that Retrofit.
 */
package app.di

import api.ApiHelper
import api.AuthApi
import environment.EnvironmentHelper
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {
    @JvmField val instance = this

    /**
     * Read and connect timeouts of two minutes each. Other timeouts keep OkHttp's defaults.
     */
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .readTimeout(2, TimeUnit.MINUTES)
        .connectTimeout(2, TimeUnit.MINUTES)
        .build()

    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        environmentHelper: EnvironmentHelper
    ): Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(ApiHelper.baseUrlFor(environmentHelper.getEnvironment()))
        .client(okHttpClient)
        .build()

    fun providePowerAssistService(retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }
}
