/*
 * Binds the dashboard card about the app. The version line is built from BuildingConfig's app
 * version name and its formatted build date rather than from the widget data. Taps on the card and
 * on the see-more text both go to onAboutAppClicked with the same navigation extras.
 */
package com.mitanix.feature_dashboard.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.card.MaterialCardView
import com.mitanix.base.device.extension.getFormattedDate
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.domain.entity.Widget
import com.mitanix.feature_dashboard.domain.entity.WidgetContent
import com.mitanix.feature_dashboard.domain.entity.WidgetName
import com.mitanix.feature_dashboard.ui.adapter.WidgetAdapter

class AboutAppViewHolder(val item: View,
                         private val onActionClickListener: WidgetAdapter.OnWidgetActionClickListener)
    : BaseWidgetViewHolder<Any, (title: WidgetName, widgetId: String?) -> Unit>(item) {

    private val cardView = item.findViewById<MaterialCardView>(R.id.mainLayout)
    private val txtTitle = item.findViewById<TextView>(R.id.txtTitle)
    private val txtVersion = item.findViewById<TextView>(R.id.txtVersion)
    private val txtSeeMore = item.findViewById<TextView>(R.id.txtSeeMore)

    /**
     * Built once per holder and reused for every click; no shared elements are added, so the
     * navigation gets no shared-element transition from this card.
     */
    private val extras = FragmentNavigator.Extras.Builder().build()

    private fun onCardClick(view: View) {
        onActionClickListener.onAboutAppClicked(extras)
    }

    private fun onSeeMoreClick(view: View) {
        onActionClickListener.onAboutAppClicked(extras)
    }

    override fun bind(widget: Widget,
                      data: List<Any>,
                      onHeaderClickListener: (title: WidgetName, widgetId: String?) -> Unit) {
        (data.firstOrNull() as WidgetContent.AboutAppItem?)?.value

        cardView.setOnClickListener { onCardClick(it) }
        // The about_app_label_version string takes two format arguments in this order: the version
        // name, then the build date formatted by getFormattedDate.
        txtVersion.text = itemView.context.getString(R.string.about_app_label_version,
            BuildingConfig.appVersionName, BuildingConfig.appBuildDate.getFormattedDate())
        // The see-more text and the card call the same handler, so both open the same screen.
        txtSeeMore.setOnClickListener { onSeeMoreClick(it) }
    }
}
