/*
 * Registers the two auth layouts with the base mapper, each keyed by layout resource and paired
 * with its name and binding constructor.
 */
package com.mitanix.feature_auth

import com.mitanix.feature_auth.databinding.BuildingClarificationFragmentBindingImpl
import com.mitanix.feature_auth.databinding.SignUpFragmentBindingImpl

class DataBinderMapperImpl : com.mitanix.base.DataBinderMapperImpl(
    mapOf(
        R.layout.building_clarification_fragment to ("building_clarification_fragment" to ::BuildingClarificationFragmentBindingImpl),
        R.layout.sign_up_fragment to ("sign_up_fragment" to ::SignUpFragmentBindingImpl)
    )
)
