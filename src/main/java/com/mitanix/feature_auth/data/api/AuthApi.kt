package com.mitanix.feature_auth.data.api

import com.mitanix.baseapp.domain.entity.User
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {

    @POST("sign-up")
    fun signUp(@Body request: SignUpRequestJson): Call<SignUpResponseJson>
}

data class SignUpRequestJson(val fullName: String, val message: String)

/**
 * The new user and the token of their session.
 */
data class SignUpResponseJson(val token: String? = null, val user: User? = null)
