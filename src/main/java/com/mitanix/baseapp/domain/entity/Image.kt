package com.mitanix.baseapp.domain.entity

import java.io.Serializable

/**
 * An image in two sizes: the full one and a thumbnail.
 */
data class Image(
    val url: String? = null,
    val thumbnailPattern: String? = null
) : Serializable
