/*
 * Checks WidgetMapper.fromJson as a plain JUnit test without Robolectric. Names and layouts match
 * in any letter case, an unknown layout becomes null, and an unknown name maps to no widget. Some
 * names depend on BuildingConfig.appFamily, which is set before each group of checks.
 */
package com.mitanix.feature_dashboard

import com.mitanix.base.domain.AppFamily
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.feature_dashboard.data.json.entity.WidgetJson
import com.mitanix.feature_dashboard.data.json.entity.WidgetLayoutJson
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson
import com.mitanix.feature_dashboard.data.mapper.WidgetMapper
import com.mitanix.feature_dashboard.domain.entity.Widget
import org.junit.Assert.assertEquals
import org.junit.Test

class WidgetMapperTest {

    private fun map(name: String, layout: String?) = WidgetMapper.fromJson(WidgetJson(name, layout))

    @Test
    fun mapsNamesAndLayoutsInAnyCase() {
        BuildingConfig.appFamily = AppFamily.SWP
        assertEquals(Widget(WidgetTypeJson.CONTACTS, WidgetLayoutJson.VERTICAL_FULL), map("Contacts", "vertical_Full"))
        assertEquals(Widget(WidgetTypeJson.DOCUMENTS, null), map("documents", "diagonal"))
        assertEquals(null, map("weather", "horizontal"))
        // METRICS is expected as VERTICAL_FULL even when horizontal is asked for.
        assertEquals(Widget(WidgetTypeJson.METRICS, WidgetLayoutJson.VERTICAL_FULL), map("metrics", "horizontal"))
        // Under SWP the name FORUM maps to COMMUNITY, while the other family keeps it as FORUM.
        assertEquals(Widget(WidgetTypeJson.COMMUNITY, WidgetLayoutJson.HORIZONTAL), map("FORUM", "HORIZONTAL"))
        BuildingConfig.appFamily = AppFamily.SL_GREEN
        assertEquals(Widget(WidgetTypeJson.FORUM, WidgetLayoutJson.HORIZONTAL), map("forum", "horizontal"))
    }
}
