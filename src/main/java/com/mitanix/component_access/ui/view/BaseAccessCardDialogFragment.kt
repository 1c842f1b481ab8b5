/*
 * Base for access-card dialogs that share an AccessCardDialogViewModel built by Koin from the
 * fragment's arguments. It asks for location permissions in two steps: coarse and fine location
 * first, then background location on Android 10 and later once a foreground grant exists. Each
 * result is passed to viewModel.permissionGranted.
 */
package com.mitanix.component_access.ui.view

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.databinding.ViewDataBinding
import com.mitanix.base.ui.extension.checkPermission
import com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment
import com.mitanix.component_access.ui.viewmodel.AccessCardDialogViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class BaseAccessCardDialogFragment<DATA_BINDING: ViewDataBinding>(
    @LayoutRes layoutResId: Int
) : BaseDialogFragment<DATA_BINDING, AccessCardDialogViewModel>(
    AccessCardDialogViewModel::class,
    layoutResId
) {

    /**
     * The whole arguments bundle is the single injection parameter; with no arguments, empty
     * parameters are used.
     */
    override val viewModel: AccessCardDialogViewModel by viewModel {
        arguments?.let { parametersOf(it) } ?: parametersOf()
    }

    /**
     * Both launchers are registered during construction, which the Activity Result API requires
     * before the fragment starts. The fine-location result is reported as granted if either
     * requested permission was granted, so a coarse-only grant counts too.
     */
    private val permissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        viewModel.permissionGranted(
            Manifest.permission.ACCESS_FINE_LOCATION, it.containsValue(true)

        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (requireContext().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                || requireContext().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

            }
        }

    }

    /**
     * This launcher is only launched inside Android 10+ checks.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private val backgroundLocationLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        viewModel.permissionGranted(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            it
        )
    }

    /**
     * On Android 10+ with a foreground location grant, only the background permission is
     * requested. Otherwise coarse and fine are requested, and their callback then chains to the
     * background request.
     */
    fun openLocationSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (requireContext().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                return
            } else if (requireContext().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                return
            }
        }
        permissionsLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }
}
