/*
 * Pages the issuing dialog's tips as full-size images, where each list item is a drawable resource
 * id set on a plain ImageView. ListAdapter compares each submitted list with DiffCallback and
 * rebinds only the positions that changed.
 */
package com.mitanix.component_access.ui.view

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The issuing dialog's tip pages: one drawable each.
 */
class IssueCardTipPagerAdapter : ListAdapter<Int, IssueCardTipPagerAdapter.TipViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TipViewHolder(
        ImageView(parent.context).apply {
            // Fills the parent in both directions, as ViewPager2 requires of its pages.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    )

    override fun onBindViewHolder(holder: TipViewHolder, position: Int) = holder.imageView.setImageResource(getItem(position))

    class TipViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    object DiffCallback : DiffUtil.ItemCallback<Int>() {
        // An Int id is both its identity and its content, so both checks use plain equality.
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }
}
