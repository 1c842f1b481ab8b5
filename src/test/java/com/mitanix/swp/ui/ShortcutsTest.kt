/*
 * Checks that the app's dynamic shortcuts follow the settings, and that a shortcut's intent opens
 * its screen. shortcutsFor writes the settings straight into the repository and reads the
 * shortcuts right away, with no waiting. The test therefore expects the shortcuts to update as
 * soon as the value is set.
 */
package com.mitanix.swp.ui

import android.content.pm.ShortcutManager
import androidx.appcompat.widget.Toolbar
import com.mitanix.component_settings.data.repository.SettingsRepository
import com.mitanix.component_settings.domain.entity.Settings
import com.mitanix.feature_access.ui.view.AccessFragment
import com.mitanix.swp.AppTest
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import eu.dralania.sharryaccess.domain.entity.CardProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShortcutsTest : AppTest() {

    private val shortcutManager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)

    private fun shortcutsFor(settings: Settings): List<String> {
        // The HID provider is always added, whatever settings the case passes.
        get<SettingsRepository>().entity.value = settings.copy(accessCardsProvider = listOf(CardProvider.HID))
        // Sorted, so the order the manager returns doesn't matter.
        return shortcutManager.dynamicShortcuts.map { it.id }.sorted()
    }

    @Test
    fun settingsGiveTheirShortcutsWhoseLinksOpenTheirScreens() {
        assertEquals(
            listOf("create_facility_report", "create_forum_post", "invite_guest"),
            shortcutsFor(Settings(communityEnabled = true, forumsAndMarketEnabled = true, facilityReportsEnabled = true, guestbookEnabled = true))
        )
        // Community and facility reports alone give only the facility-report shortcut.
        assertEquals(listOf("create_facility_report"), shortcutsFor(Settings(communityEnabled = true, facilityReportsEnabled = true)))
        // Forums without community give no forum-post shortcut; the guestbook alone still gives
        // invite_guest.
        assertEquals(listOf("invite_guest"), shortcutsFor(Settings(forumsAndMarketEnabled = true, guestbookEnabled = true)))
        assertEquals(emptyList<String>(), shortcutsFor(Settings()))

        writeData("settings", """{"guestbookEnabled": true, "accessCardsProvider": ["HID"]}""")
        shortcutsFor(Settings(guestbookEnabled = true))
        // single() requires exactly one shortcut; its intent is used as the activity's launch
        // intent.
        val activity = Robolectric.buildActivity(AppActivity::class.java, shortcutManager.dynamicShortcuts.single().intent).setup().get()
        waitFor { currentScreen(activity) is AccessFragment && currentScreen(activity)?.view != null }
        // The shortcut must open the Access screen showing the invite-guests title.
        assertEquals(
            activity.getString(R.string.invitations_label_inviteGuests),
            currentScreen(activity)!!.requireView().findViewById<Toolbar>(R.id.toolbar).title
        )
    }
}
