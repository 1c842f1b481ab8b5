/*
 * Revokes a card permanently once the user's card has been fetched. On receipt it sends
 * revokePermanentlyVirtualCardFromUser with that card's userId and the stored cardId, and routes
 * success, API error and network failure to their handlers. A missing card or a connection error
 * is only logged, and onRevoked is not called in those cases.
 */
package eu.dralania.sharryaccess.manager.hid

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.data.extension.execute
import eu.dralania.sharryaccess.data.json.request.RevokeCardRequestJson
import eu.dralania.sharryaccess.domain.entity.AccessCard
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

class RevokePermanentlyCardCallback(
    private val cardId: String,
    private val onRevoked: () -> Unit,
) : AccessCardCallback {

    override fun onCardReceived(card: AccessCard) {
        // card.userId must be set; the !! throws a NullPointerException when it is null, before
        // any request is sent.
        HidApiManager.accessApi.revokePermanentlyVirtualCardFromUser(
            card.userId!!,
            RevokeCardRequestJson(cardId),
        ).execute(
            RevokeCardSuccessHandler(onRevoked),
            RevokeCardErrorHandler.instance,
            RevokeVirtualCardReceiveFailure.instance
        )
    }

    override fun onNoCardReceived() {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Revoke virtual card", "No card received")
    }

    override fun onConnectionError(errorCode: Int?) {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Revoke virtual card", KibanaMessage.AccessNetworkError.message)
    }
}
