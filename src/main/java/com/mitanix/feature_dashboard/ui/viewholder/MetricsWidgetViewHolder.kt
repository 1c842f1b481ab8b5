/*
 * Shows a single metric in a widget as a title, a value, a description and a status icon. bind
 * reads only the first item of data, sets the texts and shows either the value or the state image.
 * applyStateStyle then picks a color and an optional icon from the metric's type and status. The
 * color goes to both the value and the subtitle.
 */
package com.mitanix.feature_dashboard.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mitanix.base.ui.extension.getColorCompat
import com.mitanix.base.ui.extension.setVisibleOrGone
import com.mitanix.component_metrics.domain.entity.MetricsListItem
import com.mitanix.component_metrics.domain.entity.MetricsStatus
import com.mitanix.component_metrics.domain.entity.MetricsType
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.domain.entity.Widget
import com.mitanix.feature_dashboard.domain.entity.WidgetContent

import org.jetbrains.anko.textColor

class MetricsWidgetViewHolder(
    private val item: View
) : BaseWidgetViewHolder<WidgetContent.MetricsItem, (viewId: Int, widget: Widget) -> Unit>(item) {

    private val titleView: TextView = item.findViewById(R.id.txtTitle)
    private val valueView: TextView = item.findViewById(R.id.txtValue)
    private val subtitleView: TextView = item.findViewById(R.id.txtSubtitle)
    private val stateImage: ImageView = item.findViewById(R.id.imgState)

    private fun applyStateStyle(metricsItem: MetricsListItem) = with(item.context) {
        // Branches are checked in order, so NUMBER_ONLY and EMPTY always get the plain text color
        // and no icon whatever their status; for example, NUMBER_ONLY with RED gives color_text
        // and no icon. Other types use the status, and any other status falls back to plain.
        val (colorRes, icRes) = when {
            listOf(MetricsType.NUMBER_ONLY, MetricsType.EMPTY).contains(metricsItem.type) ->
                R.color.color_text to null

            metricsItem.status == MetricsStatus.RED ->
                R.color.color_info_red to R.drawable.ic_access_error

            metricsItem.status == MetricsStatus.ORANGE ->
                R.color.color_info_orange to R.drawable.ic_access_warning

            metricsItem.status == MetricsStatus.GREEN ->
                R.color.color_info_green to R.drawable.ic_access_success

            else -> R.color.color_text to null
        }

        valueView.textColor = getColorCompat(colorRes)
        subtitleView.textColor = getColorCompat(colorRes)

        if (icRes != null) {
            stateImage.setImageResource(icRes)
        } else {
            // Clearing the drawable removes an icon left over from an earlier bind of a recycled
            // holder.
            stateImage.setImageDrawable(null)
        }
    }

    override fun bind(
        widget: Widget,
        data: List<WidgetContent.MetricsItem>,
        onHeaderClickListener: (viewId: Int, widget: Widget) -> Unit
    ) {
        // first() throws NoSuchElementException on an empty list, so bind needs at least one item;
        // any further items are ignored.
        val metricsItem = data.first().value

        titleView.text = metricsItem.name
        // The visibility set below depends on the raw value and not on this text.
        valueView.text = if (metricsItem.type != MetricsType.EMPTY) metricsItem.value else "-"
        subtitleView.text = metricsItem.description
        // Exactly one of the value and the state image is shown: value "12" shows the value and
        // hides the image, while a null or blank value hides the value and shows the image.
        valueView.setVisibleOrGone(!metricsItem.value.isNullOrBlank())
        stateImage.setVisibleOrGone(metricsItem.value.isNullOrBlank())

        applyStateStyle(metricsItem)
    }
}
