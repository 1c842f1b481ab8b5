/*
 * Handles the outcomes of a revoke request. The success handler ignores the Unit-or-null response,
 * logs an INFO action and a successful REVOKE_CARD state, and then calls onRevoked. The refusal
 * handler logs an ERROR action carrying the API's error and a failed REVOKE_CARD state, and calls
 * nothing back.
 */
package eu.dralania.sharryaccess.manager.hid

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.data.extension.ApiError
import eu.dralania.sharryaccess.domain.entity.AccessCardActionState
import eu.dralania.sharryaccess.domain.entity.AccessCardActionType
import eu.dralania.sharrylogger.entity.LogLevel

class RevokeCardSuccessHandler(private val onRevoked: () -> Unit) : (Unit?) -> Unit {
    override fun invoke(response: Unit?) {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.INFO, "Revoke virtual card", "Card revoked")
        DralaniaAccess.logAccessCardAction(AccessCardActionType.REVOKE_CARD, AccessCardActionState.FINISH_SUCCESS)
        onRevoked()
    }
}

/**
 * Stateless, so one shared instance serves every refused revoke request.
 */
class RevokeCardErrorHandler private constructor() : (ApiError) -> Unit {

    companion object {
        val instance = RevokeCardErrorHandler()
    }

    override fun invoke(apiError: ApiError) {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Revoke virtual card", "Revoke refused | ${apiError.error}")
        DralaniaAccess.logAccessCardAction(AccessCardActionType.REVOKE_CARD, AccessCardActionState.FINISH_FAILED)
    }
}
