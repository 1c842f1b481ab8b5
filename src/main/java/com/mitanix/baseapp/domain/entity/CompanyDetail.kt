/*
 * A company as the API lists it; every field may be null.
 */
package com.mitanix.baseapp.domain.entity

data class CompanyDetail(
    val id: Long? = null,
    val name: String? = null
)
