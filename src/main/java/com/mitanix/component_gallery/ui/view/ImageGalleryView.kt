/*
 * Shows the first image of a list in a cropped, full-size ImageView added in code. setImages keeps
 * the list and loads the first url. The click listener reads the kept list at tap time, so it
 * reports the current first image at position 0, and a tap on an empty list does nothing.
 */
package com.mitanix.component_gallery.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.utils.loadImage
import com.mitanix.component_gallery.R

/**
 * Shows the first of its images; a tap hands that image and its position to the listener.
 */
class ImageGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var images: List<Image> = emptyList()
        private set

    private val imgPhoto = ImageView(context).apply {
        id = R.id.imgPhoto
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    init {
        addView(imgPhoto, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImages(images: List<Image>) {
        this.images = images
        imgPhoto.loadImage(images.firstOrNull()?.url)
    }

    fun setOnImageClickListener(listener: (image: Image, position: Int) -> Unit) {
        imgPhoto.setOnClickListener { images.firstOrNull()?.let { listener(it, 0) } }
    }
}
