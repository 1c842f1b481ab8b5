package eu.dralania.sharryaccess.domain.entity

import eu.dralania.sharryaccess.data.extension.ApiError

/**
 * What the access library has to tell the user.
 */
sealed class UserMessage {
    object Unlocked : UserMessage()
    object FailedToUnlock : UserMessage()
    object IssuingCardFailed : UserMessage()
    data class ApiErrorUserMessage(val message: ApiError) : UserMessage()
}
