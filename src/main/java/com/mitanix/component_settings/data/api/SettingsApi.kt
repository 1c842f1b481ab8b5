/*
 * One GET call to the settings path, returning the building's settings.
 */
package com.mitanix.component_settings.data.api

import com.mitanix.component_settings.domain.entity.Settings
import retrofit2.Call
import retrofit2.http.GET

interface SettingsApi {

    @GET("settings")
    fun getSettings(): Call<Settings>
}
