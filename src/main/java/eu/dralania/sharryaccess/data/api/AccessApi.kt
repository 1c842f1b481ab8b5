/*
 * Declares the Retrofit endpoints that DralaniaAccess.init turns into a client sending the
 * Api-Token header. The paths are relative to the base URL. The HID endpoints issue, activate,
 * read, number, cancel and revoke cards. The Salto endpoints generate or fetch a binary key.
 */
package eu.dralania.sharryaccess.data.api

import eu.dralania.sharryaccess.data.json.request.RevokeCardRequestJson
import eu.dralania.sharryaccess.data.json.response.AccessCardJson
import eu.dralania.sharryaccess.data.json.response.BinaryKeyJson
import eu.dralania.sharryaccess.data.json.response.InvitationJson
import eu.dralania.sharryaccess.data.json.response.VirtualCardNumberJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The access endpoints of the API; each acts on the signed-in user's card.
 */
interface AccessApi {

    /**
     * Issuing returns the invitation code that the device's SDK needs.
     */
    @POST("access/hid/card")
    fun issueVirtualCard(): Call<InvitationJson>

    /**
     * Call<Unit>: only success or failure matters, and any body is ignored.
     */
    @POST("access/hid/card/activate")
    fun activateVirtualCard(): Call<Unit>

    @GET("access/hid/card")
    fun checkVirtualCardDetail(): Call<AccessCardJson>

    @GET("access/hid/card/number")
    fun getVirtualCardNumber(): Call<VirtualCardNumberJson>

    @POST("access/hid/card/cancel")
    fun cancelVirtualCard(): Call<Unit>

    /**
     * The only endpoint that names a user in its path; the card to revoke goes in the body.
     */
    @POST("access/users/{userId}/card/revoke")
    fun revokePermanentlyVirtualCardFromUser(
        @Path("userId") userId: String,
        @Body request: RevokeCardRequestJson
    ): Call<Unit>

    /**
     * POST creates a new key; the GET below reads the key that already exists.
     */
    @POST("access/salto/binary-key")
    fun generateSaltoBinaryKey(): Call<BinaryKeyJson>

    @GET("access/salto/binary-key")
    fun getSaltoBinaryKey(): Call<BinaryKeyJson>
}
