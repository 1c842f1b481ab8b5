/*
 * Renders a widget's document list as inflated rows in a LinearLayout, rebuilt on each bind. bind
 * drops documents whose file URL is null or blank and adds one row per remaining document, showing
 * its name and description. Tapping a row passes the file URL to the action listener's download
 * callback.
 */
package com.mitanix.feature_dashboard.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.mitanix.base.ui.extension.setVisibleOrInvisible
import com.mitanix.component_about.domain.entity.Document
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.domain.entity.Widget
import com.mitanix.feature_dashboard.domain.entity.WidgetContent
import com.mitanix.feature_dashboard.ui.adapter.WidgetAdapter

class DocumentViewHolder(
    val item: View,
    private val actionListener: WidgetAdapter.OnWidgetActionClickListener
) : BaseWidgetViewHolder<WidgetContent.DocumentItem, (viewId: Int, widget: Widget) -> Unit>(item) {

    private val listContainer: LinearLayout = item.findViewById(R.id.layoutDocumentList)

    private fun addDocumentItem(document: Document, showDivider: Boolean) = with(item.context) {
        val documentItem =
            LayoutInflater.from(this).inflate(R.layout.about_document_item_view, listContainer, false)

        val root = documentItem.findViewById<ConstraintLayout>(R.id.mainLayout)
        val name = documentItem.findViewById<TextView>(R.id.txtName)
        val description = documentItem.findViewById<TextView>(R.id.txtDescription)
        val divider = documentItem.findViewById<View>(R.id.viewDivider)

        name.text = document.name
        description.text = document.description
        // The listener, isClickable and isFocusable all depend on the same null check, so a row
        // without a URL neither reacts to taps nor takes focus.
        document.file?.url?.let { documentUrl ->
            root.setOnClickListener { downloadDocument(documentUrl) }
        }
        root.isClickable = document.file?.url != null
        root.isFocusable = document.file?.url != null
        divider.setVisibleOrInvisible(showDivider)

        listContainer.addView(documentItem)
    }

    private fun downloadDocument(documentUrl: String) {
        actionListener.onDownloadFileClicked(documentUrl)
    }

    override fun bind(
        widget: Widget,
        data: List<WidgetContent.DocumentItem>,
        onHeaderClickListener: (viewId: Int, widget: Widget) -> Unit
    ) {
        val documents = data.map { it.value }

        // With documents A (URL set), B (blank URL) and C (URL set), shown is [0, 2]: row 0 gets a
        // divider and row 2 does not because it equals shown.last(). With no documents, forEach
        // runs no iterations, so shown.last() is never called.
        listContainer.removeAllViews()
        // A document whose file URL is null or blank gets no row at all. Every row but the last one
        // shown gets a divider.
        documents.indices
            .filter { documents[it].file?.url?.isNotBlank() == true }
            .let { shown -> shown.forEach { addDocumentItem(documents[it], it != shown.last()) } }
    }
}
