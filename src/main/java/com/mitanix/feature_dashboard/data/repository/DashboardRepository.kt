/*
 * Fetches the dashboard of one DashboardType from DashboardApi and maps it with DashboardMapper.
 * It then adds local widgets chosen by that type, the settings, the signed-in user's permissions
 * and the auth state. fetch starts from an empty Dashboard and replaces it only when parsing
 * succeeds, and populateWidgets runs after that. The helpers change the dashboard by assigning a
 * new widgets list, and they read the injected repositories at each call.
 */
package com.mitanix.feature_dashboard.data.repository

import com.mitanix.base.data.repository.BaseFetchMemoryRepository
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.baseapp.data.extension.fetch
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.AuthState
import com.mitanix.baseapp.domain.entity.DashboardType
import com.mitanix.component_settings.data.repository.SettingsRepository
import com.mitanix.feature_dashboard.data.api.DashboardApi
import com.mitanix.feature_dashboard.data.json.entity.DashboardJson
import com.mitanix.feature_dashboard.data.json.entity.WidgetLayoutJson
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson
import com.mitanix.feature_dashboard.data.mapper.DashboardMapper
import com.mitanix.feature_dashboard.domain.entity.Dashboard
import com.mitanix.feature_dashboard.domain.entity.Widget
import org.koin.core.component.inject

/**
 * dashboardType selects both the API type requested and the branch of populateWidgets that runs;
 * types other than MAINBOARD, PROFILE and AMENITIES get no local widgets.
 */
