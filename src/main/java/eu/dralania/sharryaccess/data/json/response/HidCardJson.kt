package eu.dralania.sharryaccess.data.json.response

/**
 * The user's HID virtual card; createdAt is an API date-time.
 */
data class AccessCardJson(
    val id: String? = null,
    val userId: String? = null,
    val virtualCardNumber: String? = null,
    val status: String? = null,
    val createdAt: String? = null
)

/**
 * The code with which the device's mobile-keys SDK sets up its endpoint for an issued card.
 */
data class InvitationJson(val invitationCode: String? = null)

data class VirtualCardNumberJson(val virtualCardNumber: String? = null)
