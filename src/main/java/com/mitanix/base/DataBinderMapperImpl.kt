package com.mitanix.base

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Data-binding mapper of a package: it binds the package's layouts, each by its layout id, name and binding, and
 * returns null for any other layout so that the merged mapper asks the others. A package without bound layouts binds
 * nothing.
 */
open class DataBinderMapperImpl(
    private val layouts: Map<Int, Pair<String, (DataBindingComponent?, View) -> ViewDataBinding>> = emptyMap()
) : DataBinderMapper() {

    /**
     * The root of a bound layout carries the tag "layout/<name>_0"; any other tag is an error.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        layouts[layoutId]?.let { (name, binding) ->
            val tag = view.tag ?: throw RuntimeException("view must have a tag")
            require(tag == "layout/${name}_0") { "The tag for $name is invalid. Received: $tag" }
            binding(component, view)
        }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int =
        layouts.entries.firstOrNull { "layout/${it.value.first}_0" == tag }?.key ?: 0

    override fun convertBrIdToString(localId: Int): String? = listOf("_all", "drawerArrowStyle", "obj", "title", "vm").getOrNull(localId)
}
