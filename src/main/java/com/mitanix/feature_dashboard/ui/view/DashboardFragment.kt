/*
 * Shows one dashboard. Its type comes from the fragment arguments and is also passed to the Koin
 * view model. When the view is created it sets the toolbar title for the type and wires the widget
 * adapter to the view model's widget list. On the home dashboard it also watches where the access
 * card goes. The fragment is the adapter's action listener and turns taps into navigation, the
 * dialer, an email or an opened URL.
 */
package com.mitanix.feature_dashboard.ui.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.base.data.extension.openUrl
import com.mitanix.base.data.extension.sendEmailIntent
import com.mitanix.base.ui.extension.setVisibleOrGone
import com.mitanix.baseapp.domain.entity.DashboardType
import com.mitanix.component_access.ui.view.AccessCardDialogFragment
import com.mitanix.component_access.ui.view.AccessCardView
import com.mitanix.component_access.ui.view.IssueCardDialogFragment
import com.mitanix.feature_dashboard.R
import com.mitanix.feature_dashboard.data.repository.DashboardRepository.AccessCardPosition
import com.mitanix.feature_dashboard.ui.adapter.WidgetAdapter
import com.mitanix.feature_dashboard.ui.viewmodel.DashboardViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A dashboard of the type its arguments name (the home, MAINBOARD, without one). Its toolbar's button opens the menu.
 * The home shows the access card above its widgets when the user's card goes there.
 */
class DashboardFragment : Fragment(R.layout.dashboard_fragment), WidgetAdapter.OnWidgetActionClickListener {

    /**
     * Lazy, so the arguments are read on first use; a name with no matching constant makes valueOf
     * throw.
     */
    private val dashboardType by lazy {
        DashboardType.valueOf(arguments?.getString(EXTRA_DASHBOARD_TYPE) ?: DashboardType.MAINBOARD.name)
    }
    /**
     * The type is passed as a Koin parameter, matching the parameterised DashboardViewModel
     * definition.
     */
    private val viewModel: DashboardViewModel by viewModel { parametersOf(dashboardType) }
    /**
     * A getter, so the controller is looked up on each use rather than held.
     */
    private val navController
        get() = NavHostFragment.findNavController(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            // The when is exhaustive over the three types, so a new type will not compile until it
            // has a title.
            setTitle(
                when (dashboardType) {
                    DashboardType.MAINBOARD -> R.string.dashboard_title_home
                    DashboardType.PROFILE -> R.string.menu_label_myProfile
                    DashboardType.AMENITIES -> R.string.dashboard_title_amenities
                }
            )
            setNavigationOnClickListener { navController.navigate(R.id.menuFragment) }
        }
        val adapter = WidgetAdapter(dashboardType, this)
        view.findViewById<RecyclerView>(R.id.recyclerViewWidgets).adapter = adapter
        // Observed with the view's lifecycle, so a recreated view receives the last list again.
        viewModel.widgets.observe(viewLifecycleOwner) { adapter.widgets = it }
        if (dashboardType == DashboardType.MAINBOARD) viewModel.accessCardPosition.observe(viewLifecycleOwner) { position ->
            view.findViewById<FrameLayout>(R.id.layoutAccessCard).apply {
                // The card view is made only to be shown: it needs the settings' card provider.
                if (position == AccessCardPosition.ABOVE_DASHBOARD && childCount == 0) addView(AccessCardView(context).apply {
                    // Taps on this card open dialogs through the child fragment manager, unlike
                    // the widget card, which navigates to the Access screen.
                    onGeneratedCardClicked = { AccessCardDialogFragment.showDialogFragment(childFragmentManager) }
                    onIssueCardClicked = { IssueCardDialogFragment.showDialogFragment(childFragmentManager) }
                })
                // The childCount check above stops repeated updates from adding a second card; any
                // other position hides the frame but keeps the card inside it.
                setVisibleOrGone(position == AccessCardPosition.ABOVE_DASHBOARD)
            }
        }
    }

    override fun onAboutAppClicked(extras: FragmentNavigator.Extras) =
        navController.navigate(R.id.aboutAppFragment, null, null, extras)

    override fun onAboutBuildingClicked(extras: FragmentNavigator.Extras) =
        navController.navigate(R.id.buildingInfoFragment, null, null, extras)

    override fun onAccessCardClicked() = navController.navigate(R.id.accessFragment)

    /**
     * ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
     */
    override fun onContactCallClicked(phone: String) = startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    override fun onContactEmailClicked(email: String) = requireContext().sendEmailIntent(email, "")

    override fun onDownloadFileClicked(url: String) = requireContext().openUrl(url)

    companion object {
        // The argument key that dashboardType reads.
        const val EXTRA_DASHBOARD_TYPE = "dashboardType"
    }
}
