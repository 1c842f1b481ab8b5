package com.mitanix.component_settings.domain.entity

import eu.dralania.sharryaccess.domain.entity.CardProvider

/**
 * The building's settings: the features it has switched on, and its access card providers and lock codes.
 */
data class Settings(
    val communityEnabled: Boolean = false,
    val forumsAndMarketEnabled: Boolean = false,
    val facilityReportsEnabled: Boolean = false,
    val guestbookEnabled: Boolean = false,
    val parkingEnabled: Boolean = false,
    val accessEnabled: Boolean = false,
    val accessCardsProvider: List<CardProvider> = emptyList(),
    val lockCodes: List<Int> = emptyList()
)
