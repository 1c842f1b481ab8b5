/*
 * Retrofit interface for the about section's GET endpoints, with each path relative to the base
 * URL of the Retrofit instance that creates it. Every method returns an unexecuted Call that the
 * caller must execute or enqueue, and the body is parsed into the matching JSON response type.
 */
package com.mitanix.component_about.data.api

import com.mitanix.component_about.data.json.response.GetAboutResponseJson
import com.mitanix.component_about.data.json.response.GetContactsResponseJson
import com.mitanix.component_about.data.json.response.GetDocumentsResponseJson
import com.mitanix.component_about.data.json.response.GetGalleryResponseJson
import com.mitanix.component_about.data.json.response.GetGuideDetailResponseJson
import com.mitanix.component_about.data.json.response.GetGuidesResponseJson
import com.mitanix.component_about.data.json.response.GetPlacesResponseJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AboutApi {

  /**
   * By default the request sends no-limit=true, which asks for every place at once.
   */
  @GET("places")
  fun getPlaces(
    @Query("no-limit")
    noLimit: Boolean = true
  ): Call<GetPlacesResponseJson>

  @GET("about")
  fun getAbout(): Call<GetAboutResponseJson>

  @GET("about_contacts")
  fun getContacts(): Call<GetContactsResponseJson>

  @GET("about_documents")
  fun getDocuments(): Call<GetDocumentsResponseJson>

  /**
   * Retrofit leaves out any query whose value is null, so onboarding is omitted by default, and
   * offset 0 with limit 20 fetch the first page; the next page is offset 20.
   */
  @GET("guides")
  fun getGuides(
    @Query("offset")
    offset: Int? = 0,
    @Query("limit")
    limit: Int? = 20,
    @Query("onboarding")
    onboarding: Boolean? = null
  ): Call<GetGuidesResponseJson>

  /**
   * guideId is put into the path, so 42 requests guides/42.
   */
  @GET("guides/{guideId}")
  fun getGuideDetail(
    @Path("guideId")
    guideId: Long
  ): Call<GetGuideDetailResponseJson>

  /**
   * With no argument the request sends type=lifeInBuilding.
   */
  @GET("about-gallery")
  fun getGallery(
    @Query("type")
    type: String = "lifeInBuilding"
  ): Call<GetGalleryResponseJson>

}
