/*
 * Opens a door three ways with an issued HID card. The ways are an OPEN_DOOR action, an NFC
 * session report and the notification's action. The test watches the shared opening and message
 * streams, plus the last analytics event. Opening needs the card Generated and scanning on, so the
 * test waits for both. The NFC report uses a newly made listener, so its result must reach the
 * same shared streams. The logger's rows must record the successful and failed openings under the
 * signed-in user.
 */
package eu.dralania.sharryaccess

import android.app.NotificationManager
import android.content.Intent
import com.hid.origo.api.OrigoReaderConnectionInfoType
import com.mitanix.swp.AnalyticsRecorder
import com.mitanix.swp.AppTest
import eu.dralania.sharryaccess.domain.entity.AccessActions
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.domain.entity.UserMessage
import eu.dralania.sharryaccess.manager.HidAccessActionService
import eu.dralania.sharryaccess.manager.hid.HidAccessManager
import eu.dralania.sharryaccess.manager.hid.NfcConnectionReceiverListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HidOpenDoorTest : AppTest() {

    @Test
    fun opensByReaderNfcAndNotification() {
        signUpWithAccess()
        val openings = mutableListOf<Boolean>()
        val messages = mutableListOf<UserMessage>()
        DralaniaAccess.openingEvent.observeForever { openings.add(it) }
        DralaniaAccess.userMessage.observeForever { messages.add(it) }
        DralaniaAccess.performAccessAction(CardProvider.HID, AccessActions.ISSUE_CARD)
        // Opening needs both the Generated card and active scanning.
        waitFor { HidAccessManager.cardState.value is CardState.Generated && HidAccessManager.isScanning() }

        DralaniaAccess.performAccessAction(CardProvider.HID, AccessActions.OPEN_DOOR)
        waitFor { openings.isNotEmpty() && messages.isNotEmpty() }
        assertEquals(listOf(true), openings)
        assertEquals(listOf<UserMessage>(UserMessage.Unlocked), messages)
        // The analytics action and key names are spelled as the app sends them.
        assertEquals(mapOf("action" to "DoorOpenning", "openningResult" to "success"), AnalyticsRecorder.events.last().second)

        // A wrong-length HCE session counts as a failed opening: opening false and FailedToUnlock.
        NfcConnectionReceiverListener().onHceSessionInfo(OrigoReaderConnectionInfoType.INFO_WRONG_LENGTH)
        waitFor { openings.size == 2 && messages.size == 2 }
        assertEquals(listOf(true, false), openings)
        assertEquals(UserMessage.FailedToUnlock, messages.last())
        assertEquals(mapOf("action" to "DoorOpenning", "openningResult" to "error"), AnalyticsRecorder.events.last().second)

        // Logged rows are joined by "|"; the failure message itself contains " | ", so the prefix
        // keeps those separators as written.
        val user = get<com.mitanix.baseapp.data.repository.SignedInUserRepository>().getSignedUserUuid()
        assertTrue(loggedEvents().any { it.startsWith("$user|ACCESS|INFO|Access opened|") })
        assertTrue(loggedEvents().any { it.startsWith("$user|ACCESS|INFO|Access failed to open | NFC | connectionInfoType: INFO_WRONG_LENGTH|") })

        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Exactly one notification with exactly one action; the intent saved in its PendingIntent
        // is the service start.
        val action = shadowOf(notifications).allNotifications.single().actions.single()
        val serviceIntent: Intent = shadowOf(action.actionIntent).savedIntent
        // Creates HidAccessActionService with that intent and delivers one start command (flags 0,
        // start id 1), which must give a third, successful opening.
        Robolectric.buildService(HidAccessActionService::class.java, serviceIntent).create().startCommand(0, 1)
        waitFor { openings.size == 3 }
        assertTrue(openings.last())
    }
}
