/*
 * Cancels a HID card, then revokes one that the phone no longer holds. perform starts an access
 * action and waits until HidAccessManager's card state satisfies the check, since actions finish
 * asynchronously. Cancelling must leave no card on the back end (404), no endpoint setup and no
 * scanning. Unregistering the endpoint makes the check report DifferentDevice. Revoking then
 * returns to ReadyToGenerate and also removes the back-end card.
 */
package eu.dralania.sharryaccess

import com.hid.origo.api.OrigoMobileKeysApi
import com.mitanix.swp.AppTest
import eu.dralania.sharryaccess.domain.entity.AccessActions
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.manager.hid.HidAccessManager
import eu.dralania.sharryaccess.manager.hid.MobileKeysProgressCallbackLambda
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HidCancelRevokeTest : AppTest() {

    private fun perform(action: AccessActions, expected: (CardState?) -> Boolean) {
        DralaniaAccess.performAccessAction(CardProvider.HID, action)
        waitFor { expected(HidAccessManager.cardState.value) }
    }

    @Test
    fun cancelsThenRevokesTheCardOfAnotherPhone() {
        signUpWithAccess()
        // An issued card is needed before it can be cancelled.
        perform(AccessActions.ISSUE_CARD) { it is CardState.Generated }
        perform(AccessActions.CANCEL_CARD) { it == CardState.ReadyToGenerate }
        assertEquals(404, DralaniaAccess.accessApiInstance.checkVirtualCardDetail().execute().code())
        assertFalse(OrigoMobileKeysApi.getInstance().mobileKeys.isEndpointSetupComplete)
        assertFalse(HidAccessManager.isScanning())

        // Issues a new card so there is one for the phone to lose below.
        perform(AccessActions.ISSUE_CARD) { it is CardState.Generated }
        // The phone loses its key, as when the card was issued on another one.
        OrigoMobileKeysApi.getInstance().mobileKeys.unregisterEndpoint(MobileKeysProgressCallbackLambda({}, {}))
        perform(AccessActions.CHECK_CARD) { it == CardState.DifferentDevice }
        perform(AccessActions.REVOKE_CARD) { it == CardState.ReadyToGenerate }
        assertEquals(404, DralaniaAccess.accessApiInstance.checkVirtualCardDetail().execute().code())
    }
}
