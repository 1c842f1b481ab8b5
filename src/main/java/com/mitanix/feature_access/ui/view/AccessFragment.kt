/*
 * Shows the access screen under a toolbar: a card view and a list of license plates. Each tap
 * opens a dialog in the child fragment manager. The plates come from the view model as observed
 * data, and the list is rebuilt from scratch on every new value.
 */
package com.mitanix.feature_access.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.mitanix.baseapp.ui.view.fragment.BaseSwpToolbarFragment
import com.mitanix.component_access.ui.view.AccessCardDialogFragment
import com.mitanix.component_access.ui.view.AddLicensePlateDialogFragment
import com.mitanix.component_access.ui.view.IssueCardDialogFragment
import com.mitanix.feature_access.R
import com.mitanix.feature_access.databinding.AccessFragmentBinding
import com.mitanix.feature_access.ui.viewmodel.AccessViewModel

class AccessFragment  :
    BaseSwpToolbarFragment<AccessFragmentBinding, AccessViewModel>(
        viewModelClass = AccessViewModel::class,
        layoutResId = R.layout.access_fragment
    ){

    /**
     * Null means no analytics screen name is given for this screen.
     */
    override val analyticsScreenName: String? = null

    override val toolbarTitleResId: Int = R.string.invitations_label_inviteGuests

    /**
     * The card opens its detail, its issue button the issuing dialog; a plate opens its editing, the add button a new
     * one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.accessCardView.onGeneratedCardClicked = { AccessCardDialogFragment.showDialogFragment(childFragmentManager) }
        binding.accessCardView.onIssueCardClicked = { IssueCardDialogFragment.showDialogFragment(childFragmentManager) }
        binding.btnAddLicensePlate.setOnClickListener { AddLicensePlateDialogFragment.showDialogFragment(childFragmentManager) }
        // Observing with `viewLifecycleOwner` stops updates when the view is destroyed. Clearing
        // all rows first keeps repeated emissions from stacking duplicate rows; for example, a
        // second list of two plates leaves two rows, not four.
        viewModel.licensePlates.observe(viewLifecycleOwner) { licensePlates ->
            binding.layoutLicensePlates.removeAllViews()
            licensePlates.forEach { licensePlate ->
                val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_license_plate, binding.layoutLicensePlates, false) as TextView
                row.text = licensePlate.licensePlate
                row.setOnClickListener { AddLicensePlateDialogFragment.showDialogFragment(childFragmentManager, licensePlate) }
                binding.layoutLicensePlates.addView(row)
            }
        }
    }
}
