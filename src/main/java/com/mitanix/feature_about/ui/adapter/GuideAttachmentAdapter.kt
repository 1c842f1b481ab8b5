/*
 * Shows guide attachments in a RecyclerView, diffed by DiffCallback. Each row reuses the document
 * item layout, shows the file name and hides the description. A tap forwards the attachment's file
 * URL to onClickDownloadFile. That callback is a var, and holders read it only when tapped, so a
 * callback assigned after construction still takes effect.
 */
package com.mitanix.feature_about.ui.adapter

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
import com.mitanix.component_about.domain.entity.GuideAttachment
import com.mitanix.feature_about.R

class GuideAttachmentAdapter(
    var onClickDownloadFile: (String) -> Unit
) : BaseDiffListAdapter<GuideAttachment, GuideAttachmentAdapter.GuideAttachmentViewHolder>(DiffCallback) {

    override fun onBindViewHolder(holder: GuideAttachmentViewHolder, position: Int) {
        holder.itemView.apply {
            // The whole item view is clickable and focusable only while onItemClickListener is
            // set. This is separate from the inner row's download click.
            isClickable = onItemClickListener != null
            isFocusable = onItemClickListener != null
        }
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideAttachmentViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.about_document_item_view,
                parent,
                false
            )
        return GuideAttachmentViewHolder(view)
    }

    inner class GuideAttachmentViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {

        private val mainLayout = view.findViewById<ConstraintLayout>(R.id.mainLayout)
        private val txtName = view.findViewById<TextView>(R.id.txtName)
        private val txtDescription = view.findViewById<TextView>(R.id.txtDescription)
        private val viewDivider = view.findViewById<View>(R.id.viewDivider)


        private fun onItemClick(documentUrl: String, view: View) {
            // The adapter's current onClickDownloadFile is read at tap time.
            onClickDownloadFile(documentUrl)
        }

        @SuppressLint("SetTextI18n")
        fun bind(guideAttachment: GuideAttachment) {
            txtName.text = guideAttachment.fileName
            txtDescription.setGone()
            // The listener is only installed when the file has a URL.
            guideAttachment.fileId?.url?.let { fileUrl ->
                mainLayout.setOnClickListener { onItemClick(fileUrl, it) }
            }
            // This runs after setOnClickListener, which would otherwise leave the row clickable.
            // Without a URL the row ends up neither clickable nor focusable.
            mainLayout.isClickable = guideAttachment.fileId?.url != null
            mainLayout.isFocusable = guideAttachment.fileId?.url != null
            // Every attachment row shows its divider, the last one included.
            viewDivider.visibility = View.VISIBLE

        }

    }

    /**
     * Rows count as the same attachment when their ids match. A changed row is redrawn when
     * GuideAttachment's equals reports a difference.
     */
    object DiffCallback : DiffUtil.ItemCallback<GuideAttachment>() {
        override fun areItemsTheSame(oldItem: GuideAttachment, newItem: GuideAttachment): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: GuideAttachment,
            newItem: GuideAttachment
        ): Boolean {
            return oldItem == newItem
        }
    }
}
