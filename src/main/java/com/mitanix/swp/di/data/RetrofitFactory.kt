/*
 * Builds a Retrofit client whose base URL includes the app's currently selected locale, decodes
 * JSON with Moshi and sends requests through the OkHttpClient taken from the Koin scope it is
 * given.
 */
package com.mitanix.swp.di.data

import com.mitanix.base.device.BaseApp
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class RetrofitFactory(private val baseApp: BaseApp) : Function2<Scope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Retrofit {
        // The API base URL is specific to the currently selected locale
        val baseUrl = "https://app.example/" + baseApp.selectedLocale + "/api/v7/"
        // Retrofit requires the base URL to end in a slash, which "/api/v7/" provides;
        // selectedLocale is read again on each call to invoke.
        return Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create())
            .client(scope.get<OkHttpClient>())
            .build()
    }
}
