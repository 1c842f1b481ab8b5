/*
 * Issues a Salto key and checks it against the key store and the SDK. The API card number and the
 * SDK card number must both equal the stored key's last four, and the emulated lock key must be
 * the stored key. With the back-end server stopped, a fresh check must still rebuild a Generated
 * state from the stored key. With no stored key, an issue that can't reach the server must end in
 * ReadyToGenerate.
 */
package eu.dralania.sharryaccess

import com.mitanix.swp.AppTest
import com.salto.lock.SaltoLock
import eu.dralania.sharryaccess.domain.entity.AccessActions
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.manager.salto.SaltoAccessManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaltoTest : AppTest() {

    @Test
    fun issuesAKeyAndFallsBackToItWithoutTheNetwork() {
        // Signs up with SALTO as the data folder's card provider.
        signUpWithAccess("SALTO")
        DralaniaAccess.performAccessAction(CardProvider.SALTO, AccessActions.ISSUE_CARD)
        waitFor { SaltoAccessManager.cardState.value is CardState.Generated }
        val key = SaltoAccessManager.loadBinaryKey()!!
        val generated = SaltoAccessManager.cardState.value as CardState.Generated
        assertEquals(key.takeLast(4), generated.apiCard?.virtualCardNumber)
        assertEquals(key.takeLast(4), generated.sdkCard?.cardNumber)
        assertEquals(key, SaltoLock.emulatedKey)

        server.stop()
        SaltoAccessManager.cardState.value = CardState.Unknown
        DralaniaAccess.performAccessAction(CardProvider.SALTO, AccessActions.CHECK_CARD)
        waitFor { SaltoAccessManager.cardState.value is CardState.Generated }
        // The card number comes from the stored key, since the server is down.
        assertEquals(key.takeLast(4), SaltoAccessManager.cardState.value?.apiCard?.virtualCardNumber)

        // A first issue that can't reach the network leaves no card, not the progress.
        SaltoAccessManager.saveBinaryKey(null)
        DralaniaAccess.performAccessAction(CardProvider.SALTO, AccessActions.ISSUE_CARD)
        waitFor { SaltoAccessManager.cardState.value == CardState.ReadyToGenerate }
    }
}
