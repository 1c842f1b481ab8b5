/*
 * Failure callback for a cancel virtual card request. It only logs an error with the network-error
 * message and a failed CANCEL_CARD action, and notifies no caller.
 */
package eu.dralania.sharryaccess.manager.hid

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessCardActionState
import eu.dralania.sharryaccess.domain.entity.AccessCardActionType
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

class CancelVirtualCardFailure private constructor() : () -> Unit {

    companion object {
        /**
         * This is the shared single instance; the class holds no state and its constructor is
         * private.
         */
        val instance = CancelVirtualCardFailure()
    }

    override fun invoke() {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Cancel virtual card", KibanaMessage.AccessNetworkError.message, KibanaMessage("${KibanaMessage.AccessNetworkError} | cancelVirtualCard request"))
        DralaniaAccess.logAccessCardAction(AccessCardActionType.CANCEL_CARD, AccessCardActionState.FINISH_FAILED)
    }
}
