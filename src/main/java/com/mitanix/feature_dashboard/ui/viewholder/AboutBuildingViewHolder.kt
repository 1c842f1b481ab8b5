/*
 * Binds the card about the building from the first data entry, read as an AboutBuildingItem. The
 * card shows the building name, the address, the first gallery thumbnail at 16:9 and a logo taken
 * from BuildingConfig. bind gives the photo, title and address their transition names, and a card
 * tap then builds navigation extras pairing each of those views with its name, so the next screen
 * can animate them as shared elements.
 */
package com.mitanix.feature_dashboard.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.card.MaterialCardView
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.base.ui.view.BaseDiffListAdapter
import com.mitanix.baseapp.domain.utils.loadImage
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.domain.entity.Widget
import com.mitanix.feature_dashboard.domain.entity.WidgetContent
import com.mitanix.feature_dashboard.domain.entity.WidgetName
import com.mitanix.feature_dashboard.ui.adapter.WidgetAdapter
import org.jetbrains.anko.backgroundResource

class AboutBuildingViewHolder(val item: View,
                              private val onActionClickListener: WidgetAdapter.OnWidgetActionClickListener)
    : BaseWidgetViewHolder<Any, (title: WidgetName, widgetId: String?) -> Unit>(item) {

    private val cardView = item.findViewById<MaterialCardView>(R.id.cardView)
    private val txtTitle = item.findViewById<TextView>(R.id.txtTitle)
    private val txtAddress = item.findViewById<TextView>(R.id.txtAddress)
    private val imgPhoto = item.findViewById<ImageView>(R.id.imgPhoto)
    private val imageViewIcon = item.findViewById<ImageView>(R.id.imageViewIcon)

    /**
     * These three views are the ones named in bind and registered on click; keeping both uses on
     * this single list keeps the two sets identical.
     */
    private val sharedElements: List<View> by lazy { listOf(imgPhoto, txtTitle, txtAddress) }

    private fun onCardClick(view: View) {
        // The extras are rebuilt on every click so they carry the transition names set by the most
        // recent bind of this recycled holder.
        val extras = FragmentNavigator.Extras.Builder().apply {
            sharedElements.forEach { sv -> addSharedElement(sv, ViewCompat.getTransitionName(sv).orEmpty()) }
        }.build()
        onActionClickListener.onAboutBuildingClicked(extras)
    }

    override fun bind(widget: Widget,
                      data: List<Any>,
                      onHeaderClickListener: (title: WidgetName, widgetId: String?) -> Unit) {
        // The cast to a nullable type turns an empty list into null, and the chain below then
        // gives a null building; in that case the texts are cleared and loadImage gets a null url.
        val building = (data.firstOrNull() as WidgetContent.AboutBuildingItem?)?.value?.building

        txtTitle.text = building?.name
        txtAddress.text = building?.address
        // An aspectRatio of 16f / 9f is about 1.78, a width 1.78 times the height.
        imgPhoto.loadImage(imageUrl = building?.gallery?.firstOrNull()?.thumbnailPattern,
            aspectRatio = 16f / 9f)
        imageViewIcon.loadImage(
            imageUrl = BuildingConfig.getBuildingImageUrl(BuildingConfig.BuildingImageType.BUILDING_LOGO_ABOUT),
            onResourceReady = {
                imageViewIcon.requestLayout()
            })
        // Padding and a rounded background are applied only when isOneVanderbilt is false;
        // getDimension returns pixels as a float, and toInt truncates it.
        if (!BuildingConfig.isOneVanderbilt) {
            val padding = itemView.context.resources.getDimension(R.dimen.dimen_6).toInt()
            imageViewIcon.setPadding(padding, padding, padding, padding)
            imageViewIcon.backgroundResource = R.drawable.bg_rounded_corners
        }
        // Names are assigned on every bind so they belong to the item currently shown before any
        // click reads them.
        sharedElements.forEach { BaseDiffListAdapter.setTransitionNameForView(it) }

        cardView.setOnClickListener { onCardClick(it) }
    }
}
