/*
 * Entities of the about screen: the building with its gallery, its architect, and facts that each
 * carry an icon type.
 */
package com.mitanix.component_about.domain.entity

import com.mitanix.baseapp.domain.entity.Image

/**
 * The building, its architect and its facts.
 */
data class About(
    val building: AboutBuilding?,
    val architect: AboutArchitect?,
    val facts: List<AboutFact>
)

/**
 * description is HTML.
 */
data class AboutBuilding(
    val name: String? = null,
    val address: String? = null,
    val description: String? = null,
    val gallery: List<Image>? = null
)

data class AboutArchitect(
    val name: String? = null,
    val company: String? = null,
    val quote: String? = null,
    val image: Image? = null
)

/**
 * A fact with no icon given gets ARROW_UP.
 */
data class AboutFact(
    val name: String? = null,
    val fullText: String? = null,
    val icon: AboutFactIconType = AboutFactIconType.ARROW_UP
)

/**
 * The fixed set of icons a fact can show.
 */
enum class AboutFactIconType {
    ARROW_UP,
    STAIRS,
    DOUBLE_ARROW,
    TENANT_FIGURE
}
