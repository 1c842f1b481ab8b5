package eu.dralania.sharryaccess.domain.entity

import org.joda.time.DateTime

/**
 * The user's virtual card as the access API knows it.
 */
data class AccessCard(
    val id: String? = null,
    val userId: String? = null,
    val virtualCardNumber: String? = null,
    val isRegistered: Boolean = false,
    val statusType: CardStatusType? = null,
    val createdAt: DateTime? = null
)
