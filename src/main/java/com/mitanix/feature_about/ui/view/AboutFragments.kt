/*
 * Four toolbar screens for the about feature, each overriding the base fragment's analytics name
 * and toolbar title and using the binding and viewModel it inherits. Three of them fill their
 * views from a LiveData on their view model: the document list, the guide list whose rows navigate
 * to the detail screen with the guide's id, and the guide detail with HTML content and
 * attachments. The app screen fills its version label once.
 */
package com.mitanix.feature_about.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.NavHostFragment
import com.mitanix.base.data.extension.openUrl
import com.mitanix.base.device.extension.getFormattedDate
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.baseapp.ui.view.fragment.BaseSwpToolbarFragment
import com.mitanix.feature_about.R
import com.mitanix.feature_about.databinding.AboutAppFragmentBinding
import com.mitanix.feature_about.databinding.AboutFragmentBinding
import com.mitanix.feature_about.databinding.GuideDetailFragmentBinding
import com.mitanix.feature_about.databinding.GuideListFragmentBinding
import com.mitanix.feature_about.ui.adapter.AboutDocumentsViewHolder
import com.mitanix.feature_about.ui.adapter.GuideAttachmentAdapter
import com.mitanix.feature_about.ui.viewmodel.AboutAppViewModel
import com.mitanix.feature_about.ui.viewmodel.AboutViewModel
import com.mitanix.feature_about.ui.viewmodel.GuideDetailViewModel
import com.mitanix.feature_about.ui.viewmodel.GuideListViewModel

/**
 * The building's documents; a tap opens one.
 */
class AboutFragment : BaseSwpToolbarFragment<AboutFragmentBinding, AboutViewModel>(AboutViewModel::class, R.layout.about_fragment) {

    override val analyticsScreenName = "About_Documents"
    override val toolbarTitleResId = R.string.about_documents_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The holder is created once per view with the content area as parent; its callback passes
        // whatever it receives to openUrl on the fragment's context.
        val documents = AboutDocumentsViewHolder.create(binding.layoutContent) { requireContext().openUrl(it) }
        binding.layoutContent.addView(documents.view)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and a
        // recreated view gets the latest list again through a fresh holder.
        viewModel.documents.observe(viewLifecycleOwner) { documents.bind(it) }
    }
}

/**
 * The building's guides; a tap opens the guide.
 */
class GuideListFragment : BaseSwpToolbarFragment<GuideListFragmentBinding, GuideListViewModel>(GuideListViewModel::class, R.layout.guide_list_fragment) {

    override val analyticsScreenName = "Guides"
    override val toolbarTitleResId = R.string.guides_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission clears the container and rebuilds every row, so a list of three guides
        // arriving after one of five leaves three rows, not eight.
        viewModel.guides.observe(viewLifecycleOwner) { guides ->
            binding.layoutGuideList.removeAllViews()
            guides.forEach { guide ->
                val row = LayoutInflater.from(requireContext()).inflate(R.layout.guide_list_item_view, binding.layoutGuideList, false) as TextView
                row.text = guide.name
                row.setOnClickListener {
                    // The guide id travels in the arguments under EXTRA_GUIDE_ID, the key the
                    // detail screen declares.
                    NavHostFragment.findNavController(this).navigate(R.id.guideDetailFragment, bundleOf(GuideDetailFragment.EXTRA_GUIDE_ID to guide.id))
                }
                binding.layoutGuideList.addView(row)
            }
        }
    }
}

/**
 * A guide with its attachments; a tap opens an attachment.
 */
class GuideDetailFragment : BaseSwpToolbarFragment<GuideDetailFragmentBinding, GuideDetailViewModel>(GuideDetailViewModel::class, R.layout.guide_detail_fragment) {

    override val analyticsScreenName = "Guide_Detail"
    override val toolbarTitleResId = R.string.guides_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val attachments = GuideAttachmentAdapter { requireContext().openUrl(it) }
        binding.recyclerViewAttachments.adapter = attachments
        viewModel.guide.observe(viewLifecycleOwner) { guide ->
            binding.txtTitle.text = guide.name
            // A null content becomes an empty string before HTML parsing, so the text view is
            // cleared rather than failing; compact mode separates block elements with single line
            // breaks.
            binding.txtContent.text = HtmlCompat.fromHtml(guide.content.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            // A null attachment list is submitted as empty, clearing any earlier rows.
            attachments.submitList(guide.attachments.orEmpty())
        }
    }

    companion object {
        const val EXTRA_GUIDE_ID = "guideId"
    }
}

/**
 * The app's version and build date.
 */
class AboutAppFragment : BaseSwpToolbarFragment<AboutAppFragmentBinding, AboutAppViewModel>(AboutAppViewModel::class, R.layout.about_app_fragment) {

    override val analyticsScreenName = "About_App"
    override val toolbarTitleResId = R.string.about_app_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version string resource takes two arguments: the version name and the formatted
        // build date.
        binding.txtVersion.text = getString(R.string.about_app_label_version, BuildingConfig.appVersionName, BuildingConfig.appBuildDate.getFormattedDate())
    }
}
