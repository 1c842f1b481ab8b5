/*
 * Base class for fullscreen data-bound dialogs, parameterized by a binding type, a view model
 * class and a layout. onCreateView inflates the layout, puts the Koin-resolved view model into the
 * layout's vm variable and starts watching blockingProgressVisible. onViewCreated then sets the
 * window background and registers the fragment and view model as lifecycle observers.
 */
package com.mitanix.baseapp.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import com.mitanix.base.BR
import com.mitanix.base.ui.extension.setGone
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.baseapp.R
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class BaseDialogFragment<DATA_BINDING : ViewDataBinding, VIEW_MODEL : BaseFragmentViewModel>(
    classType: KClass<VIEW_MODEL>,
    private val layoutId: Int
) : AppCompatDialogFragment(), LifecycleObserver {

    /**
     * This is assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DATA_BINDING
    /**
     * The view model is resolved on the first read of viewModel, which onCreateView triggers. The
     * arguments Bundle, when present, is the single Koin parameter; otherwise none is passed.
     */
    private val viewModelLazy: Lazy<VIEW_MODEL> = viewModel(
        clazz = classType,
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() }
    )
    @ColorRes
    open val backgroundColorResId: Int = R.color.color_access_dialog_background

    override fun getTheme(): Int = R.style.Swp_DialogFullscreen

    open val viewModel: VIEW_MODEL
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<DATA_BINDING>(inflater, layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(BR.vm, viewModel)
        this.binding = binding

        observeBlockingProgress()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(backgroundColorResId)
        lifecycle.addObserver(this)
        lifecycle.addObserver(viewModel)
    }

    private fun observeBlockingProgress() {
        // The fragment itself is the lifecycle owner here. A null value is ignored and leaves the
        // progress views as they are.
        viewModel.blockingProgressVisible.observe(this) { visible ->
            when (visible) {
                true -> showBlockingProgress()
                false -> hideProgressViews()
                else -> return@observe
            }
        }
    }

    /**
     * Views missing from the layout, or of another type, are skipped by the safe casts.
     */
    private fun hideProgressViews() {
        (view?.findViewById<View>(R.id.progressBar) as? ProgressBar)?.setGone()
        (view?.findViewById<View>(R.id.progressBackground) as? ImageView)?.setGone()
    }

    // The progress is shown only if it is still requested after a short delay
    private fun showBlockingProgress() = lifecycleScope.launch {
        // For example, if the value goes true and then false 50 ms later, hideProgressViews runs
        // at 50 ms, this check at 100 ms reads false, and nothing is shown.
        delay(100L)
        viewModel.blockingProgressVisible.value?.let { shouldShow ->
            if (shouldShow) lifecycleScope.launch(Dispatchers.Main) {
                (view?.findViewById<View>(R.id.progressBar) as? ProgressBar)?.visibility = View.VISIBLE
                (view?.findViewById<View>(R.id.progressBackground) as? ImageView)?.visibility = View.VISIBLE
            }
        }
    }
}
