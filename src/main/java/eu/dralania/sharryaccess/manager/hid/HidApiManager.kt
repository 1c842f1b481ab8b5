/*
 * Wraps the access API's virtual-card calls: each method takes its request from accessApi and
 * passes it to execute with three handlers, one for an answer, one for a refused answer carrying
 * an ApiError and one for a failed request. Each handler turns its outcome into a call to the
 * caller's callback, and several also log through DralaniaAccess, both as an action under
 * HidAccessManager.cardProvider and as a card-action state. Only activateVirtualCard touches
 * activationInProgress: it sets the flag before its request and clears it in its answer and
 * refusal handlers.
 */
package eu.dralania.sharryaccess.manager.hid

import androidx.annotation.WorkerThread
import com.mitanix.base.device.extension.getDateTimeFromApiDateTimeString
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.data.extension.execute
import eu.dralania.sharryaccess.domain.entity.AccessCard
import eu.dralania.sharryaccess.domain.entity.AccessCardActionState
import eu.dralania.sharryaccess.domain.entity.AccessCardActionType
import eu.dralania.sharryaccess.domain.entity.CardStatusType
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel
import java.net.HttpURLConnection

/**
 * The access API's HID requests. Each runs on the calling thread and ends in exactly one of its callbacks.
 */
internal object HidApiManager {

    /**
     * This is a getter, so it is read on every use and each request goes to whatever instance
     * DralaniaAccess holds at that moment.
     */
    val accessApi
        get() = DralaniaAccess.accessApiInstance

    /**
     * True from an activation request until its answer.
     */
    @Volatile
    var activationInProgress = false

    /**
     * Only an invitation that carries a code reaches onInvitationReceived; a null body and a body
     * with a null code both go to onIssuingFailed. A refusal is handed to
     * IssueVirtualCardErrorHandler together with onIssuingFailed.
     */
    @WorkerThread
    fun issueVirtualCard(onInvitationReceived: (String) -> Unit, onIssuingFailed: () -> Unit) {
        accessApi.issueVirtualCard().execute(
            { invitation -> invitation?.invitationCode?.let(onInvitationReceived) ?: onIssuingFailed() },
            IssueVirtualCardErrorHandler(onIssuingFailed),
            {
                // A failed request is logged twice before the caller hears of it: once as a
                // network error naming the request, and once as a failed ISSUE_CARD action.
                DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Issue virtual card", KibanaMessage.AccessNetworkError.message, KibanaMessage("${KibanaMessage.AccessNetworkError} | issueVirtualCard request"))
                DralaniaAccess.logAccessCardAction(AccessCardActionType.ISSUE_CARD, AccessCardActionState.FINISH_FAILED)
                onIssuingFailed()
            }
        )
    }

    /**
     * Both handled outcomes clear activationInProgress before calling back, so a caller that reads
     * the flag inside onActivated or onActivationFailed already sees false.
     */
    @WorkerThread
    fun activateVirtualCard(onActivated: () -> Unit, onActivationFailed: () -> Unit) {
        // Set before the request leaves, so the flag is already true while execute runs on this
        // thread.
        activationInProgress = true
        accessApi.activateVirtualCard().execute(
            {
                DralaniaAccess.logAccessCardAction(AccessCardActionType.ACTIVATE_CARD, AccessCardActionState.FINISH_SUCCESS)
                activationInProgress = false
                onActivated()
            },
            { apiError ->
                DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Activate virtual card", "Activation refused | ${apiError.error}")
                DralaniaAccess.logAccessCardAction(AccessCardActionType.ACTIVATE_CARD, AccessCardActionState.FINISH_FAILED)
                activationInProgress = false
                onActivationFailed()
            },
            ActivateVirtualCardFailure(onActivationFailed)
        )
    }

    /**
     * No card (404) goes to onNoCardReceived, any other refusal to onConnectionError with its status.
     */
    @WorkerThread
    fun checkVirtualCardDetail(accessCardCallback: AccessCardCallback) {
        // An empty body also counts as no card. Every card built from an answer is marked
        // registered, and a null createdAt stays null. The status maps to the CardStatusType whose
        // name equals it exactly, else null; for example, a status of "active" matches no entry
        // named ACTIVE, because the comparison is case-sensitive.
        accessApi.checkVirtualCardDetail().execute(
            { json ->
                json?.let {
                    accessCardCallback.onCardReceived(
                        AccessCard(
                            id = it.id,
                            userId = it.userId,
                            virtualCardNumber = it.virtualCardNumber,
                            isRegistered = true,
                            statusType = CardStatusType.entries.firstOrNull { type -> type.name == it.status },
                            createdAt = it.createdAt?.getDateTimeFromApiDateTimeString()
                        )
                    )
                } ?: accessCardCallback.onNoCardReceived()
            },
            { apiError ->
                if (apiError.code == HttpURLConnection.HTTP_NOT_FOUND) {
                    accessCardCallback.onNoCardReceived()
                } else {
                    accessCardCallback.onConnectionError(apiError.code)
                }
            },
            CheckVirtualCardDetailFailure(accessCardCallback)
        )
    }

    /**
     * A missing body or missing number reaches onNumberReceived as null rather than
     * onConnectionError, while any refusal, whatever its code, goes to onConnectionError without
     * details.
     */
    @WorkerThread
    fun getVirtualCardNumber(virtualCardNumberCallback: VirtualCardNumberCallback) {
        accessApi.getVirtualCardNumber().execute(
            { virtualCardNumberCallback.onNumberReceived(it?.virtualCardNumber) },
            { virtualCardNumberCallback.onConnectionError() },
            GetVirtualCardNumberFailure(virtualCardNumberCallback)
        )
    }

    /**
     * A refusal is logged as an ERROR action and a failed CANCEL_CARD state, and calls nothing
     * back.
     */
    @WorkerThread
    fun cancelVirtualCard(onCancelled: () -> Unit) {
        accessApi.cancelVirtualCard().execute(
            {
                DralaniaAccess.logAccessCardAction(AccessCardActionType.CANCEL_CARD, AccessCardActionState.FINISH_SUCCESS)
                onCancelled()
            },
            { apiError ->
                DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.ERROR, "Cancel virtual card", "Cancel refused | ${apiError.error}")
                DralaniaAccess.logAccessCardAction(AccessCardActionType.CANCEL_CARD, AccessCardActionState.FINISH_FAILED)
            },
            CancelVirtualCardFailure.instance
        )
    }
}
