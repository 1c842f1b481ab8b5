/*
 * One GET call to the metrics path, returning a list of metrics items.
 */
package com.mitanix.component_metrics.data.api

import com.mitanix.component_metrics.domain.entity.MetricsListItem
import retrofit2.Call
import retrofit2.http.GET

interface MetricsApi {

    @GET("metrics")
    fun getMetrics(): Call<List<MetricsListItem>>
}
