/*
 * A RecyclerView holder that its adapter fills with one item through bind.
 */
package com.mitanix.baseapp.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(data: T)
}
