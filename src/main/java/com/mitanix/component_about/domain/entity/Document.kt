package com.mitanix.component_about.domain.entity

/**
 * A downloadable file of the building.
 */
data class Document(
    val id: Long? = null,
    val name: String? = null,
    val description: String? = null,
    val file: File? = null
)

data class File(val url: String? = null)

data class Guide(
    val id: Long = 0,
    val name: String? = null
)

/**
 * A guide's attached file; fileId is the file.
 */
data class GuideAttachment(
    val id: Long? = null,
    val fileName: String? = null,
    val fileId: File? = null
)
