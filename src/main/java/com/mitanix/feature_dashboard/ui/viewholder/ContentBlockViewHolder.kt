/*
 * Holder for the content block widget. It lists the attachments of the first item through a
 * ContentBlockAttachmentAdapter and turns a tap on one into a download request on the shared
 * listener.
 */
package com.mitanix.feature_dashboard.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.domain.entity.Widget
import com.mitanix.feature_dashboard.domain.entity.WidgetContent
import com.mitanix.feature_dashboard.domain.entity.WidgetName
import com.mitanix.feature_dashboard.ui.adapter.ContentBlockAttachmentAdapter
import com.mitanix.feature_dashboard.ui.adapter.WidgetAdapter

/**
 * A content block's attachments; a tap downloads one.
 */
class ContentBlockViewHolder(
    item: View,
    actionListener: WidgetAdapter.OnWidgetActionClickListener
) : BaseWidgetViewHolder<Any, (title: WidgetName, widgetId: String?) -> Unit>(item) {

    /**
     * Created once per holder with the listener captured, so a rebind changes only the list.
     */
    private val attachmentAdapter = ContentBlockAttachmentAdapter { actionListener.onDownloadFileClicked(it) }

    init {
        item.findViewById<RecyclerView>(R.id.recyclerViewAttachments).adapter = attachmentAdapter
    }

    override fun bind(widget: Widget, data: List<Any>, onHeaderClickListener: (title: WidgetName, widgetId: String?) -> Unit) {
        // Empty data submits null; the header listener is not used.
        attachmentAdapter.submitList((data.firstOrNull() as WidgetContent.ContentBlockItem?)?.value)
    }
}
