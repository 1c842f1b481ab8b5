/*
 * The dashboard's outer list. Each entry pairs a widget with its fetched items, and the widget
 * type's ordinal is the view type that picks the holder in onCreateViewHolder. Binding casts the
 * items to what each holder expects, so it relies on the view model building content that matches
 * each type. A scroll-state map shared with the pager holders is filled when they are recycled and
 * read back when they bind, so a pager keeps its page after scrolling off screen. Replacing
 * widgets rebinds the whole list.
 */
package com.mitanix.feature_dashboard.ui.adapter

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.baseapp.domain.entity.DashboardType
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson
import com.mitanix.feature_dashboard.domain.entity.Widget
import com.mitanix.feature_dashboard.domain.entity.WidgetContent
import com.mitanix.feature_dashboard.domain.entity.WidgetName
import com.mitanix.feature_dashboard.ui.viewholder.AboutAppViewHolder
import com.mitanix.feature_dashboard.ui.viewholder.AboutBuildingViewHolder
import com.mitanix.feature_dashboard.ui.viewholder.AccessCardWidgetViewHolder
import com.mitanix.feature_dashboard.ui.viewholder.BaseViewPagerWidgetViewHolder
import com.mitanix.feature_dashboard.ui.viewholder.BaseWidgetViewHolder
import com.mitanix.feature_dashboard.ui.viewholder.ContactViewHolder
import com.mitanix.feature_dashboard.ui.viewholder.ContentBlockViewHolder
import com.mitanix.feature_dashboard.ui.viewholder.DocumentViewHolder
import com.mitanix.feature_dashboard.ui.viewholder.HeaderWidgetViewHolder
import com.mitanix.feature_dashboard.ui.viewholder.MetricsWidgetViewHolder

/**
 * A dashboard's widgets, each with its items, shown by the holder of its type; a type without a holder of its own
 * shows its title.
 */
class WidgetAdapter(
    private val dashboardType: DashboardType,
    private val onActionClickListener: OnWidgetActionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Actions the widget holders raise; DashboardFragment implements them.
     */
    interface OnWidgetActionClickListener {
        fun onAboutAppClicked(extras: FragmentNavigator.Extras)
        fun onAboutBuildingClicked(extras: FragmentNavigator.Extras)
        fun onAccessCardClicked()
        fun onContactCallClicked(phone: String)
        fun onContactEmailClicked(email: String)
        fun onDownloadFileClicked(url: String)
    }

    /**
     * Keyed by widget type name, so it outlives single holders; a later holder of the same type
     * restores from it.
     */
    private val widgetScrollStates = mutableMapOf<String, Parcelable>()

    /**
     * Set from the view model's LiveData. The setter notifies without diffing, so every row is
     * rebound on each update.
     */
    var widgets: List<Pair<Widget, List<Any>>> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = widgets.size

    /**
     * For example, a CONTACTS widget gives view type 3, its ordinal.
     */
    override fun getItemViewType(position: Int) = widgets[position].first.name.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        fun inflate(@LayoutRes layoutResId: Int) = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        // Turns the view type back into the enum through entries, the inverse of getItemViewType.
        return when (WidgetTypeJson.entries[viewType]) {
            WidgetTypeJson.ABOUT_APP -> AboutAppViewHolder(inflate(R.layout.widget_about_app), onActionClickListener)
            WidgetTypeJson.ABOUT_BUILDING -> AboutBuildingViewHolder(inflate(R.layout.widget_about_building), onActionClickListener)
            // Only the access holder receives the shared scroll states and the dashboard type.
            WidgetTypeJson.ACCESS ->
                AccessCardWidgetViewHolder(inflate(R.layout.widget_access_card), onActionClickListener, widgetScrollStates, dashboardType)
            WidgetTypeJson.CONTACTS -> ContactViewHolder(inflate(R.layout.widget_contacts), onActionClickListener)
            WidgetTypeJson.DOCUMENTS -> DocumentViewHolder(inflate(R.layout.about_documents_list_item_view_old), onActionClickListener)
            WidgetTypeJson.METRICS -> MetricsWidgetViewHolder(inflate(R.layout.widget_metrics))
            WidgetTypeJson.CONTENT_BLOCK -> ContentBlockViewHolder(inflate(R.layout.widget_content_block), onActionClickListener)
            else -> HeaderWidgetViewHolder(inflate(R.layout.widget_header))
        }
    }

    /**
     * A header tap on the access card opens the Access screen. Metrics show their first item, so a widget without
     * one stays empty.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (widget, data) = widgets[position]
        // A listener that does nothing, passed to the list holders, so their header taps have no
        // effect.
        val onListHeaderClick: (Int, Widget) -> Unit = { _, _ -> }
        // The specific holders are matched first; every other holder is cast to the generic base
        // with the (WidgetName, String?) listener type.
        when (holder) {
            is ContactViewHolder -> holder.bind(widget, data as List<WidgetContent.ContactItem>, onListHeaderClick)
            is DocumentViewHolder -> holder.bind(widget, data as List<WidgetContent.DocumentItem>, onListHeaderClick)
            is MetricsWidgetViewHolder -> if (data.isNotEmpty()) holder.bind(widget, data as List<WidgetContent.MetricsItem>, onListHeaderClick)
            else -> (holder as BaseWidgetViewHolder<Any, (WidgetName, String?) -> Unit>).bind(widget, data) { title, _ ->
                if (title == WidgetTypeJson.ACCESS) onActionClickListener.onAccessCardClicked()
            }
        }
    }

    /**
     * Only pager holders save state, and what they save is restored the next time a holder of the
     * same type binds.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewPagerWidgetViewHolder)?.saveScrollState(widgetScrollStates)
    }
}
