/*
 * Shows menu tiles in a RecyclerView, each with a background, a text and an icon, and runs the
 * item's lambda when a tile is tapped. Submitted lists are diffed by DiffCallback, which matches
 * items by id and then compares fields. Only changed or new positions reach onBindViewHolder.
 */
package com.mitanix.swp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.mitanix.baseapp.ui.adapter.BaseViewHolder
import com.mitanix.swp.R
import java.util.UUID

class MenuItemAdapter :
    ListAdapter<MenuItemAdapter.MenuItem, MenuItemAdapter.MenuItemViewHolder>(DiffCallback) {

    inner class MenuItemViewHolder(val view: View) : BaseViewHolder<MenuItem>(view) {
        private val backgroundImage = view.findViewById(R.id.imgBackgroundFeature) as? ImageView
        private val textView = view.findViewById(R.id.txtFeature) as? TextView
        private val iconImage = view.findViewById(R.id.imgFeatureIcon) as? ImageView

        private fun onClick(menuItem: MenuItem, view: View) {
            menuItem.onClickListener()
        }

        override fun bind(data: MenuItem) {
            backgroundImage?.setImageResource(data.backgroundResId)
            // text.first is a string resource id. When text.second is present it fills that
            // resource's format argument; otherwise the resource is shown as is.
            data.text.second.let {
                if (it != null) {
                    textView?.text = view.context.getString(data.text.first, it)
                } else {
                    textView?.setText(data.text.first)
                }
            }
            iconImage?.let {
                Glide.with(it).asDrawable().load(data.iconResId).into(it)
            }
            // The listener is set again on every bind because holders are recycled and would
            // otherwise keep the previous item's action.
            view.setOnClickListener { onClick(data, it) }
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<MenuItem>() {
        override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
            // Each instance gets a new random id, so an item rebuilt with equal fields still
            // counts as a different item and is removed and inserted rather than updated.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
            // Data class equality covers text, both resource ids and the click lambda, but not id.
            return oldItem == newItem
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_menu,
                parent,
                false
        )
        return MenuItemViewHolder(view)
    }

    data class MenuItem(
        val text: Pair<Int, String?>,
        @DrawableRes val backgroundResId: Int,
        @DrawableRes val iconResId: Int,
        val onClickListener: () -> Unit
    ) {
        // Random per-instance id; declared in the body so it is not part of equals/hashCode/copy
        val id: Long = UUID.randomUUID().mostSignificantBits
    }
}
