/*
 * Retrofit calls for the signed-in user and the companies, with paths relative to the client's
 * base URL.
 */
package com.mitanix.baseapp.data.api

import com.mitanix.baseapp.domain.entity.CompanyDetail
import com.mitanix.baseapp.domain.entity.User
import retrofit2.Call
import retrofit2.http.GET

interface UserApi {

    @GET("user")
    fun getUser(): Call<User>

    @GET("companies")
    fun getCompanies(): Call<List<CompanyDetail>>
}
