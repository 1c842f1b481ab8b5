package com.mitanix.baseapp.domain.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mitanix.base.ui.extension.setGone
import com.mitanix.base.ui.extension.setVisible
import com.mitanix.baseapp.R

/**
 * The placeholder shown while an image of this kind is missing.
 */
enum class ImagePlaceholderType(@DrawableRes val drawableResId: Int) {
    USER(R.drawable.ic_placeholder_user)
}

/**
 * Loads the image into this view with rounded top and bottom corners (in dp). With aspectRatio the view's height
 * follows its width. A placeholder view shows the type's placeholder until the image is there.
 */
fun ImageView.loadImage(
    imageUrl: String?,
    aspectRatio: Float? = null,
    cornerRadiusTop: Float = 0f,
    cornerRadiusBottom: Float = 0f,
    placeholders: Pair<ImagePlaceholderType, ImageView>? = null,
    onResourceReady: (() -> Unit)? = null,
    placeholder: Drawable? = null
) {
    aspectRatio?.let { ratio ->
        post { layoutParams = layoutParams.apply { height = (width / ratio).toInt() } }
    }
    placeholders?.let { (type, view) ->
        view.setImageResource(type.drawableResId)
        view.setVisible()
    }
    val density = resources.displayMetrics.density
    Glide.with(this)
        .load(imageUrl)
        .placeholder(placeholder)
        .transform(
            GranularRoundedCorners(
                cornerRadiusTop * density,
                cornerRadiusTop * density,
                cornerRadiusBottom * density,
                cornerRadiusBottom * density
            )
        )
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                placeholders?.second?.setGone()
                onResourceReady?.invoke()
                return false
            }
        })
        .into(this)
}

/**
 * Loads the image with all corners rounded by radius (in dp), over a placeholder rounded by placeholderRadius.
 */
fun ImageView.loadImage(url: String?, radius: Float = 0f, placeholderRadius: Float = 0f, callback: () -> Unit) =
    loadImage(
        imageUrl = url,
        cornerRadiusTop = radius,
        cornerRadiusBottom = radius,
        onResourceReady = callback,
        placeholder = GradientDrawable().apply {
            cornerRadius = placeholderRadius * resources.displayMetrics.density
            setColor(ContextCompat.getColor(context, R.color.color_placeholder))
        }
    )

/**
 * Loads the pair's URL over its placeholder drawable; callable from any thread, it loads on the view's.
 */
fun ImageView.loadImage(photo: Pair<String?, Int>) {
    post { loadImage(photo.first, placeholder = ContextCompat.getDrawable(context, photo.second)) }
}

@BindingAdapter("imageUrl")
fun ImageView.setImageUrl(url: String?) = loadImage(url)
