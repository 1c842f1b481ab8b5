/*
 * HTTP endpoints, declared for Retrofit, for the user's license plates and the access control
 * photo. Each returns an unexecuted Call, which the caller runs.
 */
package com.mitanix.component_access.data.api

import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.component_access.domain.entity.LicensePlate
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ParkingApi {

    @GET("parking/license-plates")
    fun getLicensePlates(): Call<List<LicensePlate>>

    @POST("parking/license-plates")
    fun createLicensePlate(@Body licensePlate: LicensePlate): Call<LicensePlate>

    /**
     * Updates the plate with the given id; the body carries the new values.
     */
    @PUT("parking/license-plates/{id}")
    fun editLicensePlate(@Path("id") id: Long, @Body licensePlate: LicensePlate): Call<LicensePlate>
}

interface AcsApi {

    /**
     * The user's photo in the building's access control system.
     */
    @GET("acs/user-photo")
    fun getUserPhoto(): Call<Image>
}