class DashboardRepository(
    private val dashboardType: DashboardType
) : BaseFetchMemoryRepository<Dashboard, DashboardJson>(DashboardMapper) {

    /**
     * Dependencies come from Koin lazily and are resolved on first access, not at construction.
     */
    private val dashboardApi by inject<DashboardApi>()
    private val signedInUserRepository by inject<SignedInUserRepository>()
    private val appStateRepository by inject<AppStateRepository>()
    private val settingsRepository by inject<SettingsRepository>()

    /**
     * Adds nothing outside the checked build family; a signed-out user gets NOT_SIGNED_USER, and a
     * signed-in user waiting for manual verification gets PENDING_USER, never both because of the
     * else-if.
     */
    private fun addAuthStateWidgets(dashboard: Dashboard) {
        if (BuildingConfig.isSlGreenAppFamily()) {
            if (!appStateRepository.appState.authState.isSignedIn()) {
                //user is not signed in
                addWidgetIfAbsent(
                    dashboard,
                    Widget(WidgetTypeJson.NOT_SIGNED_USER, WidgetLayoutJson.HORIZONTAL, Int.MIN_VALUE)
                )
            } else if (appStateRepository.appState.authState == AuthState.MANUAL_VERIFICATION_WAITING) {
                addWidgetIfAbsent(
                    dashboard,
                    Widget(WidgetTypeJson.PENDING_USER, WidgetLayoutJson.HORIZONTAL, Int.MIN_VALUE)
                )
            }
        }
    }

    /**
     * Matching is by name only, so a server widget of the same type keeps its own layout and
     * values; otherwise a copy of the list with the widget appended is assigned back to
     * dashboard.widgets.
     */
    private fun addWidgetIfAbsent(dashboard: Dashboard, widget: Widget) {
        dashboard.widgets.firstOrNull { it.name == widget.name }
            ?: run {
                val list = dashboard.widgets.toMutableList()
                list.add(widget)
                dashboard.widgets = list
            }
    }

    /**
     * Populates dashboard with local widgets.
     */
    private fun populateWidgets(dashboard: Dashboard) {
        when (dashboardType) {
            DashboardType.MAINBOARD -> {
                /* Remove access card from remote preferences */
                val list = dashboard.widgets.toMutableList()
                // The server's ACCESS widget is dropped so that ACCESS appears only when the local
                // rules below add it.
                list.firstOrNull { it.name == WidgetTypeJson.ACCESS }?.let { list.remove(it) }
                dashboard.widgets = list

                // IN_DASHBOARD requires virtualCardAccess to be false; when it is true the
                // position is ABOVE_DASHBOARD and no ACCESS widget is added here.
                if (accessCardPosition == AccessCardPosition.IN_DASHBOARD) {
                    addWidgetIfAbsent(
                        dashboard,
                        Widget(WidgetTypeJson.ACCESS, WidgetLayoutJson.HORIZONTAL, Int.MAX_VALUE)
                    )
                }

                addWidgetIfAbsent(
                    dashboard,
                    Widget(WidgetTypeJson.MESSAGE, WidgetLayoutJson.HORIZONTAL, Int.MAX_VALUE / 2)
                )
                addWidgetIfAbsent(
                    dashboard,
                    Widget(WidgetTypeJson.ELEVATORS, WidgetLayoutJson.VERTICAL_FULL, Int.MIN_VALUE)
                )

                addAuthStateWidgets(dashboard)
            }

            DashboardType.PROFILE -> {
                /* Remove access card from remote preferences */
                val list = dashboard.widgets.toMutableList()
                list.firstOrNull { it.name == WidgetTypeJson.ACCESS }?.let { list.remove(it) }
                dashboard.widgets = list

                // Only the first matching branch runs: with access enabled and both permissions
                // true, ACCESS is added and LICENSE_PLATE is skipped even if parking is enabled.
                when {
                    //user can use the virtual card
                    settingsRepository.entity.value?.accessEnabled == true
                    && signedInUserRepository.entity.value?.permissions?.appCardVirtualShow == true
                    && signedInUserRepository.entity.value?.permissions?.virtualCardAccess == true -> {
                        addWidgetIfAbsent(
                            dashboard,
                            Widget(WidgetTypeJson.ACCESS, WidgetLayoutJson.HORIZONTAL, Int.MAX_VALUE)
                        )
                    }

                    //parking is enabled
                    settingsRepository.entity.value?.parkingEnabled == true -> {
                        addWidgetIfAbsent(
                            dashboard,
                            Widget(
                                WidgetTypeJson.LICENSE_PLATE,
                                WidgetLayoutJson.HORIZONTAL,
                                Int.MAX_VALUE
                            )
                        )
                    }
                }

                // MESSAGE, INVITATIONS and RESERVATIONS_ACTIVE are added on every PROFILE fetch
                // unless the server list already holds a widget of that name.
                addWidgetIfAbsent(
                    dashboard,
                    Widget(WidgetTypeJson.MESSAGE, WidgetLayoutJson.HORIZONTAL, Int.MAX_VALUE / 2)
                )
                addWidgetIfAbsent(
                    dashboard,
                    Widget(WidgetTypeJson.INVITATIONS, WidgetLayoutJson.HORIZONTAL, Int.MIN_VALUE)
                )
                addWidgetIfAbsent(
                    dashboard,
                    Widget(
                        WidgetTypeJson.RESERVATIONS_ACTIVE,
                        WidgetLayoutJson.HORIZONTAL,
                        Int.MIN_VALUE
                    )
                )
            }

            DashboardType.AMENITIES -> {
                // Auth-state widgets go in before the empty check, so AMENITIES_EMPTY appears only
                // when the server list is empty and no auth widget was added; a signed-out user in
                // the checked build family gets NOT_SIGNED_USER instead.
                addAuthStateWidgets(dashboard)

                if (dashboard.widgets.isEmpty()) {
                    addWidgetIfAbsent(
                        dashboard,
                        Widget(
                            WidgetTypeJson.AMENITIES_EMPTY,
                            WidgetLayoutJson.VERTICAL_FULL,
                            Int.MIN_VALUE
                        )
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * Recomputed on each read; a null settings entity, user or permission fails both the == true
     * and == false tests, so it yields NONE, e.g. virtualCardAccess null gives NONE rather than
     * IN_DASHBOARD.
     */
    val accessCardPosition: AccessCardPosition
        get() {
            return if (
                settingsRepository.entity.value?.accessEnabled == true
                && signedInUserRepository.entity.value?.permissions?.appCardVirtualShow == true
                && signedInUserRepository.entity.value?.permissions?.virtualCardAccess == false
            ) {
                //the card will be inside of the dashboard
                AccessCardPosition.IN_DASHBOARD
            } else if (
                settingsRepository.entity.value?.accessEnabled == true
                && signedInUserRepository.entity.value?.permissions?.appCardVirtualShow == true
                && signedInUserRepository.entity.value?.permissions?.virtualCardAccess == true
            ) {
                //the card will be above of the dashboard
                AccessCardPosition.ABOVE_DASHBOARD
            } else {
                //the card won't be shown
                AccessCardPosition.NONE
            }
        }

    /**
     * The API result and the signed-in user's uuid go to the fetch helper; element is replaced
     * only if its block runs and fromJson returns non-null.
     */
    override fun fetch(): Dashboard {
        // Empty dashboard in case that the dashboard could not be parsed
        var element = Dashboard()

        fetch(
            dashboardApi.getDashboard(dashboardType.apiType),
            signedInUserRepository.getSignedUserUuid()
        ) {
            fromJson(it.dashboard)?.let { parsedElement -> element = parsedElement }
        }

        // Runs even when parsing failed, so an empty dashboard still gets its local widgets.
        populateWidgets(element)

        return element
    }

    /**
     * Read by populateWidgets for MAINBOARD and exposed through accessCardPosition.
     */
    enum class AccessCardPosition {
        ABOVE_DASHBOARD,
        IN_DASHBOARD,
        NONE
    }
}
