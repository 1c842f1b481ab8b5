/*
 * Shows a list of images full screen in a ViewPager2, one page per image, starting at a given
 * index. showGalleryDialog packs the list and the index into the fragment's arguments. The
 * fragment reads the list lazily from them and builds the pager in code, with an inline adapter
 * that loads each image's url into a full-size ImageView.
 */
package com.mitanix.component_gallery.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.utils.loadImage
import com.mitanix.component_gallery.R

/**
 * The gallery's images full screen, one page each, opened at the tapped one.
 */
class GalleryDialogFragment : AppCompatDialogFragment() {

    @Suppress("UNCHECKED_CAST")
    private val images by lazy { requireArguments().getSerializable(EXTRA_IMAGES) as List<Image> }

    override fun getTheme() = R.style.Swp_DialogFullscreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(requireContext()).apply {
            // A fixed id lets the pager save and restore its state along with the fragment's
            // views.
            id = R.id.viewPager
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = images.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    ImageView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                    (holder.itemView as ImageView).loadImage(images[position].url)
            }
            // Jumps straight to the tapped image, with no scroll animation.
            setCurrentItem(requireArguments().getInt(EXTRA_POSITION), false)
        }

    companion object {
        private const val EXTRA_IMAGES = "images"
        private const val EXTRA_POSITION = "position"

        /**
         * Without a list the tapped image is shown alone.
         */
        fun showGalleryDialog(fragmentManager: FragmentManager, image: Image, images: List<Image>?) {
            // With no list, the gallery is a single page holding the tapped image.
            val gallery = images ?: listOf(image)
            GalleryDialogFragment().apply {
                // The list is passed as an ArrayList so the bundle can store it as a Serializable.
                // indexOf returns -1 when the image is not in the list, and coerceAtLeast turns
                // that into 0. For example, an image missing from a list of 5 opens on page 0.
                arguments = bundleOf(EXTRA_IMAGES to ArrayList(gallery), EXTRA_POSITION to gallery.indexOf(image).coerceAtLeast(0))
            }.show(fragmentManager, "galleryDialog")
        }
    }
}
