/*
 * Issues a HID card and checks it against the back end. The check covers the card number, status
 * ACTIVE, the signed-in user's id, a registered SDK card and an IssueCard analytics event.
 * Resetting the state to Unknown and checking again must rebuild a Generated state with the same
 * back-end card id. A second issue while a card exists must end in IssuingFailed, with one
 * API-error message whose error is "card_exists".
 */
package eu.dralania.sharryaccess

import com.mitanix.swp.AnalyticsRecorder
import com.mitanix.swp.AppTest
import eu.dralania.sharryaccess.domain.entity.AccessActions
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.domain.entity.UserMessage
import eu.dralania.sharryaccess.manager.hid.HidAccessManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HidIssueTest : AppTest() {

    @Test
    fun issuesChecksAndReportsARefusedIssue() {
        val user = signUpWithAccess()
        DralaniaAccess.performAccessAction(CardProvider.HID, AccessActions.ISSUE_CARD)
        waitFor { HidAccessManager.cardState.value is CardState.Generated }
        val apiCard = DralaniaAccess.accessApiInstance.checkVirtualCardDetail().execute().body()!!
        val issued = HidAccessManager.cardState.value as CardState.Generated
        assertEquals(apiCard.virtualCardNumber, issued.apiCard?.virtualCardNumber)
        assertEquals("ACTIVE", apiCard.status)
        assertEquals(user.uuid, issued.userId)
        assertEquals(true, issued.sdkCard?.isRegistered)
        assertEquals("AccessEvents" to mapOf("action" to "IssueCard"), AnalyticsRecorder.events.last { it.first == "AccessEvents" })

        // Setting Unknown by hand forces CHECK_CARD to rebuild the state rather than find it
        // already Generated.
        HidAccessManager.cardState.value = CardState.Unknown
        DralaniaAccess.performAccessAction(CardProvider.HID, AccessActions.CHECK_CARD)
        waitFor { HidAccessManager.cardState.value is CardState.Generated }
        assertEquals(apiCard.id, HidAccessManager.cardState.value?.apiCard?.id)

        val messages = mutableListOf<UserMessage>()
        // The observer is added before the action so the message isn't missed; single() then
        // demands exactly one.
        DralaniaAccess.userMessage.observeForever { messages.add(it) }
        DralaniaAccess.performAccessAction(CardProvider.HID, AccessActions.ISSUE_CARD)
        waitFor { HidAccessManager.cardState.value == CardState.IssuingFailed }
        waitFor { messages.isNotEmpty() }
        assertEquals("card_exists", (messages.single() as UserMessage.ApiErrorUserMessage).message.error)
    }
}
