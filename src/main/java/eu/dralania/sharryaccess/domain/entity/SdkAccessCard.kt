package eu.dralania.sharryaccess.domain.entity

import java.util.Date

/**
 * The card's key as the device's access SDK holds it.
 */
data class SdkAccessCard(
    val cardNumber: String? = null,
    val isRegistered: Boolean = false,
    val beginDate: Date? = null
)
