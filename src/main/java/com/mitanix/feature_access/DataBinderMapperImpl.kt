/*
 * Registers the access layout with its name and binding constructor in the base mapper.
 */
package com.mitanix.feature_access

import com.mitanix.feature_access.databinding.AccessFragmentBindingImpl

class DataBinderMapperImpl : com.mitanix.base.DataBinderMapperImpl(
    mapOf(R.layout.access_fragment to ("access_fragment" to ::AccessFragmentBindingImpl))
)
