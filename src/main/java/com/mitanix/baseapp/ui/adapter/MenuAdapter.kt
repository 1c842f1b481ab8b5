/*
 * Displays a two-level menu: each header row hosts a nested RecyclerView, filled by a fresh
 * MenuAdapter with that header's child items. getItemViewType maps items to MenuViewType ordinals,
 * onCreateViewHolder inflates the matching layout, and bind fills it. All nested lists share one
 * RecycledViewPool. Clicks on nested items go to whatever listener the outer adapter holds when
 * the click happens.
 */
package com.mitanix.baseapp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.base.ui.view.BaseDiffListAdapter
import com.mitanix.baseapp.R
import com.mitanix.baseapp.domain.utils.setBottomlessDividerItemDecoration
import com.mitanix.baseapp.ui.adapter.MenuAdapter.MenuViewType.MENU_CONTENT_ITEM
import com.mitanix.baseapp.ui.adapter.MenuAdapter.MenuViewType.MENU_HEADER_ITEM
import com.mitanix.baseapp.ui.viewmodel.BaseMenuViewModel.MenuContentItem
import com.mitanix.baseapp.ui.viewmodel.BaseMenuViewModel.MenuHeaderItem
import com.mitanix.baseapp.ui.viewmodel.BaseMenuViewModel.MenuItem

class MenuAdapter(
    private val recyclerViewPool: RecycledViewPool,
    private var onItemClickListener: ((menuItem: MenuItem) -> Unit)?
) : BaseDiffListAdapter<MenuItem, MenuAdapter.MenuViewHolder>(DiffCallback) {

    /**
     * The enum ordinal is the view type, and onCreateViewHolder compares against the same
     * ordinals; any other value reaching it throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is MenuHeaderItem -> MENU_HEADER_ITEM.ordinal
            item is MenuContentItem -> MENU_CONTENT_ITEM.ordinal
            else -> super.getItemViewType(position)
        }
    }

    override fun getOnItemClickListener(): ((MenuItem) -> Unit)? = onItemClickListener
    fun getRecyclerViewPool() = recyclerViewPool
    /**
     * Nested adapters read this field through a lambda on every click, so replacing it also
     * redirects clicks from nested rows that are already bound.
     */
    override fun setOnItemClickListener(l: ((MenuItem) -> Unit)?) {
        this.onItemClickListener = l
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val holder: MenuViewHolder
        if (viewType == MENU_HEADER_ITEM.ordinal) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.menu_header_item, parent, false)
            holder = MenuHeaderViewHolder(view)
        } else if (viewType == MENU_CONTENT_ITEM.ordinal) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.menu_content_item, parent, false)
            holder = MenuContentViewHolder(view)
        } else {
            throw IllegalArgumentException()
        }

        return holder
    }

    abstract class MenuViewHolder(view: View) : ViewHolder(view) {
        abstract fun bind(item: MenuItem?)
    }

    /**
     * This holder is inner so that bind can reach the outer adapter's recyclerViewPool and
     * onItemClickListener; the content holder needs neither.
     */
    inner class MenuHeaderViewHolder(view: View) : MenuViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.txtMenuHeader)
        private val recyclerView: RecyclerView = view.findViewById(R.id.recyclerViewContentMenu)

        /**
         * A null item, or one that is not a MenuHeaderItem, leaves the row unchanged. Every bind
         * builds a new nested adapter rather than reusing the previous one.
         */
        override fun bind(item: MenuItem?) {
            (item as? MenuHeaderItem)?.let {
                titleView.text = itemView.context.getString(it.textResId)
                // With no backgroundResId the background is null. With one, the drawable is
                // applied only when isSlGreenAppFamily is false; otherwise the background is
                // cleared.
                titleView.background = it.backgroundResId?.let { backgroundResId ->
                    if (!BuildingConfig.isSlGreenAppFamily()) {
                        ContextCompat.getDrawable(itemView.context, backgroundResId)
                    } else {
                        null
                    }
                }
                // Sharing the outer pool lets content-row holders created for one header's list be
                // reused by another header's list.
                recyclerView.setRecycledViewPool(recyclerViewPool)
                recyclerView.setBottomlessDividerItemDecoration(R.dimen.dimen_16)
                // Nested items forward their clicks to this adapter's listener
                val viewAdapter = MenuAdapter(
                    recyclerViewPool
                ) { menuItem -> onItemClickListener?.invoke(menuItem) }
                // The layout animation plays after the next layout pass, which the list submission
                // and adapter assignment below bring about.
                recyclerView.scheduleLayoutAnimation()
                viewAdapter.submitList(it.menuItems)
                recyclerView.adapter = viewAdapter
            }
        }
    }

    class MenuContentViewHolder(view: View) : MenuViewHolder(view) {
        private val iconView: ImageView = view.findViewById(R.id.imgMenuIcon)
        private val textView: TextView = view.findViewById(R.id.txtMenuContent)

        /**
         * Anything other than a MenuContentItem is ignored, as in the header holder.
         */
        override fun bind(item: MenuItem?) {
            (item as? MenuContentItem)?.let {
                iconView.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        it.iconResId
                    )
                )
                textView.text = itemView.context.getString(it.textResId)
            }
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<MenuItem>() {
        /**
         * Both checks compare only textResId, so items sharing a text resource are treated as one
         * unchanged row and get no rebind.
         */
        override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem) =
            oldItem.textResId == newItem.textResId

        override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem) =
            oldItem.textResId == newItem.textResId
    }

    enum class MenuViewType {
        MENU_HEADER_ITEM,
        MENU_CONTENT_ITEM
    }
}
