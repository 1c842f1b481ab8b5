package com.mitanix.baseapp.domain.entity

import eu.dralania.sharryaccess.domain.entity.CardProvider

/**
 * The signed-in user, as the API sends it.
 */
data class User(
    val id: String? = null,
    val uuid: String? = null,
    val fullName: String? = null,
    val email: String? = null,
    val image: Image? = null,
    val company: Company? = null,
    val permissions: Permissions? = null
) {
    val formattedUserTitle: String?
        get() = fullName

    data class Company(val name: String? = null, val location: String? = null)

    data class Permissions(
        val virtualCardAccess: Boolean? = null,
        val appCardVirtualShow: Boolean? = null,
        val virtualCardProviderName: String? = null
    ) {
        /**
         * Null when the user has no provider or one the app does not know.
         */
        fun virtualCardProvider(): CardProvider? = CardProvider.entries.firstOrNull { it.name == virtualCardProviderName }
    }
}
