package com.mitanix.baseapp.ui.view.fragment

import android.os.Bundle
import android.transition.ChangeBounds
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.mitanix.base.ui.view.BaseDiffListAdapter
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import kotlin.reflect.KClass

/**
 * A detail screen that a list item opens: the views it lists share the item's transition names, so they move from the
 * item into place.
 */
abstract class BaseSwpDetailFragment<DATA_BINDING : ViewDataBinding, VIEW_MODEL : BaseFragmentViewModel>(
    viewModelClass: KClass<VIEW_MODEL>,
    @LayoutRes layoutResId: Int
) : BaseSwpFragment<DATA_BINDING, VIEW_MODEL>(viewModelClass, layoutResId) {

    abstract fun getSharedElementViewList(): List<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = ChangeBounds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSharedElementViewList().forEach { BaseDiffListAdapter.setTransitionNameForView(it) }
    }
}
