package com.mitanix.component_access.domain.entity

import java.io.Serializable

/**
 * A car's license plate for the building's parking; the default one is the plate in use.
 */
data class LicensePlate(
    val id: Long? = null,
    val licensePlate: String = "",
    val default: Boolean = false
) : Serializable
