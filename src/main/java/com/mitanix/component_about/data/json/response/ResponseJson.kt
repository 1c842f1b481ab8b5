/*
 * Holders for parsed response bodies. Every field is nullable and defaults to null, so a body that
 * lacks a key still yields an object, and readers must handle null.
 */
package com.mitanix.component_about.data.json.response

import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.entity.Location
import com.mitanix.component_about.domain.entity.AboutArchitect
import com.mitanix.component_about.domain.entity.AboutBuilding
import com.mitanix.component_about.domain.entity.AboutFact
import com.mitanix.component_about.domain.entity.Contact
import com.mitanix.component_about.domain.entity.Document
import com.mitanix.component_about.domain.entity.Guide
import com.mitanix.component_about.domain.entity.GuideAttachment

/**
 * AboutMapper turns this into About and replaces a null facts list with an empty one.
 */
data class GetAboutResponseJson(
    val building: AboutBuilding? = null,
    val architect: AboutArchitect? = null,
    val facts: List<AboutFact>? = null
)

/**
 * Each list wrapper holds null, not an empty list, when the key is absent.
 */
data class GetContactsResponseJson(val contacts: List<Contact>? = null)

data class GetDocumentsResponseJson(val documents: List<Document>? = null)

/**
 * Each guide entry carries only an id and a name; GetGuideDetailResponseJson holds a guide's
 * content and attachments.
 */
data class GetGuidesResponseJson(val guides: List<Guide>? = null)

/**
 * content is HTML.
 */
data class GetGuideDetailResponseJson(
    val id: Long? = null,
    val name: String? = null,
    val content: String? = null,
    val attachments: List<GuideAttachment>? = null
)

data class GetGalleryResponseJson(val images: List<Image>? = null)

/**
 * The buildings, each with its floors as locations.
 */
data class GetPlacesResponseJson(val places: List<Location>? = null)
