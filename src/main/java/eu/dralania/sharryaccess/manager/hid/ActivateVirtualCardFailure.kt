/*
 * Failure callback for a virtual card activation request: logs an error with the network-error
 * message and a failed ACTIVATE_CARD action, runs the caller's onActivationFailed, and then clears
 * HidApiManager.activationInProgress.
 */
package eu.dralania.sharryaccess.manager.hid

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessCardActionState
import eu.dralania.sharryaccess.domain.entity.AccessCardActionType
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

class ActivateVirtualCardFailure(private val onActivationFailed: () -> Unit) : () -> Unit {
    override fun invoke() {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Activate virtual card", KibanaMessage.AccessNetworkError.message, KibanaMessage("${KibanaMessage.AccessNetworkError} | activateVirtualCard request"))
        DralaniaAccess.logAccessCardAction(AccessCardActionType.ACTIVATE_CARD, AccessCardActionState.FINISH_FAILED)
        // This runs before the flag is cleared, so code inside onActivationFailed still sees
        // activationInProgress as true.
        onActivationFailed()
        HidApiManager.activationInProgress = false
    }
}
