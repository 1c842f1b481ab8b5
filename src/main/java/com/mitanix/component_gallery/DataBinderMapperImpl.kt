/*
 * Registers the gallery detail app bar layout with its name and the constructor that binds it.
 */
package com.mitanix.component_gallery

import com.mitanix.component_gallery.databinding.AppbarCollapsingGalleryDetailBindingImpl

class DataBinderMapperImpl : com.mitanix.base.DataBinderMapperImpl(
    mapOf(R.layout.appbar_collapsing_gallery_detail to ("appbar_collapsing_gallery_detail" to ::AppbarCollapsingGalleryDetailBindingImpl))
)
