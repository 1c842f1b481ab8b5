/*
 * Turns parsed dashboard JSON into the domain Dashboard. A null widget list counts as empty, and
 * WidgetMapper's non-null results are kept in their order.
 */
package com.mitanix.feature_dashboard.data.mapper

import com.mitanix.base.data.BaseMapper
import com.mitanix.feature_dashboard.data.json.entity.DashboardJson
import com.mitanix.feature_dashboard.domain.entity.Dashboard

/**
 * Widgets of unknown types are dropped.
 */
object DashboardMapper : BaseMapper<Dashboard, DashboardJson> {
    override fun fromJson(json: DashboardJson) = Dashboard(json.widgets.orEmpty().mapNotNull(WidgetMapper::fromJson))

    override fun toJson(entity: Dashboard?): DashboardJson = TODO()
}
