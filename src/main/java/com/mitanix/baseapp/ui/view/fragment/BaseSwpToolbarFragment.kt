/*
 * Extends the base screen so that, once its view exists, the toolbar with id toolbar shows the
 * subclass's title and its navigation button moves up the navigation back stack. Every subclass
 * layout must contain a Toolbar with that id.
 */
package com.mitanix.baseapp.ui.view.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.baseapp.R
import kotlin.reflect.KClass

/**
 * A screen whose layout has a toolbar: it shows the screen's title, and its navigation button goes back.
 */
abstract class BaseSwpToolbarFragment<DATA_BINDING : ViewDataBinding, VIEW_MODEL : BaseFragmentViewModel>(
    viewModelClass: KClass<VIEW_MODEL>,
    @LayoutRes layoutResId: Int
) : BaseSwpFragment<DATA_BINDING, VIEW_MODEL>(viewModelClass, layoutResId) {

    /**
     * Read again on each onViewCreated, so it must be valid by then.
     */
    @get:StringRes
    abstract val toolbarTitleResId: Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(toolbarTitleResId)
            // The nav controller is looked up on each click, so the fragment must be inside a
            // NavHostFragment when the button is pressed.
            setNavigationOnClickListener { NavHostFragment.findNavController(this@BaseSwpToolbarFragment).navigateUp() }
        }
    }
}
