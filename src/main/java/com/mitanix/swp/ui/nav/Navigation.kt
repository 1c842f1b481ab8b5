/*
 * Builds deep-link intents that open AppActivity, and turns the menu, access and auth navigation
 * requests into moves on one NavController. AppActivity sets navController in onCreate, and every
 * move goes through it.
 */
package com.mitanix.swp.ui.nav

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.baseapp.domain.entity.DashboardType
import com.mitanix.baseapp.domain.nav.MenuNavigator
import com.mitanix.feature_access.domain.nav.AccessNavigator
import com.mitanix.feature_auth.domain.nav.AuthNavigator
import com.mitanix.feature_dashboard.ui.view.DashboardFragment
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity

/**
 * The intent of a deep link to the screen that typeName names: the app's link, opened by AppActivity.
 */
fun Context.createDeepLinkIntent(typeName: String) =
    Intent(Intent.ACTION_VIEW, Uri.parse("${BuildingConfig.appLink}://$typeName"), this, AppActivity::class.java)

/**
 * Moves between the app's screens, through the navigation of the AppActivity that shows them.
 */
class AppNavigator : MenuNavigator, AccessNavigator, AuthNavigator {

    // Stays null until AppActivity assigns its host's controller in onCreate; while it is null,
    // the safe calls below make every navigation request do nothing.
    var navController: NavController? = null

    fun navigate(@IdRes destinationId: Int) {
        navController?.navigate(destinationId)
    }

    // The dashboard type travels as its enum name under DashboardFragment's extra key, so the
    // fragment must read it back by name.
    fun navigateToDashboard(dashboardType: DashboardType) {
        navController?.navigate(R.id.dashboardFragment, bundleOf(DashboardFragment.EXTRA_DASHBOARD_TYPE to dashboardType.name))
    }

    // Pops everything above the home screen but keeps the home screen itself, because the second
    // argument is false. If home is not on the back stack, nothing is popped.
    override fun actionFromMenuToDashboard() {
        navController?.popBackStack(R.id.homeFragment, false)
    }

    override fun actionFromMenuToMyProfile() = navigateToDashboard(DashboardType.PROFILE)

    // The menu's sign-in entry opens the sign-up screen. There is no separate sign-in destination.
    override fun actionFromMenuToSignIn() = navigate(R.id.signUpFragment)

    override fun actionFromSignUpToBuildingClarification() = navigate(R.id.buildingClarificationFragment)
}
