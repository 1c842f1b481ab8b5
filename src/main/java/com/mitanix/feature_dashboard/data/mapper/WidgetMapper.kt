/*
 * Turns a WidgetJson into a Widget: the name picks a WidgetTypeJson constant, a build-config check
 * may turn FORUM into COMMUNITY, and the layout is then read from the JSON, except for METRICS.
 */
package com.mitanix.feature_dashboard.data.mapper

import com.mitanix.base.data.BaseMapper
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.feature_dashboard.data.json.entity.WidgetJson
import com.mitanix.feature_dashboard.data.json.entity.WidgetLayoutJson
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson
import com.mitanix.feature_dashboard.domain.entity.Widget

object WidgetMapper : BaseMapper<Widget, WidgetJson> {
    override fun fromJson(json: WidgetJson): Widget? {
        // The uppercased name must equal a constant name exactly, so "forum" matches FORUM, while
        // an unknown name gives null and fromJson returns null.
        val widgetTypeJson = WidgetTypeJson.entries.firstOrNull { it.name == json.name.uppercase() }

        return widgetTypeJson?.let {
            var widgetType = it
            // Outside the build family checked here, FORUM becomes COMMUNITY.
            if (
                widgetType == WidgetTypeJson.FORUM
                && !BuildingConfig.isSlGreenAppFamily()
            ) {
                widgetType = WidgetTypeJson.COMMUNITY
            }

            // METRICS ignores the JSON layout and is always VERTICAL_FULL.
            val widgetLayoutJson: WidgetLayoutJson? =
                if (widgetType != WidgetTypeJson.METRICS) {
                    val layout = json.layout?.uppercase()

                    // A null or unknown layout yields a null layout.
                    WidgetLayoutJson.entries.firstOrNull { it.name == layout }
                } else {
                    WidgetLayoutJson.VERTICAL_FULL
                }

            Widget(widgetType, widgetLayoutJson)
        }
    }

    override fun toJson(entity: Widget?): WidgetJson = TODO()
}
