/*
 * Error handler for an issue virtual card request that came back with an ApiError. It logs the
 * error text, records a failed ISSUE_CARD action, posts a user message built from the ApiError,
 * and then runs onIssuingFailed.
 */
package eu.dralania.sharryaccess.manager.hid

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.data.extension.ApiError
import eu.dralania.sharryaccess.domain.entity.AccessCardActionState
import eu.dralania.sharryaccess.domain.entity.AccessCardActionType
import eu.dralania.sharryaccess.domain.entity.UserMessage
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

class IssueVirtualCardErrorHandler(private val onIssuingFailed: () -> Unit ) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Issue virtual card", KibanaMessage.AccessFailedGenerateCardApiError.message, KibanaMessage("${KibanaMessage.AccessFailedGenerateCardApiError} | ${apiError.error}"))
        DralaniaAccess.logAccessCardAction(AccessCardActionType.ISSUE_CARD, AccessCardActionState.FINISH_FAILED)
        // Unlike the network failure callbacks, this handler shows the API error to the user
        // through DralaniaAccess.userMessage.
        DralaniaAccess.userMessage.postValue(UserMessage.ApiErrorUserMessage(apiError))
        onIssuingFailed()
    }
}
