/*
 * Network failure callback for a revoke virtual card request: logs an error and records a failed
 * REVOKE_CARD action, without notifying any caller.
 */
package eu.dralania.sharryaccess.manager.hid

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessCardActionState
import eu.dralania.sharryaccess.domain.entity.AccessCardActionType
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

class RevokeVirtualCardReceiveFailure private constructor() : () -> Unit {

    override fun invoke() {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Revoke virtual card", KibanaMessage.AccessNetworkError.message, KibanaMessage("${KibanaMessage.AccessNetworkError} | checkVirtualCardDetail request"))
        DralaniaAccess.logAccessCardAction(AccessCardActionType.REVOKE_CARD, AccessCardActionState.FINISH_FAILED)
    }

    companion object {
        /**
         * This is the shared single instance, the only one the private constructor allows;
         * RevokePermanentlyCardCallback passes it as the failure handler.
         */
        val instance = RevokeVirtualCardReceiveFailure()
    }
}
