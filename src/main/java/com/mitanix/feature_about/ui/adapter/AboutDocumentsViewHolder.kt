/*
 * Builds one recycler item that holds a vertical list of document rows. create inflates the item
 * layout, and bind clears the inner LinearLayout, then inflates one row for each document that has
 * a non-blank file URL. Tapping a row hands that URL to the download callback supplied at
 * creation.
 */
package com.mitanix.feature_about.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.base.ui.extension.setVisibleOrInvisible
import com.mitanix.component_about.domain.entity.Document
import com.mitanix.feature_about.R

class AboutDocumentsViewHolder(
    val view: View,
    private val onClickDownloadFile: (String) -> Unit
) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(
            parent: ViewGroup,
            onClickDownloadFile: (String) -> Unit
        ): AboutDocumentsViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.about_documents_list_item_view_old, parent, false)
            return AboutDocumentsViewHolder(view, onClickDownloadFile)
        }
    }

    /**
     * Container that bind empties and refills, so repeated binds never stack up old rows.
     */
    private val layoutDocumentList =
        view.findViewById<LinearLayout>(R.id.layoutDocumentList)

    private fun addDocumentItem(document: Document, isDividerVisible: Boolean) {
        val inflater = LayoutInflater.from(view.context)
        // Passing the container with attachToRoot false gives the row the container's layout
        // params. addView at the end attaches it.
        val itemView = inflater.inflate(
            R.layout.about_document_item_view,
            layoutDocumentList,
            false
        )

        val txtName = itemView.findViewById<TextView>(R.id.txtName)
        val txtDescription = itemView.findViewById<TextView>(R.id.txtDescription)
        val viewDivider = itemView.findViewById<View>(R.id.viewDivider)
        val mainLayout = itemView.findViewById<ConstraintLayout>(R.id.mainLayout)
        txtName.text = document.name
        txtDescription.text = document.description
        document.file?.url?.let { fileUrl ->
            mainLayout.setOnClickListener { onDownloadClick(fileUrl, it) }
        }
        // setOnClickListener makes the view clickable, so these flags are set afterwards to decide
        // the final state. Rows added through bind always have a URL, so both end up true.
        mainLayout.isClickable = document.file?.url != null
        mainLayout.isFocusable = document.file?.url != null
        viewDivider.setVisibleOrInvisible(isDividerVisible)
        layoutDocumentList.addView(itemView)
    }

    private fun onDownloadClick(documentUrl: String, view: View) {
        onClickDownloadFile(documentUrl)
    }

    fun bind(list: List<Document>?) {
        // A null list leaves whatever rows are already shown untouched.
        list?.let {
            layoutDocumentList.removeAllViews()
            // Example: A(url), B(blank), C(url) gives lastShownIndex 2. A (index 0) gets a
            // divider, B is skipped and C (index 2) does not.
            val lastShownIndex = it.indexOfLast { document -> !document.file?.url.isNullOrBlank() }
            it.forEachIndexed { index, document ->
                val documentUrl = document.file?.url
                if (documentUrl.isNullOrBlank()) return@forEachIndexed
                // Every row but the last one shown gets a divider.
                addDocumentItem(document, index < lastShownIndex)
            }
        }
    }
}
