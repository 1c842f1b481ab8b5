/*
 * JSON shapes of a dashboard response, plus the widget types and layouts the app knows; every
 * field has a default value. WidgetTypeJson's ordinal is also used as the RecyclerView view type
 * in WidgetAdapter, so reordering the entries changes those ids. The enum also supplies each
 * widget's header title and whether the header can be tapped.
 */
package com.mitanix.feature_dashboard.data.json.entity

import androidx.annotation.StringRes
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.domain.entity.WidgetName

data class DashboardResponseJson(val dashboard: DashboardJson = DashboardJson())

data class DashboardJson(val widgets: List<WidgetJson>? = null)

/**
 * name and layout are the names of a WidgetTypeJson and a WidgetLayoutJson, in any case.
 */
data class WidgetJson(
    val name: String = "",
    val layout: String? = null
)

enum class WidgetTypeJson(
    @StringRes override val nameResId: Int? = null,
    override val isHeaderClickable: Boolean = false
) : WidgetName {
    /**
     * ACCESS is the only entry whose header is clickable; every other entry takes the default
     * false.
     */
    ACCESS(R.string.widget_access, true),
    ABOUT_APP(R.string.widget_about_app),
    ABOUT_BUILDING(R.string.widget_about_building),
    CONTACTS(R.string.widget_contacts),
    DOCUMENTS(R.string.widget_documents),
    METRICS(R.string.widget_metrics),
    CONTENT_BLOCK(R.string.widget_content_block),
    MESSAGE(R.string.widget_message),
    ELEVATORS(R.string.widget_elevators),
    LICENSE_PLATE(R.string.widget_license_plate),
    INVITATIONS(R.string.widget_invitations),
    RESERVATIONS_ACTIVE(R.string.widget_reservations_active),
    FORUM(R.string.widget_forum),
    COMMUNITY(R.string.widget_community),
    AMENITIES_EMPTY(R.string.widget_amenities_empty),
    NOT_SIGNED_USER(R.string.widget_not_signed_user),
    PENDING_USER(R.string.widget_pending_user)
}

enum class WidgetLayoutJson {
    HORIZONTAL,
    VERTICAL_HALF,
    VERTICAL_FULL
}
