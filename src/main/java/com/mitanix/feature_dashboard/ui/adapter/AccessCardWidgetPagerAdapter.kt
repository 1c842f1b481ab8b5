/*
 * Pager adapter for the access widget. Each item becomes a full-size AccessCardView, and the item
 * is never bound to its view, so only the number of items matters. Items are compared by equality,
 * both for identity and for contents.
 */
package com.mitanix.feature_dashboard.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.component_access.ui.view.AccessCardView
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson

/**
 * One access card page per item; a tap on the card, or on its issue button, opens the Access screen.
 */
class AccessCardWidgetPagerAdapter(
    val widgetType: WidgetTypeJson,
    private val onActionClickListener: WidgetAdapter.OnWidgetActionClickListener
) : ListAdapter<Any, AccessCardWidgetPagerAdapter.AccessCardViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccessCardViewHolder(
        AccessCardView(parent.context).apply {
            // Match-parent size, because ViewPager2 requires its pages to fill the pager.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            onGeneratedCardClicked = { onActionClickListener.onAccessCardClicked() }
            onIssueCardClicked = { onActionClickListener.onAccessCardClicked() }
        }
    )

    /**
     * Nothing to bind: every page shows the same kind of card view, whatever its item.
     */
    override fun onBindViewHolder(holder: AccessCardViewHolder, position: Int) = Unit

    class AccessCardViewHolder(view: AccessCardView) : RecyclerView.ViewHolder(view)

    object DiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

        /**
         * Silences the lint warning about equals on Any in DiffUtil.
         */
        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
