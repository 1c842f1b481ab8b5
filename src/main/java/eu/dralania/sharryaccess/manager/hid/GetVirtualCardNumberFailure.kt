/*
 * Failure callback for a get virtual card number request: logs an error with the network-error
 * message and a failed GET_VIRTUAL_CARD action, then reports onConnectionError to the given
 * VirtualCardNumberCallback.
 */
package eu.dralania.sharryaccess.manager.hid

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessCardActionState
import eu.dralania.sharryaccess.domain.entity.AccessCardActionType
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

class GetVirtualCardNumberFailure(private val virtualCardNumberCallback: VirtualCardNumberCallback) : () -> Unit {
    override fun invoke() {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Get virtual card number", KibanaMessage.AccessNetworkError.message, KibanaMessage("${KibanaMessage.AccessNetworkError} | getVirtualCardNumber request"))
        DralaniaAccess.logAccessCardAction(AccessCardActionType.GET_VIRTUAL_CARD, AccessCardActionState.FINISH_FAILED)
        // Logging runs first, so the failure is recorded before the caller reacts to it.
        virtualCardNumberCallback.onConnectionError()
    }
}
