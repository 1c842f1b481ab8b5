/*
 * A contact entry whose fields, including its id, may all be null.
 */
package com.mitanix.component_about.domain.entity

import com.mitanix.baseapp.domain.entity.Image

data class Contact(
    val id: Long? = null,
    val name: String? = null,
    val profession: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val image: Image? = null
)
