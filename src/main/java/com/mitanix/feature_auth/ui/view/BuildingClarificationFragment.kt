/*
 * Lets the user choose a company, a building and a floor from three drop-down fields. The view
 * model exposes each option list and the selected building and floor as observed data. The
 * fragment turns each list into an adapter of names and reports picks back by position. A position
 * can be mapped back to an item because the adapter is built from the list in the same order.
 * Observers are tied to the view lifecycle, so they stop when the view is destroyed.
 */
package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ArrayAdapter
import com.mitanix.baseapp.domain.entity.Location
import com.mitanix.baseapp.domain.entity.CompanyDetail
import com.mitanix.baseapp.ui.view.fragment.BaseSwpFragment
import com.mitanix.feature_auth.R
import com.mitanix.feature_auth.databinding.BuildingClarificationFragmentBinding
import com.mitanix.feature_auth.ui.viewmodel.BuildingClarificationViewModel

class BuildingClarificationFragment :
    BaseSwpFragment<BuildingClarificationFragmentBinding, BuildingClarificationViewModel>(
        viewModelClass = BuildingClarificationViewModel::class,
        layoutResId = R.layout.building_clarification_fragment
    ) {

    override val analyticsScreenName: String = "Registration_FloorPicker"

    private fun setupItemClickListeners() {
        // `position` is the adapter index, which equals the index in the list last bound by
        // `bindCompanies`. For example, choosing the second name sends 1.
        binding.autoCompleteCompany.setOnItemClickListener { _, _, position, _ ->
            viewModel.selectCompany(position)
        }
        binding.autoCompleteBuilding.setOnItemClickListener { _, _, position, _ ->
            viewModel.selectBuilding(position)
        }
        binding.autoCompleteFloor.setOnItemClickListener { _, _, position, _ ->
            viewModel.selectFloor(position)
        }
    }

    /**
     * A null list is treated like an empty one: the adapter holds no names, and the field is
     * disabled below.
     */
    private fun bindCompanies(companies: List<CompanyDetail>?) {
        binding.autoCompleteCompany.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.spinner_item,
                companies?.map { it.name } ?: emptyList()
            )
        )
        // The enclosing spinner is enabled only when there is at least one company, so the user
        // cannot open an empty drop-down.
        binding.spinnerCompany.isEnabled = !companies.isNullOrEmpty()
    }

    private fun bindBuildings(buildings: List<Location>?) {
        binding.autoCompleteBuilding.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.spinner_item,
                buildings?.map { it.name } ?: emptyList()
            )
        )
        binding.spinnerBuilding.isEnabled = !buildings.isNullOrEmpty()
    }

    private fun bindFloors(floors: List<Location>?) {
        binding.autoCompleteFloor.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.spinner_item,
                floors?.map { it.name } ?: emptyList()
            )
        )
        binding.spinnerFloor.isEnabled = !floors.isNullOrEmpty()
    }

    /**
     * The underline covers the whole string, from index 0 to its length.
     */
    private fun setUnderlinedNotNowText() {
        val text = getString(R.string.registration_mailInput_button_notnow)
        val spannable = SpannableString(text).apply {
            setSpan(UnderlineSpan(), 0, length, 0)
        }
        binding.txtNotNow.text = spannable
    }

    private fun setupObservers() {
        viewModel.companies.observe(viewLifecycleOwner) {
            bindCompanies(it)
        }

        viewModel.buildings.observe(viewLifecycleOwner) {
            bindBuildings(it)
        }

        viewModel.floors.observe(viewLifecycleOwner) {
            bindFloors(it)
        }

        // Passing `false` sets the text without filtering the drop-down. A null location clears
        // the field.
        viewModel.selectedBuilding.observe(viewLifecycleOwner) { location ->
            binding.autoCompleteBuilding.setText(location?.name, false)
        }

        viewModel.selectedFloor.observe(viewLifecycleOwner) { location ->
            binding.autoCompleteFloor.setText(location?.name, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Static UI
        setUnderlinedNotNowText()

        // Wiring
        setupItemClickListeners()
        // Listeners are attached before observers, so any value delivered on registration lands in
        // fields that are already wired.
        setupObservers()
    }
}
