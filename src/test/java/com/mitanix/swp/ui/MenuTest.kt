/*
 * Drives AppActivity's menu screen through navigation, first signed out and then signed in.
 * openMenu opens it through the current screen's toolbar button. shown reads which of the profile,
 * sign-in and sign-out buttons are visible. tap clicks a view and waits until the menu has been
 * left, then returns the new screen. Each waitFor is needed because navigation, data loading and
 * view creation finish on later main-looper turns. After going back, the menu's view is fetched
 * again rather than reused.
 */
package com.mitanix.swp.ui

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.domain.entity.AuthState
import com.mitanix.feature_about.ui.view.AboutFragment
import com.mitanix.feature_access.ui.view.AccessFragment
import com.mitanix.feature_auth.ui.view.SignUpFragment
import com.mitanix.feature_dashboard.ui.view.DashboardFragment
import com.mitanix.swp.AnalyticsRecorder
import com.mitanix.swp.AppTest
import com.mitanix.swp.R
import com.mitanix.swp.ui.view.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuTest : AppTest() {

    private fun openMenu(activity: FragmentActivity): View {
        // The screen's view and toolbar are created on a later looper turn, so wait for them
        // before clicking.
        waitFor { currentScreen(activity)?.view?.findViewById<Toolbar>(R.id.toolbar) != null }
        val toolbar = currentScreen(activity)!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitFor { currentScreen(activity) is MenuFragment && currentScreen(activity)?.view != null }
        return currentScreen(activity)!!.requireView()
    }

    /**
     * Order is profile, sign in, sign out; signed out this gives [false, true, false].
     */
    private fun shown(menu: View) = listOf(R.id.btnMyProfile, R.id.btnSignIn, R.id.btnSignOut).map { menu.findViewById<View>(it).isShown }

    private fun tap(activity: FragmentActivity, view: View): Any? {
        view.performClick()
        // Waits only for leaving the menu; callers check the type of the screen returned.
        waitFor { currentScreen(activity) !is MenuFragment }
        return currentScreen(activity)
    }

    @Test
    fun navigatesFromTheMenuAndFollowsTheSignIn() {
        writeData("about_documents", """{"documents": []}""")
        writeData("settings", """{"accessCardsProvider": ["HID"]}""")
        val activity = openApp()
        // The menu's items depend on the loaded settings, so wait for them first.
        waitFor { get<com.mitanix.component_settings.data.repository.SettingsRepository>().entity.value != null }
        var menu = openMenu(activity)
        // The list fills after the menu opens, so wait until its last expected section is there.
        waitFor { texts(menu).contains("Documents") }
        // Section headers and items appear together, in screen order.
        assertEquals(listOf("Menu", "Sign in", "Open doors", "About Lakeside 12", "Building", "About the building", "Documents", "Guides",
            "Amenities", "Access", "Access card", "App", "About the app"), texts(menu))
        assertEquals(listOf(false, true, false), shown(menu))

        // Picks the first shown row, in view-tree order, that holds a menu-content view and whose
        // only text is "Documents".
        val documents = shownViews(menu).first { it.findViewById<View>(R.id.txtMenuContent) != null && texts(it) == listOf("Documents") }
        assertTrue(tap(activity, documents) is AboutFragment)
        // Analytics events are pairs of name and parameters; the latest ContentEvents entry must
        // be this tap.
        assertEquals("ContentEvents" to mapOf("action" to "MenuItemTap", "context" to "documents"), AnalyticsRecorder.events.last { it.first == "ContentEvents" })
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { currentScreen(activity) is MenuFragment && currentScreen(activity)?.view != null }
        menu = currentScreen(activity)!!.requireView()
        val tiles = menu.findViewById<RecyclerView>(R.id.recyclerViewTiles)
        // The first tile leads to the Access screen.
        assertTrue(tap(activity, tiles.getChildAt(0)) is AccessFragment)

        // Signs up while the Access screen is in front, so the menu shown after going back must
        // reflect the new sign-in.
        signUp()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { currentScreen(activity) is MenuFragment && currentScreen(activity)?.view != null }
        menu = currentScreen(activity)!!.requireView()
        assertEquals(listOf(true, false, true), shown(menu))
        // The menu's own toolbar ImageButton closes it and lands on home.
        val close = menu.findViewById<Toolbar>(R.id.toolbar).let { toolbar -> (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton } }
        val home = tap(activity, close) as DashboardFragment
        // Home is a DashboardFragment without arguments, while the profile button opens one with
        // type "PROFILE".
        assertEquals(null, home.arguments)

        menu = openMenu(activity)
        val profile = tap(activity, menu.findViewById(R.id.btnMyProfile)) as DashboardFragment
        assertEquals("PROFILE", profile.requireArguments().getString(DashboardFragment.EXTRA_DASHBOARD_TYPE))
        assertEquals("ContentEvents" to mapOf("action" to "MenuItemTap", "context" to "profile"), AnalyticsRecorder.events.last { it.first == "ContentEvents" })

        menu = openMenu(activity)
        // Signing out lands on the sign-up screen and sets the stored auth state to SIGNED_OUT.
        assertTrue(tap(activity, menu.findViewById(R.id.btnSignOut)) is SignUpFragment)
        assertEquals(AuthState.SIGNED_OUT, get<AppStateRepository>().appState.authState)
    }
}
