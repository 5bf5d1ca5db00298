package app.di

import api.ApiHelper
import api.PowerAssistService
import environment.EnvironmentHelper
import java.util.concurrent.TimeUnit
import x9.z_2
import xa.u_2
import ya.a_2

object NetworkModule {

    fun provideOkHttpClient(): z_2 = z_2.a_2()
        .I(2, TimeUnit.MINUTES)
        .F(2, TimeUnit.MINUTES)
        .a()

    fun provideRetrofit(
        okHttpClient: z_2,
        environmentHelper: EnvironmentHelper
    ): u_2 = u_2.b_2()
        .a(a_2.f())
        .b(ApiHelper.baseUrlFor(environmentHelper.getEnvironment()))
        .f(okHttpClient)
        .d()

    fun providePowerAssistService(retrofit: u_2): PowerAssistService {
        return retrofit.b(PowerAssistService::class.java)
    }
}
