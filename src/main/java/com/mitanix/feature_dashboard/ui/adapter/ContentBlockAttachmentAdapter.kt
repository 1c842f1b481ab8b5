/*
 * Shows a list of attachments. Each row shows the file name, keeps the description hidden and
 * always shows the divider. A row responds to taps only when its attachment has a url, and a tap
 * hands that url to the caller's onClickDownloadFile. List changes go through BaseDiffListAdapter
 * with DiffCallback: rows are matched by id and rebound when the two entities are not equal.
 */
package com.mitanix.feature_dashboard.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.base.ui.extension.setGone
import com.mitanix.base.ui.view.BaseDiffListAdapter
import com.mitanix.feature_about.R
import com.mitanix.feature_dashboard.domain.entity.ContentBlockAttachment

/**
 * onClickDownloadFile is a var, and the inner view holders read it only when a click happens, so a
 * callback swapped in later is the one that gets called.
 */
class ContentBlockAttachmentAdapter(var onClickDownloadFile: (url: String) -> Unit) :
    BaseDiffListAdapter<ContentBlockAttachment, ContentBlockAttachmentAdapter.ContentBlockAttachmentViewHolder>(
        DiffCallback) {

    override fun onBindViewHolder(holder: ContentBlockAttachmentViewHolder, position: Int) =
        with(holder) {
            // Clickability of the whole item view follows the base adapter's onItemClickListener,
            // while the download tap is set separately on mainLayout in bind.
            itemView.isClickable = onItemClickListener != null
            itemView.isFocusable = onItemClickListener != null
            bind(getItem(position))
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentBlockAttachmentViewHolder =
        ContentBlockAttachmentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.about_document_item_view, parent, false))

    /**
     * Declared inner so the holder can call the adapter's onClickDownloadFile directly.
     */
    inner class ContentBlockAttachmentViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val mainLayout = view.findViewById<ConstraintLayout>(R.id.mainLayout)
        private val txtName = view.findViewById<TextView>(R.id.txtName)
        private val txtDescription = view.findViewById<TextView>(R.id.txtDescription)
        private val viewDivider = view.findViewById<View>(R.id.viewDivider)

        private fun onDownloadClick(documentUrl: String, view: View) {
            onClickDownloadFile(documentUrl)
        }

        @SuppressLint("SetTextI18n")
        fun bind(contentBlockAttachment: ContentBlockAttachment) {
            txtName.text = contentBlockAttachment.fileName
            txtDescription.setGone()
            // The lambda captures the url as a non-null String, so the callback never receives
            // null, and no listener is attached here when url is null.
            contentBlockAttachment.url?.let {
                mainLayout.setOnClickListener { v -> onDownloadClick(it, v) }
            }
            // Clickable and focusable are both derived from url being present, which matches
            // whether the listener above was attached.
            mainLayout.isClickable = contentBlockAttachment.url != null
            mainLayout.isFocusable = contentBlockAttachment.url != null
            viewDivider.visibility = View.VISIBLE
        }
    }

    /**
     * areItemsTheSame compares ids only, so an item whose fields changed but whose id stayed the
     * same is rebound in place rather than removed and re-added; areContentsTheSame uses ==, which
     * is ContentBlockAttachment's equals.
     */
    object DiffCallback : DiffUtil.ItemCallback<ContentBlockAttachment>() {
        override fun areItemsTheSame(oldItem: ContentBlockAttachment,
                                     newItem: ContentBlockAttachment): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ContentBlockAttachment,
                                        newItem: ContentBlockAttachment): Boolean =
            oldItem == newItem
    }
}
