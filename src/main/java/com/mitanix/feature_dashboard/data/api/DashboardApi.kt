/*
 * Retrofit declarations for the dashboard endpoints: a dashboard fetched by type name in the path,
 * and the content block's attachment list. Both return Calls for the caller to execute.
 */
package com.mitanix.feature_dashboard.data.api

import com.mitanix.feature_dashboard.data.json.entity.DashboardResponseJson
import com.mitanix.feature_dashboard.domain.entity.ContentBlockAttachment
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface DashboardApi {

    @GET("dashboards/{type}")
    fun getDashboard(@Path("type") type: String): Call<DashboardResponseJson>

    @GET("content-block/attachments")
    fun getContentBlockAttachments(): Call<List<ContentBlockAttachment>>
}
