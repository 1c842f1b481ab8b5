/*
 * Supplies the menu's content. At construction it puts three headed groups of screen entries into
 * menuItems. It also holds two feature tiles. Every entry and tile carries a lambda that navigates
 * through the injected AppNavigator. A click on a screen entry is reported to analytics with that
 * entry's context string before its lambda runs. Sign-out runs the shared use case and hands the
 * result to the base class.
 */
package com.mitanix.swp.ui.viewmodel

import com.mitanix.base.domain.BuildingConfig
import com.mitanix.baseapp.domain.entity.DashboardType
import com.mitanix.baseapp.domain.usecase.SignOutUseCase
import com.mitanix.baseapp.ui.viewmodel.BaseMenuViewModel
import com.mitanix.swp.R
import com.mitanix.swp.ui.adapter.MenuItemAdapter
import com.mitanix.swp.ui.nav.AppNavigator
import org.koin.core.component.inject

/**
 * The app's menu: its screens under their headers, and the feature tiles.
 */
class MenuViewModel : BaseMenuViewModel() {

    /**
     * Injected lazily from Koin, so the navigator is resolved on the first click, not when the
     * view model is built.
     */
    private val appNavigator by inject<AppNavigator>()

    /**
     * Each tile pairs its string resource with a second value. The access tile gives null; the
     * about tile gives the building name.
     */
    val featureTiles = listOf(
        MenuItemAdapter.MenuItem(R.string.menu_tile_access to null, R.drawable.bg_tile, R.drawable.ic_menu_access) {
            appNavigator.navigate(R.id.accessFragment)
        },
        MenuItemAdapter.MenuItem(R.string.menu_tile_aboutBuilding to BuildingConfig.buildingName, R.drawable.bg_tile, R.drawable.ic_menu_building) {
            appNavigator.navigate(R.id.buildingInfoFragment)
        }
    )

    /**
     * Set once here and never changed afterwards; MenuFragment observes it to fill its list.
     */
    init {
        menuItems.value = listOf(
            MenuHeaderItem(
                R.string.menu_header_building, R.drawable.bg_menu_header, listOf(
                    MenuContentItem(R.string.menu_item_aboutBuilding, R.drawable.ic_menu_building, "about_building") {
                        appNavigator.navigate(R.id.buildingInfoFragment)
                    },
                    MenuContentItem(R.string.menu_item_documents, R.drawable.ic_menu_documents, "documents") {
                        appNavigator.navigate(R.id.aboutFragment)
                    },
                    MenuContentItem(R.string.menu_item_guides, R.drawable.ic_menu_guides, "guides") {
                        appNavigator.navigate(R.id.guideListFragment)
                    },
                    MenuContentItem(R.string.menu_item_amenities, R.drawable.ic_menu_amenities, "amenities") {
                        // Amenities is not a fixed destination: it opens the dashboard screen with
                        // the AMENITIES type.
                        appNavigator.navigateToDashboard(DashboardType.AMENITIES)
                    }
                )
            ),
            MenuHeaderItem(
                R.string.menu_header_access, menuItems = listOf(
                    MenuContentItem(R.string.menu_item_access, R.drawable.ic_menu_access, "access") {
                        appNavigator.navigate(R.id.accessFragment)
                    }
                )
            ),
            MenuHeaderItem(
                R.string.menu_header_app, menuItems = listOf(
                    MenuContentItem(R.string.menu_item_aboutApp, R.drawable.ic_menu_about_app, "about_app") {
                        appNavigator.navigate(R.id.aboutAppFragment)
                    }
                )
            )
        )
    }

    /**
     * A screen's item is sent to analytics, then opens its screen.
     */
    fun onMenuItemClicked(menuItem: MenuItem) {
        (menuItem as? MenuContentItem)?.let {
            // An item that is not a MenuContentItem, such as a header, fails the cast, and the
            // click does nothing.
            sendMenuAnalytics(it.analyticsContext)
            it.onClickAction()
        }
    }

    /**
     * Each tap builds a new SignOutUseCase, and its result goes to the base class's
     * signOutUseCaseCallback.
     */
    fun onSignOutClicked() = SignOutUseCase().invoke(::signOutUseCaseCallback)
}
