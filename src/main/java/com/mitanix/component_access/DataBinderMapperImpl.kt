/*
 * Registers this package's three bound layouts with the shared mapper. Each layout resource id
 * maps to a pair of its layout name and its binding's constructor, so the base mapper can build
 * the matching binding for that layout.
 */
package com.mitanix.component_access

import com.mitanix.component_access.databinding.AccessCardDialogFragmentBindingImpl
import com.mitanix.component_access.databinding.AddLicensePlateDialogFragmentBindingImpl
import com.mitanix.component_access.databinding.IssueCardDialogFragmentBindingImpl

class DataBinderMapperImpl : com.mitanix.base.DataBinderMapperImpl(
    mapOf(
        R.layout.access_card_dialog_fragment to ("access_card_dialog_fragment" to ::AccessCardDialogFragmentBindingImpl),
        R.layout.add_license_plate_dialog_fragment to ("add_license_plate_dialog_fragment" to ::AddLicensePlateDialogFragmentBindingImpl),
        R.layout.issue_card_dialog_fragment to ("issue_card_dialog_fragment" to ::IssueCardDialogFragmentBindingImpl)
    )
)
