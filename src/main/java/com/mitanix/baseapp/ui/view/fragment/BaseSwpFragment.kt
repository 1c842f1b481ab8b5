/*
 * onCreateView inflates the layout with data binding, ties the binding to the view's lifecycle and
 * passes it the view model as vm. Koin creates the view model on first access. onResume logs
 * SCREEN_VIEW when a screen name is given.
 */
package com.mitanix.baseapp.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.base.BR
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import kotlin.reflect.KClass
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A screen with its bound layout and its view model; the fragment's arguments are the view model's parameter. Each
 * time the screen shows, its analytics screen name (if any) is logged.
 */
abstract class BaseSwpFragment<DATA_BINDING : ViewDataBinding, VIEW_MODEL : BaseFragmentViewModel>(
    viewModelClass: KClass<VIEW_MODEL>,
    @LayoutRes private val layoutResId: Int
) : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DATA_BINDING

    val viewModel: VIEW_MODEL by viewModel(
        clazz = viewModelClass,
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() }
    )

    /**
     * Null skips the screen-view event.
     */
    abstract val analyticsScreenName: String?

    private val analytics: FirebaseAnalytics by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        // Layout LiveData expressions update with the view's lifecycle and stop when the view is
        // destroyed, not the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        // Each layout used here needs a variable named vm; setVariable returns false otherwise,
        // and that result is ignored.
        binding.setVariable(BR.vm, viewModel)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analyticsScreenName?.let {
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to it))
        }
    }
}
