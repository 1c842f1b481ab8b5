package com.mitanix.baseapp.domain.entity

/**
 * A place of the building: a building holds its floors in locations.
 */
data class Location(
    val id: Long? = null,
    val name: String? = null,
    val locations: List<Location>? = null
)
