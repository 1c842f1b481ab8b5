package com.mitanix.feature_dashboard.domain.entity

import com.mitanix.component_about.domain.entity.About
import com.mitanix.component_about.domain.entity.Contact
import com.mitanix.component_about.domain.entity.Document
import com.mitanix.component_metrics.domain.entity.MetricsListItem
import com.mitanix.feature_dashboard.data.json.entity.WidgetLayoutJson
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson

data class Dashboard(var widgets: List<Widget> = emptyList())

/**
 * A widget of a dashboard; the higher its priority, the higher it is shown, widgets of equal priority in their order.
 */
data class Widget(
    val name: WidgetTypeJson,
    val layout: WidgetLayoutJson?,
    val priority: Int = 0
)

/**
 * What a widget's header shows: its title, if any, and whether a tap on it counts.
 */
interface WidgetName {
    val nameResId: Int?
    val isHeaderClickable: Boolean
}

/**
 * The items a widget shows.
 */
sealed class WidgetContent {
    data class AboutAppItem(val value: String) : WidgetContent()
    data class AboutBuildingItem(val value: About) : WidgetContent()
    data class AccessItem(val listSize: Int) : WidgetContent()
    data class ContactItem(val value: Contact) : WidgetContent()
    data class DocumentItem(val value: Document) : WidgetContent()
    data class MetricsItem(val value: MetricsListItem) : WidgetContent()
    data class ContentBlockItem(val value: List<ContentBlockAttachment>) : WidgetContent()
}

data class ContentBlockAttachment(
    val id: Long? = null,
    val fileName: String? = null,
    val url: String? = null
)
