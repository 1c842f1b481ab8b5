/*
 * Runs a card-issuing progress dialog: the download arrow bounces from the start, and after six
 * seconds the icons shrink and a tip pager with a segmented progress bar appears. The progress bar
 * is bound to the pager, and its listener sets the tip text from featureList on each page change
 * and shows the BLE/NFC activity layout on the last page. When the bar finishes, the access card
 * slides in, the screen switches to a finished state, and the dialog becomes cancelable and closes
 * itself six seconds later. An API error message from the view model dismisses the dialog at any
 * stage.
 */
package com.mitanix.component_access.ui.view

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.mitanix.base.ui.extension.setGone
import com.mitanix.base.ui.extension.setInvisible
import com.mitanix.base.ui.extension.setVisible
import com.mitanix.component_access.R
import com.mitanix.component_access.databinding.IssueCardDialogFragmentBinding
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.UserMessage
import jp.wasabeef.blurry.Blurry
import org.jetbrains.anko.dimen
import pt.tornelas.segmentedprogressbar.SegmentedProgressBarListener

class IssueCardDialogFragment :
    BaseAccessCardDialogFragment<IssueCardDialogFragmentBinding>(R.layout.issue_card_dialog_fragment) {

    /**
     * Lazy, so viewModel is first read when the view needs it. Each Triple holds the pager page
     * drawable, a Boolean that is false in every entry, and the tip string shown for that page.
     * The SALTO provider gets three tips and any other provider gets four.
     */
    private val featureList by lazy {
        if (viewModel.accessCardProvider == CardProvider.SALTO) {
            listOf(
                Triple(
                    R.drawable.empty_widget_salto,
                    false,
                    R.string.access_issue_card_generating_tips_salto
                ),
                Triple(
                    R.drawable.empty_widget_access,
                    false,
                    R.string.access_issue_card_generating_tips_time
                ),
                Triple(
                    R.drawable.empty_widget_access,
                    false,
                    R.string.access_issue_card_generating_tips_permissions
                )
            )
        } else {
            // In the fourth tip, the permissions text is shown when
            // isBleLocationPermissionRequired is true and the NFC-only text otherwise.
            listOf(
                Triple(
                    R.drawable.empty_widget_access,
                    false,
                    R.string.access_issue_card_generating_tips_open
                ),
                Triple(
                    R.drawable.empty_widget_access,
                    false,
                    R.string.access_issue_card_generating_tips_background
                ),
                Triple(
                    R.drawable.empty_widget_access,
                    false,
                    R.string.access_issue_card_generating_tips_time
                ),
                Triple(
                    R.drawable.empty_widget_access,
                    false,
                    if (viewModel.isBleLocationPermissionRequired) R.string.access_issue_card_generating_tips_permissions else R.string.access_issue_card_generating_tips_nfc_only
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        // Posted, so the margin animation starts only after the arrow has been laid out and has
        // ConstraintLayout params.
        binding.imgDownloadCardArrow.postDownloadCardAnimation()

        with(binding.viewPager) {
            // Swiping is off, so pages change only through the segmented progress bar.
            isUserInputEnabled = false
            adapter =
                IssueCardTipPagerAdapter().apply {
                    // The adapter receives only the drawables, so it has one page per tip. The tip
                    // text is set separately in onPage, indexed by the same position.
                    submitList(featureList.map { it.first })
                }
        }

        with(binding.mainContent) {
            // Runs 6000 ms after the view is created. The isAdded check stops it from touching
            // binding or calling requireActivity, which throws once the fragment is detached, if
            // the dialog was closed earlier.
            postDelayed(object : Runnable {
                override fun run() {
                    if (isAdded) {
                        with(binding.imgDownloadCard) {
                            layoutParams =
                                (layoutParams as ConstraintLayout.LayoutParams).apply {
                                    height = requireActivity().dimen(R.dimen.dimen_80)
                                }
                        }
                        with(binding.imgDownloadCardArrow) {
                            layoutParams =
                                (layoutParams as ConstraintLayout.LayoutParams).apply {
                                    height = requireActivity().dimen(R.dimen.dimen_64)
                                }
                        }
                        binding.layoutViewPager.setVisible()
                        binding.txtTipHeader.setVisible()
                        with(binding.segmentedProgressBar) {
                            setVisible()
                            setViewPager(binding.viewPager)
                            // The listener is attached last, so page callbacks start only after
                            // the pager and bar are visible.
                            listener = progressBarListener
                        }
                    }
                }
            }, 6000L)
        }

        // Bound to viewLifecycleOwner, so the observer stops when the dialog's view is destroyed.
        viewModel.userMessage.observe(viewLifecycleOwner, Observer { message ->
            if (message is UserMessage.ApiErrorUserMessage) {
                dismiss()
            }
        })
    }

    private val progressBarListener = object : SegmentedProgressBarListener {
        override fun onPage(oldPageIndex: Int, newPageIndex: Int) {
            // newPageIndex must lie within featureList, which holds because the pager has one page
            // per entry. For example, with SALTO the index runs 0 to 2, and index 2 shows the
            // permissions tip.
            binding.txtTipContent.text = featureList.map { getString(it.third) }[newPageIndex]

            binding.layoutBleNfcActivity.apply {
                // Last-page check: with four non-SALTO tips, index 3 triggers this. After 1200 ms
                // the pager is hidden and the activity layout is shown in its place.
                if (featureList.size - 1 == newPageIndex) {
                    postDelayed({
                        binding.layoutViewPager.setInvisible()
                        binding.layoutBleNfcActivity.setVisible()
                    }, 1200L)
                } else {
                    // Any earlier page hides the activity layout and removes any Blurry overlay
                    // from the pager layout.
                    setGone()
                    Blurry.delete(binding.layoutViewPager)
                }
            }
        }

        override fun onFinished() {
            // Start the final card animation
            with(binding.accessCardView) {
                // Waits 1200 ms after the last segment before the card slides in.
                postDelayed({
                    startFinalAnimation()
                }, 1200)
            }
        }

        private fun AccessCardView.startFinalAnimation() {
            // Switching the receiver to the fragment makes binding, getString, requireContext,
            // isCancelable and dismiss resolve to the fragment. postDelayed still resolves to the
            // card view.
            with(this@IssueCardDialogFragment) {
                binding.accessCardView.setVisible()
                AnimationUtils.loadAnimation(this@startFinalAnimation.context, R.anim.dock_right_enter).apply {
                    // The 3000 ms duration overrides whatever the animation resource sets.
                    duration = 3000L
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            // Hidden with setInvisible, so these views keep their space and the
                            // layout does not shift under the finished message.
                            listOf(
                                binding.txtTipHeader,
                                binding.segmentedProgressBar,
                                binding.layoutViewPager,
                                binding.layoutBleNfcActivity
                            ).forEach { it.setInvisible() }

                            binding.txtTipContent.text =
                                getString(R.string.access_issue_card_generating_finished)

                            binding.toolbar.navigationIcon =
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_close_white
                                )

                            with(binding.imgDownloadCard) {
                                setImageResource(R.drawable.ic_notif_request_circle)
                            }

                            binding.imgDownloadCardArrow.setGone()

                            with(binding.imgDownloadCardCheck) {
                                setVisible()
                            }

                            // showDialogFragment made the dialog non-cancelable. From this point
                            // it can be closed by the user.
                            isCancelable = true

                            // Closes the dialog automatically 6000 ms after the card has docked.
                            // The delay is posted on the card view.
                            postDelayed({
                                dismiss()
                            }, 6000)
                        }

                        override fun onAnimationStart(animation: Animation?) {
                            // Clears the arrow's bounce animation as the card starts moving. The
                            // arrow is then hidden when the animation ends.
                            binding.imgDownloadCardArrow.apply {
                                this.animation = null
                                clearAnimation()
                            }
                        }

                    })
                    this@startFinalAnimation.startAnimation(this)
                }
            }
        }
    }

    /**
     * Defers the start until the view's next layout pass, when its layout params are ready.
     */
    private fun ImageView.postDownloadCardAnimation() {
        this.post {
            startDownloadCardAnimation()
        }
    }

    /**
     * Two custom animations start each other when they end, so the arrow's top margin swings
     * between 0 and dimen_32 every 1200 ms for as long as the cycle runs. For example, if dimen_32
     * is 64 px, at interpolatedTime 0.25 the expand step sets 16 px and the collapse step sets 48
     * px.
     */
    private fun ImageView.startDownloadCardAnimation() {
        val expandAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = (requireActivity().dimen(R.dimen.dimen_32) * interpolatedTime).toInt()
                    // Assigning the params back asks the view for a new layout, so each frame's
                    // margin change actually moves the arrow.
                    this@startDownloadCardAnimation.layoutParams = this
                }
            }
        }
        val collapseAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin =
                        (requireActivity().dimen(R.dimen.dimen_32) * (1 - interpolatedTime)).toInt()
                    this@startDownloadCardAnimation.layoutParams = this
                }
            }
        }
        expandAnimation.duration = 1200L
        expandAnimation.fillAfter = true
        expandAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                startAnimation(collapseAnimation)
            }
        })

        collapseAnimation.duration = 1200L
        collapseAnimation.fillAfter = true
        collapseAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                startAnimation(expandAnimation)
            }
        })
        startAnimation(expandAnimation)
    }

    companion object {
        /**
         * Creates the dialog with empty arguments and isCancelable false, so the user cannot close
         * it until the finished state turns cancelation back on.
         */
        fun showDialogFragment(
            fragmentManager: FragmentManager
        ) {
            val dialogFragment =
                IssueCardDialogFragment().apply {
                    arguments = bundleOf()
                    isCancelable = false
                }
            // The fixed tag lets the fragment manager find this dialog again.
            dialogFragment.show(fragmentManager, "accessCardIssuingDialog")
        }
    }
}
