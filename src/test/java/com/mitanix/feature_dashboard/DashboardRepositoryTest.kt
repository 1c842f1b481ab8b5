/*
 * Checks which local widgets DashboardRepository adds to the widgets it reads for each dashboard
 * type. given sets the settings and the signed-in user that decide the access-related widgets.
 * fetch asks Koin for a repository built for the given type and returns its widgets, so each fetch
 * sees the settings, user, app family and app state set just before it. The steps depend on their
 * order, because the app family and auth state set near the end are not reset in this test.
 */
package com.mitanix.feature_dashboard

import com.mitanix.base.domain.AppFamily
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.AuthState
import com.mitanix.baseapp.domain.entity.DashboardType
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.component_settings.data.repository.SettingsRepository
import com.mitanix.component_settings.domain.entity.Settings
import com.mitanix.feature_dashboard.data.json.entity.WidgetLayoutJson
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.ACCESS
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.AMENITIES_EMPTY
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.CONTACTS
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.DOCUMENTS
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.ELEVATORS
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.INVITATIONS
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.LICENSE_PLATE
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.MESSAGE
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.NOT_SIGNED_USER
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.PENDING_USER
import com.mitanix.feature_dashboard.data.json.entity.WidgetTypeJson.RESERVATIONS_ACTIVE
import com.mitanix.feature_dashboard.data.repository.DashboardRepository
import com.mitanix.swp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardRepositoryTest : AppTest() {

    private fun given(virtualCardAccess: Boolean, parkingEnabled: Boolean = false) {
        // Access is enabled in every case; only parking varies.
        get<SettingsRepository>().entity.value = Settings(accessEnabled = true, parkingEnabled = parkingEnabled)
        get<SignedInUserRepository>().entity.value =
            User(permissions = User.Permissions(virtualCardAccess = virtualCardAccess, appCardVirtualShow = true))
    }

    private fun fetch(type: DashboardType) =
        GlobalContext.get().get<DashboardRepository> { parametersOf(type) }.fetch().widgets

    @Test
    fun addsTheLocalWidgetsOfEachDashboard() {
        writeData("dashboards/mainboard", """{"dashboard": {"widgets": [{"name": "access", "layout": "vertical_full"}, {"name": "contacts"}]}}""")
        given(virtualCardAccess = false)
        val mainboard = fetch(DashboardType.MAINBOARD)
        // The two widgets in the data become four: contacts is expected ahead of access, followed
        // by the local MESSAGE and ELEVATORS.
        assertEquals(listOf(CONTACTS, ACCESS, MESSAGE, ELEVATORS), mainboard.map { it.name })
        // The access widget, given vertical_full in the data, is expected with a HORIZONTAL
        // layout.
        assertEquals(WidgetLayoutJson.HORIZONTAL, mainboard[1].layout)
        given(virtualCardAccess = true)
        // With virtual card access, the access widget is dropped from the mainboard.
        assertEquals(listOf(CONTACTS, MESSAGE, ELEVATORS), fetch(DashboardType.MAINBOARD).map { it.name })

        // No profile data is written, so the profile holds only local widgets. ACCESS leads
        // because virtualCardAccess is still true from the previous given.
        assertEquals(listOf(ACCESS, MESSAGE, INVITATIONS, RESERVATIONS_ACTIVE), fetch(DashboardType.PROFILE).map { it.name })
        given(virtualCardAccess = false, parkingEnabled = true)
        // Without card access but with parking, LICENSE_PLATE takes the first place.
        assertEquals(listOf(LICENSE_PLATE, MESSAGE, INVITATIONS, RESERVATIONS_ACTIVE), fetch(DashboardType.PROFILE).map { it.name })
        given(virtualCardAccess = false)
        assertEquals(listOf(MESSAGE, INVITATIONS, RESERVATIONS_ACTIVE), fetch(DashboardType.PROFILE).map { it.name })

        // With no amenities data the dashboard gets only AMENITIES_EMPTY, and that placeholder
        // goes away once the data holds a widget.
        assertEquals(listOf(AMENITIES_EMPTY), fetch(DashboardType.AMENITIES).map { it.name })
        writeData("dashboards/amenities", """{"dashboard": {"widgets": [{"name": "documents"}]}}""")
        assertEquals(listOf(DOCUMENTS), fetch(DashboardType.AMENITIES).map { it.name })

        BuildingConfig.appFamily = AppFamily.SL_GREEN
        // After the app family switch, NOT_SIGNED_USER is expected at the end.
        assertEquals(listOf(DOCUMENTS, NOT_SIGNED_USER), fetch(DashboardType.AMENITIES).map { it.name })
        get<AppStateRepository>().save(AppState(AuthState.MANUAL_VERIFICATION_WAITING))
        // With manual verification pending, PENDING_USER is appended to the mainboard. ACCESS is
        // back because the last given set virtualCardAccess to false.
        assertEquals(listOf(CONTACTS, ACCESS, MESSAGE, ELEVATORS, PENDING_USER), fetch(DashboardType.MAINBOARD).map { it.name })
    }
}
