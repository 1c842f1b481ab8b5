/*
 * Shows the signed-in user's access card and whether location, Bluetooth and NFC are ready for it.
 * onViewCreated fills the static card details from the view model, hides the bottom sheet and then
 * starts observing the three indicator streams. Each render method updates its own row and then
 * recomputes one combined status from the current values of all three streams. Any indicator in
 * the OFF state switches the card to its error look and forces the sheet open. The row buttons
 * lead to the matching settings screen, and a report button opens an email composer.
 */
package com.mitanix.component_access.ui.view

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mitanix.base.data.extension.sendEmailIntent
import com.mitanix.base.device.extension.uiWork
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.base.ui.extension.getColorCompat
import com.mitanix.base.ui.extension.setVisibleOrGone
import com.mitanix.baseapp.domain.utils.loadImage
import com.mitanix.component_access.R
import com.mitanix.component_access.data.repository.AccessMessageRepository.IndicatorState
import com.mitanix.component_access.databinding.AccessCardDialogFragmentBinding
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class AccessCardDialogFragment : BaseAccessCardDialogFragment<AccessCardDialogFragmentBinding>(
    R.layout.access_card_dialog_fragment
) {

    @ColorRes override val backgroundColorResId: Int = R.color.color_signature

    // ==================== Callbacks ====================

    private fun onLocationSettingsClick(view: View) {
        openLocationSettings()
    }

    private fun onBluetoothSettingsClick(view: View) {
        viewModel.openBluetoothSettings()
    }

    private fun onNfcSettingsClick(view: View) {
        viewModel.openNfcSettings()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onReportIssueClick(view: View) {
        // The recipient comes from a string resource, and the subject string is formatted with the
        // current building name.
        requireActivity().runOnUiThread {
            requireActivity().sendEmailIntent(
                getString(R.string.about_app_feedback_mail),
                getString(R.string.access_card_detail_report_issue_mail_subject, BuildingConfig.buildingName))
        }
    }

    // ==================== Indicators rendering ====================

    private fun setSheetExpanded(expand: Boolean?) {
        // With null, a HIDDEN sheet becomes EXPANDED and every other state becomes HIDDEN, so a
        // COLLAPSED sheet is hidden rather than expanded.
        val behaviour = BottomSheetBehavior.from(binding.bottomSheet)
        // null toggles between expanded and hidden
        behaviour.state = when(expand) {
            null -> if (behaviour.state == BottomSheetBehavior.STATE_HIDDEN) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
            true -> BottomSheetBehavior.STATE_EXPANDED
            false -> BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun updateCardStatus() {
        // Only OFF counts as a failure, so NOT_SUPPORTED passes, and so does a stream that has no
        // value yet. For example, location ON, Bluetooth NOT_SUPPORTED and NFC ON gives status
        // true and the success images.
        val locationState = viewModel.locationState.value != IndicatorState.OFF
        val bluetoothState = viewModel.bluetoothState.value != IndicatorState.OFF
        val nfcState = viewModel.nfcState.value != IndicatorState.OFF
        val status = locationState && bluetoothState && nfcState

        binding.imgStatus.setImageResource(
            if (status) R.drawable.ic_access_success_state else R.drawable.ic_access_error_state)
        binding.imgWireless.setImageResource(
            if (status) R.drawable.ic_access_card_success_state else R.drawable.ic_access_card_error_state)
        binding.txtStateInner.setText(
            if (status) R.string.access_card_detail_card_status_ok else R.string.access_card_detail_card_status_error)
        binding.txtState.setText(
            if (status) R.string.access_card_detail_card_status_ok else R.string.access_card_detail_card_status_error)

        // The sheet is forced open only on failure and is never closed on success, so it stays as
        // the user left it.
        if (!status) {
            setSheetExpanded(true)
        }
    }

    private fun renderBluetoothState(state: IndicatorState) {
        // A NOT_SUPPORTED state hides the whole row, including its divider, but still shows the
        // warning style on the hidden text.
        listOf(
            binding.txtBleIndicator,
            binding.btnTurnOnBle,
            binding.viewBleDivider)
            .forEach { it.setVisibleOrGone(state != IndicatorState.NOT_SUPPORTED) }

        binding.txtBleIndicator.apply {
            applyIndicatorStyle(this, state)
            text = if (state == IndicatorState.ON)
                "Bluetooth is turned on"
            else
                "Bluetooth is turned off"
        }
        binding.btnTurnOnBle.apply {
            setOnClickListener(::onBluetoothSettingsClick)
            // The button to open settings shows only when Bluetooth is OFF. For ON or
            // NOT_SUPPORTED it is gone.
            setVisibleOrGone(state == IndicatorState.OFF)
        }

        // The combined status is recomputed after each indicator update, so on start it runs once
        // per stream as each first value arrives.
        updateCardStatus()
    }

    private fun renderNfcState(state: IndicatorState) {
        // This follows the same visibility rule as the Bluetooth row. The row disappears only for
        // NOT_SUPPORTED.
        listOf(
            binding.txtNfcIndicator,
            binding.btnTurnOnNfc,
            binding.viewNfcDivider)
            .forEach { it.setVisibleOrGone(state != IndicatorState.NOT_SUPPORTED) }

        binding.txtNfcIndicator.apply {
            applyIndicatorStyle(this, state)
            text = if (state == IndicatorState.ON)
                "NFC is turned on"
            else
                "NFC is turned off"
        }
        binding.btnTurnOnNfc.apply {
            setOnClickListener(::onNfcSettingsClick)
            setVisibleOrGone(state == IndicatorState.OFF)
        }

        updateCardStatus()
    }

    private fun renderLocationState(state: IndicatorState) {
        // The location row follows the same pattern, but its button calls openLocationSettings
        // from the base class instead of a view model method.
        listOf(
            binding.txtLocationIndicator,
            binding.btnTurnOnLocation,
            binding.viewLocationDivider)
            .forEach { it.setVisibleOrGone(state != IndicatorState.NOT_SUPPORTED) }

        binding.txtLocationIndicator.apply {
            applyIndicatorStyle(this, state)
            text = if (state == IndicatorState.ON)
                "Location services are allowed"
            else
                "Location services are not allowed"
        }
        binding.btnTurnOnLocation.apply {
            setOnClickListener(::onLocationSettingsClick)
            setVisibleOrGone(state == IndicatorState.OFF)
        }

        updateCardStatus()
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    private fun applyIndicatorStyle(textView: TextView, indicatorState: IndicatorState) {
        // Each state maps to a colour and icon pair: green and success for ON, red and error for
        // OFF, orange and warning for NOT_SUPPORTED.
        val (textColorId, iconResId) = when (indicatorState) {
            IndicatorState.ON -> R.color.color_info_green to R.drawable.ic_access_success
            IndicatorState.OFF -> R.color.color_info_red to R.drawable.ic_access_error
            IndicatorState.NOT_SUPPORTED -> R.color.color_info_orange to R.drawable.ic_access_warning
        }
        // The tint is set on the compound drawable, so the chosen colour applies to the icon.
        textView.compoundDrawableTintList = ColorStateList.valueOf(getColorCompat(textColorId))
        // The icon goes in the start slot with its intrinsic bounds, so it moves to the right side
        // in right-to-left layouts.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), iconResId), null, null, null)
    }

    // ==================== Lifecycle ====================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener(::onCloseClick)

        viewModel.apply {
            // The photo URL arrives in a callback and is applied inside uiWork. Only the first
            // component of the result is used.
            loadUserPhotoUrl { (userPhotoUrl, _) ->
                uiWork {
                    updateUserPhoto(userPhotoUrl)
                }
            }

            binding.imgBuildingIcon.loadImage(
                BuildingConfig.getBuildingImageUrl(BuildingConfig.BuildingImageType.BUILDING_LOGO_ABOUT),
                callback = {})

            binding.txtUsername.text = signedInUser.value?.formattedUserTitle
            // The API card's virtual number is preferred, with the SDK card number as the
            // fallback. If neither exists, the text is set to null.
            binding.txtCardId.text = accessCardState.value?.let { cardState ->
                (cardState.apiCard?.virtualCardNumber ?: cardState.sdkCard?.cardNumber)?.let { cardNumber ->
                    requireContext().getString(R.string.access_card_card_number, cardNumber)
                }
            }
            // The activation date falls back in order: the API createdAt, then the SDK beginDate
            // wrapped in a DateTime, then the current time. This means a card with no dates shows
            // today's date.
            binding.txtCardDescription.text = requireContext().getString(R.string.access_card_activation_date,
                DateTimeFormat.mediumDate().print(accessCardState.value?.apiCard?.createdAt
                    ?: accessCardState.value?.sdkCard?.beginDate?.let { DateTime(it) } ?: DateTime()))

            // The sheet starts hidden. The later status check reopens it if any indicator is OFF.
            setSheetExpanded(false)

            binding.btnReportIssue.setOnClickListener(::onReportIssueClick)

            // Observers are attached last so that their first renders act on a view whose card
            // details are already filled in.
            observeStates()
        }
    }

    private fun observeStates() {
        viewModel.apply {
            // Using viewLifecycleOwner ties the observers to the view's lifetime rather than the
            // fragment's.
            locationState.observe(viewLifecycleOwner) {
                renderLocationState(it)
            }
            bluetoothState.observe(viewLifecycleOwner) {
                renderBluetoothState(it)
            }
            nfcState.observe(viewLifecycleOwner) {
                renderNfcState(it)
            }
        }
    }

    companion object {
        fun showDialogFragment(fragmentManager: FragmentManager) {
            AccessCardDialogFragment().apply {
                // The dialog gets an empty arguments bundle and is shown under the tag
                // "accessCardDialog".
                arguments = bundleOf()
            }.show(fragmentManager, "accessCardDialog")
        }
    }
}
