/*
 * Shows a dialog for adding a new license plate or editing one passed in as an argument, and hands
 * the result to the shared ParkingViewModel. In edit mode it fills the input from the plate, then
 * posts the plate's default flag and the selected plate to the view model before any submit. On
 * submit it checks the text locally, then calls either the edit or the create action with dismiss
 * as the completion callback. Errors coming back from the view model arrive through
 * licensePlateInputError and are shown on the same input field as the local ones.
 */
package com.mitanix.component_access.ui.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.mitanix.base.data.extension.sendEmailIntent
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment
import com.mitanix.component_access.R
import com.mitanix.component_access.databinding.AddLicensePlateDialogFragmentBinding
import com.mitanix.component_access.domain.entity.LicensePlate
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel

class AddLicensePlateDialogFragment :
    BaseDialogFragment<AddLicensePlateDialogFragmentBinding, ParkingViewModel>(
        ParkingViewModel::class,
        R.layout.add_license_plate_dialog_fragment
    ) {

    override val backgroundColorResId = R.color.color_parking_blue

    /**
     * Null when no plate was passed or the stored value is not a LicensePlate, which puts the
     * dialog in add mode.
     */
    private val editLicensePlate by lazy {
        arguments?.getSerializable(EXTRA_LICENSE_PLATE) as? LicensePlate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        if (editLicensePlate != null) {
            binding.txtAddLicensePlateTitle.setText(R.string.parking_card_car_owner)
            binding.inputLicensePlate.setText(editLicensePlate!!.licensePlate)
            // postValue sets the flag asynchronously, so observers see it on a later main-thread
            // pass rather than during this call.
            viewModel.enablePlateAsActive.postValue(editLicensePlate!!.default)
            // The edit call below passes only the new text, so the plate being edited has to be
            // stored in the view model here first.
            viewModel.setSelectedLicensePlateItem(editLicensePlate!!)
        }
        binding.btnAddLicensePlate.setOnClickListener {
            val licensePlate = binding.inputLicensePlate.text.toString()
            // An empty input already fails the length check, so the message shown comes from the
            // validator.
            if (licensePlate.isBlank() || validateLicensePlate(licensePlate) != null) {
                binding.inputLayoutLicensePlate.error =
                    validateLicensePlate(licensePlate) ?: getString(R.string.placeholder_empty_text)
                return@setOnClickListener
            }
            if (editLicensePlate != null) {
                // Only the create path sends the switch state; the edit path sends just the text.
                viewModel.onEditLicensePlateClicked(licensePlate) {
                    dismiss()
                }
            } else {
                viewModel.onCreateLicensePlateClicked(
                    licensePlate = licensePlate,
                    enableLicensePlate = binding.switchPlateAsActive.isChecked
                ) {
                    dismiss()
                }
            }
        }
        binding.btnCancelDialog.setOnClickListener {
            dismiss()
        }
        binding.btnReportIssue.setOnClickListener {
            requireActivity().runOnUiThread {
                requireActivity().sendEmailIntent(
                    getString(R.string.about_app_feedback_mail),
                    getString(
                        R.string.access_card_detail_report_issue_mail_subject,
                        BuildingConfig.buildingName
                    )
                )
            }
        }
        // A null value clears the field error; any other value is a string resource id.
        viewModel.licensePlateInputError.observe(viewLifecycleOwner) {
            binding.inputLayoutLicensePlate.error = it?.let { it1 -> getString(it1) }
        }
    }

    /**
     * Checks run in order and the first failure wins: allowed characters are A-Z, 0-9, hyphen and
     * space, length must be 5 to 13, and there may be no leading or trailing spaces. For example,
     * "ab123" fails the character check, "AB 12" passes, and " AB12" passes the length check but
     * fails the whitespace check because trimming leaves 4 characters.
     */
    private fun validateLicensePlate(licensePlate: String): String? {
        return when {
            !licensePlate.matches("[A-Z0-9\\- ]*".toRegex()) -> {
                getString(R.string.parking_error_license_plate_unsupportedCharacters)
            }
            licensePlate.length < 5 -> {
                getString(R.string.parking_error_license_plate_tooShort)
            }
            licensePlate.length > 13 -> {
                getString(R.string.parking_error_license_plate_tooLong)
            }
            licensePlate.trim().length < licensePlate.length -> {
                getString(R.string.parking_error_license_plate_whiteSpaces)
            }
            else -> null
        }
    }

    companion object {

        /**
         * A null plate is still stored in the bundle and reads back as null, so the dialog opens
         * in add mode.
         */
        fun showDialogFragment(fragmentManager: FragmentManager, licensePlate: LicensePlate? = null) {
            AddLicensePlateDialogFragment().apply {
                arguments = bundleOf(EXTRA_LICENSE_PLATE to licensePlate)
            }.show(fragmentManager, "licensePlateDialog")
        }

        private const val EXTRA_LICENSE_PLATE = "licensePlate"
    }
}
