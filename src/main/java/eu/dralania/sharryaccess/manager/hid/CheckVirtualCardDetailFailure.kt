/*
 * Failure callback for a check virtual card detail request: logs an error with the network-error
 * message and a failed CHECKING_CARD action, then reports onConnectionError to the given
 * AccessCardCallback.
 */
package eu.dralania.sharryaccess.manager.hid

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessCardActionState
import eu.dralania.sharryaccess.domain.entity.AccessCardActionType
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

class CheckVirtualCardDetailFailure(
    private val accessCardCallback: AccessCardCallback,
) : () -> Unit {

    override fun invoke() {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Check virtual card detail", KibanaMessage.AccessNetworkError.message, KibanaMessage("${KibanaMessage.AccessNetworkError} | checkVirtualCardDetail request"))
        DralaniaAccess.logAccessCardAction(AccessCardActionType.CHECKING_CARD, AccessCardActionState.FINISH_FAILED)
        // Called without an errorCode, which relies on a default value declared for that parameter
        // in AccessCardCallback.
        accessCardCallback.onConnectionError()
    }
}
