/*
 * Shows a building's details: a photo gallery, the architect's photo and a list of fact rows. Each
 * part is fed by its own LiveData from BuildingInfoViewModel. onViewCreated registers the
 * observers against the view lifecycle and wires gallery taps to open a full gallery dialog. Three
 * views are also exposed for shared-element transitions, and a fixed screen name is exposed for
 * analytics.
 */
package com.mitanix.feature_about.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.utils.loadImage
import com.mitanix.baseapp.ui.view.fragment.BaseSwpDetailFragment
import com.mitanix.component_about.domain.entity.AboutArchitect
import com.mitanix.component_about.domain.entity.AboutFact
import com.mitanix.component_about.domain.entity.AboutFactIconType
import com.mitanix.component_gallery.ui.view.GalleryDialogFragment
import com.mitanix.component_gallery.ui.view.ImageGalleryView
import com.mitanix.feature_about.R
import com.mitanix.feature_about.databinding.BuildingInfoFragmentBinding
import com.mitanix.feature_about.ui.viewmodel.BuildingInfoViewModel

class BuildingInfoFragment :
    BaseSwpDetailFragment<BuildingInfoFragmentBinding, BuildingInfoViewModel>(
        BuildingInfoViewModel::class,
        R.layout.building_info_fragment
    ) {

    /**
     * Fixed value returned by analyticsScreenName.
     */
    private val screenName = "About_Building"

    override val analyticsScreenName: String
        get() = screenName

    /**
     * Looked up on each call in the fragment's current view. The casts throw if no view exists at
     * that moment.
     */
    override fun getSharedElementViewList(): List<View> {
        // The order is title, then address, then the photo view found inside the gallery.
        return listOf(
            view?.findViewById<View>(R.id.txtTitle) as TextView,
            view?.findViewById<View>(R.id.txtAddress) as TextView,
            (view?.findViewById<View>(R.id.imageGallery) as ImageGalleryView)
                .findViewById<View>(R.id.imgPhoto),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered after super.onViewCreated, so binding and viewLifecycleOwner
        // are ready when LiveData delivers.
        setupObservers()
        val imageGallery = this.view?.findViewById<View>(R.id.imageGallery) as ImageGalleryView
        // The image list is read from viewModel.images when tapped. It is null if no images have
        // been emitted yet.
        imageGallery.setOnImageClickListener { image, _ ->
            GalleryDialogFragment.showGalleryDialog(
                childFragmentManager,
                image,
                viewModel.images.value
            )
        }
    }

    private fun bindImages(images: List<Image>) {
        val imageGallery = view?.findViewById<View>(R.id.imageGallery) as ImageGalleryView
        // Without gallery images, show the building's default image instead
        val galleryImages = images.ifEmpty {
            // With an empty list, the gallery gets one image built from the building image URL,
            // passed as both of Image's first two arguments.
            val buildingImageUrl =
                BuildingConfig.getBuildingImageUrl(BuildingConfig.BuildingImageType.BUILDING_ABOUT)
            listOf(
                Image(
                    buildingImageUrl,
                    buildingImageUrl,
                )
            )
        }
        imageGallery.setImages(galleryImages)
    }

    private fun bindArchitect(architect: AboutArchitect?) {
        // Both the image and its placeholder use a 4f corner radius. The callback does nothing.
        binding.imgArchitectPhoto.loadImage(
            url = architect?.image?.thumbnailPattern,
            radius = 4f,
            placeholderRadius = 4f,
            callback = { }
        )
    }

    /**
     * Each emission replaces the rows already shown with its facts.
     */
    private fun addFacts(facts: List<AboutFact>?) {
        binding.layoutBuildingInNumbers.removeAllViews()
        // A null list leaves the container empty after the clear above.
        facts?.forEach { fact ->
            addFactView(fact)
        }
    }

    private fun addFactView(fact: AboutFact) {
        // Rows are inflated with the container as parent but not attached, so they get its layout
        // params. addView at the end places them in emission order.
        val inflater = LayoutInflater.from(binding.layoutBuildingInNumbers.context)
        val itemView = inflater.inflate(
            R.layout.building_info_fact_view,
            binding.layoutBuildingInNumbers,
            false
        )

        val txtName = itemView.findViewById<TextView>(R.id.txtName)
        val txtValue = itemView.findViewById<TextView>(R.id.txtValue)
        val imgIcon = itemView.findViewById<ImageView>(R.id.imageViewIcon)

        txtName.text = fact.name
        txtValue.text = fact.fullText

        // Being an expression, this when must cover every AboutFactIconType value, so a new icon
        // type needs its own branch here.
        val drawableRes = when (fact.icon) {
            AboutFactIconType.ARROW_UP -> R.drawable.ic_height
            AboutFactIconType.STAIRS -> R.drawable.ic_stairs
            AboutFactIconType.DOUBLE_ARROW -> R.drawable.ic_fullscreen
            AboutFactIconType.TENANT_FIGURE -> R.drawable.ic_person
        }
        imgIcon.setImageResource(drawableRes)

        binding.layoutBuildingInNumbers.addView(itemView)
    }

    private fun setupObservers() {
        // Tying observers to viewLifecycleOwner stops updates once the view is destroyed, and
        // re-registration happens with each new view.
        viewModel.images.observe(viewLifecycleOwner) { images -> bindImages(images) }
        viewModel.aboutArchitect.observe(viewLifecycleOwner) { architect ->
            bindArchitect(
                architect
            )
        }
        viewModel.buildingInNumbersItems.observe(viewLifecycleOwner) { addFacts(it) }
    }

}
