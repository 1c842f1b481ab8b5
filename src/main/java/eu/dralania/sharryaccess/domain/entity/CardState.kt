package eu.dralania.sharryaccess.domain.entity

/**
 * The state of the user's card on this device. Only a generated card carries the API's card and the SDK's key.
 */
sealed class CardState {
    open val apiCard: AccessCard? = null
    open val sdkCard: SdkAccessCard? = null

    object Unknown : CardState()
    object ReadyToGenerate : CardState()
    object Issuing : CardState()
    object IssuingFailed : CardState()
    object WaitingForRetryIssuing : CardState()
    object DifferentUser : CardState()
    object DifferentDevice : CardState()
    object Revoked : CardState()

    data class Generated(
        val userId: String? = null,
        override val sdkCard: SdkAccessCard? = null,
        override val apiCard: AccessCard? = null
    ) : CardState()
}
