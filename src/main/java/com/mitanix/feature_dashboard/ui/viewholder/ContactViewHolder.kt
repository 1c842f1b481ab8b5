/*
 * Renders a widget's contact list by inflating one row per contact into a LinearLayout and
 * rebuilding that list from scratch on every bind. bind unwraps each ContactItem to its Contact,
 * clears the container and adds the rows in order. Each row gets its name, profession and photo,
 * and gets call and email actions only when the contact has a phone or an email. Taps are passed
 * to the shared action listener as a phone number or email address. The header click callback that
 * bind receives is not used.
 */
package com.mitanix.feature_dashboard.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mitanix.base.ui.extension.setVisible
import com.mitanix.base.ui.extension.setVisibleOrInvisible
import com.mitanix.baseapp.domain.utils.ImagePlaceholderType
import com.mitanix.baseapp.domain.utils.loadImage
import com.mitanix.component_about.domain.entity.Contact
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.domain.entity.Widget
import com.mitanix.feature_dashboard.domain.entity.WidgetContent
import com.mitanix.feature_dashboard.ui.adapter.WidgetAdapter

class ContactViewHolder(
    val item: View,
    private val actionListener: WidgetAdapter.OnWidgetActionClickListener
) : BaseWidgetViewHolder<WidgetContent.ContactItem, (viewId: Int, widget: Widget) -> Unit>(item) {

    private val listContainer: LinearLayout = item.findViewById(R.id.layoutContactList)

    private fun addContactItem(contact: Contact, showDivider: Boolean) = with(item.context) {
        val contactItemLayout =
            LayoutInflater.from(this).inflate(R.layout.about_contact_item_view, listContainer, false)

        val photo = contactItemLayout.findViewById<ImageView>(R.id.imgPhoto)
        val photoPlaceholder = contactItemLayout.findViewById<ImageView>(R.id.imgPhotoPlaceholder)
        val name = contactItemLayout.findViewById<TextView>(R.id.txtName)
        val position = contactItemLayout.findViewById<TextView>(R.id.txtPosition)
        val call = contactItemLayout.findViewById<LinearLayout>(R.id.layoutCall)
        val email = contactItemLayout.findViewById<LinearLayout>(R.id.layoutEmail)
        val divider = contactItemLayout.findViewById<View>(R.id.viewDivider)

        name.text = contact.name
        position.text = contact.profession
        // A contact without an image gives a null pattern, which is passed on unchanged together
        // with the view to use as the placeholder.
        photo.loadImage(
            contact.image?.thumbnailPattern,
            cornerRadiusTop = 4f,
            cornerRadiusBottom = 4f,
            placeholders = ImagePlaceholderType.USER to photoPlaceholder
        )

        // The call row gets its listener and visibility only when phone is non-null; otherwise it
        // stays as inflated, and since rows are new on each bind, no listener carries over from
        // earlier data.
        contact.phone?.let { phone ->
            call.setOnClickListener { callContact(phone) }
            call.setVisible()
        }
        contact.email?.let { address ->
            email.setOnClickListener { emailContact(address) }
            email.setVisible()
        }
        divider.setVisibleOrInvisible(showDivider)

        // Rows are appended, so their order in the container follows the order of data.
        listContainer.addView(contactItemLayout)
    }

    private fun callContact(phone: String) {
        actionListener.onContactCallClicked(phone)
    }

    private fun emailContact(email: String) {
        actionListener.onContactEmailClicked(email)
    }

    override fun bind(
        widget: Widget,
        data: List<WidgetContent.ContactItem>,
        onHeaderClickListener: (viewId: Int, widget: Widget) -> Unit
    ) {
        val contacts = data.map { it.value }

        // A recycled holder still has the rows of its previous binding, and without clearing them
        // the new rows would be added below the old ones.
        listContainer.removeAllViews()
        // Every index but the last gets a divider: with 3 contacts, indices 0 and 1 pass true and
        // 2 passes false. With one contact 0 < 0 is false, so no divider; an empty list adds
        // nothing.
        contacts.indices.forEach { addContactItem(contacts[it], it < contacts.size - 1) }
    }
}
